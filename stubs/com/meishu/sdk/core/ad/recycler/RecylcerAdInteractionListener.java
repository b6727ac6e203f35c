// Stand-in for the Meishu ad SDK interface com.meishu.sdk.core.ad.recycler.RecylcerAdInteractionListener (the name
// is spelled so by its callers).
package com.meishu.sdk.core.ad.recycler;

public interface RecylcerAdInteractionListener {

    void onAdClicked();
}
