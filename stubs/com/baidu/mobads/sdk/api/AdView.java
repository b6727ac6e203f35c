// Stand-in for the Baidu ad SDK class com.baidu.mobads.sdk.api.AdView: a banner view (the deprecated banner loader
// never builds one).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }
}
