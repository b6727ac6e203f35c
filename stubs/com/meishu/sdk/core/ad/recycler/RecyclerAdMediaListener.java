// Stand-in for the Meishu ad SDK interface com.meishu.sdk.core.ad.recycler.RecyclerAdMediaListener.
package com.meishu.sdk.core.ad.recycler;

public interface RecyclerAdMediaListener {

    void onVideoLoaded();

    void onVideoError();

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoCompleted();
}
