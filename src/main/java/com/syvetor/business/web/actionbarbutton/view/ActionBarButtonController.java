/*
 * Renders the web page's action-bar buttons into a given LinearLayout and turns their clicks into
 * JavaScript run in the page. bindButtons takes one of two paths. Either it inflates one view per
 * ActionBarButtonBean, tagged with its list index, or, for a 'more' type list, it adds a single
 * trigger view that opens an ActionBarButtonWindow holding every button. Both paths reach
 * onItemClick, which looks the bean up by index in the stored buttonList and runs its script in
 * the stored web view. bindButtons must run before any click, and release drops the web view,
 * container and popup.
 */
package com.syvetor.business.web.actionbarbutton.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syvetor.business.R;
import com.syvetor.business.view.BaseWebView;
import com.syvetor.business.web.WebViewHelper;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonBean;
import com.syvetor.business.web.actionbarbutton.data.ActionBarButtonList;
import com.syvetor.vipgift.ByteDecoder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class ActionBarButtonController implements ActionBarButtonClickListener {

    /**
     * Holds the list last passed to bindButtons; click handlers index into it, so it must match
     * the views built from it.
     */
    public ActionBarButtonList buttonList;

    private BaseWebView webView;
    public Context context;
    private LinearLayout container;
    /**
     * Created on the first 'more' bind and reused by later binds until release clears it.
     */
    private ActionBarButtonWindow moreWindow;

    public ActionBarButtonController(Context context) {
        this.context = context;

    }

    public void bindButtons(final ActionBarButtonList buttonList, LinearLayout container, BaseWebView webView) {
        this.buttonList = buttonList;
        this.webView = webView;
        this.container = container;
        // Clearing first makes a rebind replace the previous buttons instead of appending to them.
        container.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        int i = 0;
        if (!buttonList.isMoreType()) {
            for (ActionBarButtonBean bean : buttonList.getButtons()) {
                final RelativeLayout moreLayout = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button, null);

                container.addView(moreLayout);
                // type 0: icon only, type 1: text only, otherwise icon with text
                if (bean.getType() == 0) {
                    Glide.with(moreLayout.getContext()).load(bean.getSrc()).into((ImageView)moreLayout.findViewById(R.id.icon));
                    moreLayout.findViewById(R.id.icon).setVisibility(View.VISIBLE);
                }else if(bean.getType() == 1){
                    ((TextView)moreLayout.findViewById(R.id.text)).setText(bean.getSrc());
                    moreLayout.findViewById(R.id.text).setVisibility(View.VISIBLE);
                }else {
                    Glide.with(moreLayout.getContext()).load(bean.getSrc()).into((ImageView)moreLayout.findViewById(R.id.icon));
                    moreLayout.findViewById(R.id.icon).setVisibility(View.VISIBLE);

                    ((TextView)moreLayout.findViewById(R.id.text2)).setText(bean.getText());
                    moreLayout.findViewById(R.id.text2).setVisibility(View.VISIBLE);
                }

                if (bean.hasRedPoint()){
                    moreLayout.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
                }
                // The tag records the bean's position in buttonList so the shared click logic can
                // find it again; the third bean gets tag 2.
                moreLayout.setTag(i++);
                moreLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int index = (int) v.getTag();
                        // The script runs before the red-point check; when onItemClick returns
                        // early, the dot is still cleared below.
                        onItemClick(index);

                        ActionBarButtonBean bean = ActionBarButtonController.this.buttonList.getButtons().get(index);

                        // Clearing both the bean flag and the view hides the dot until a later
                        // bind supplies a bean that has it set.
                        if (bean.hasRedPoint()) {
                            bean.clearRedPoint();
                            v.findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
                        }

                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });

            }
        }else{

            // In 'more' mode the container holds only this trigger, which onItemClick later
            // reaches as child 0.
            final RelativeLayout moreLayout = (RelativeLayout) inflater.inflate(R.layout.webview_action_bar_button_more, null);

            container.addView(moreLayout);

            // The trigger's dot follows the list-level flag, not any single bean.
            if (buttonList.hasRedpoint()){
                moreLayout.findViewById(R.id.redpoint).setVisibility(View.VISIBLE);
            }

            if (moreWindow == null) {

                moreWindow = new ActionBarButtonWindow(context);
            }
            // The controller is passed as the listener, so taps in the window come back through
            // onItemClick with the item's index.
            moreWindow.setButtons(buttonList.getButtons(), this);

            moreLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The x offset moves the popup left by its own width, then right by 30% of the
                    // trigger's width: a 400 px window and a 100 px trigger give -400 + 30 = -370.
                    moreWindow.showAsDropDown(moreLayout, -moreWindow.getWidth() + (int) (moreLayout.getWidth() * 0.3f), 0);

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

        }

    }

    /**
     * Shared by the inline buttons and the popup; it returns early when there is no web view or no
     * bean at the index.
     */
    @Override
    public void onItemClick(int index) {
        if (webView == null || buttonList.getButtons().get(index) == null) {
            return;
        }
        ActionBarButtonBean bean = buttonList.getButtons().get(index);

        // The script is the string from ByteDecoder.decode followed by the bean's own JavaScript.
        WebViewHelper.runJavascript(webView, ByteDecoder.decode(new byte[]{}, new byte[]{}) + bean.getJavascript());
        // Once the list reports no red points, the trigger's dot is hidden as well.
        if(buttonList.isMoreType() && !buttonList.hasRedpoint()){
            container.getChildAt(0).findViewById(R.id.redpoint).setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Afterwards onItemClick is a no-op until bindButtons supplies a web view again, and the next
     * 'more' bind builds a new window.
     */
    public void release() {
        this.webView = null;
        this.container = null;
        if (moreWindow != null) {
            moreWindow.release();
            moreWindow = null;
        }
    }
}
