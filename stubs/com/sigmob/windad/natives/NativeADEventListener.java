// Stand-in for the Sigmob ad SDK interface com.sigmob.windad.natives.NativeADEventListener: the callbacks of a shown
// native ad.
package com.sigmob.windad.natives;

import com.sigmob.windad.WindAdError;

public interface NativeADEventListener {
    void onAdClicked();

    void onAdExposed();

    void onAdError(WindAdError error);

    void onAdDetailShow();

    void onAdDetailDismiss();
}
