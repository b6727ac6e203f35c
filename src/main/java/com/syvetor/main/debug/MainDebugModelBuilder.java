/*
 * Builds the main debug panel with four buttons: route navigation, account login, Alipay
 * authorization followed by binding, and opening DebugAdShowActivity. Login and Alipay go through
 * ServiceRouter's account service and report each callback stage with a toast. In the Alipay flow,
 * a successful authorization passes its bean to the main service's bindAlipay, which answers
 * through a success lambda or a VolleyError lambda. Every failure or start notice is packed into a
 * small JSONObject and toasted as its string form. Append order differs from declaration order:
 * the ad screen button is placed last.
 */
package com.syvetor.main.debug;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.volley.VolleyError;
import com.syvetor.base.utils.CustomToastUtils;
import com.syvetor.business.router.account.alipay.AlipayAuthBean;
import com.syvetor.business.router.account.alipay.AlipayAuthCallback;
import com.syvetor.business.utils.AppHelper;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemButtonFac;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.BaseStatusListener;
import unnamed.ServiceRouter;
import unnamed.UserProfileBean;

public class MainDebugModelBuilder {
    public DebugModel createDebugModel(Activity activity) {
        DebugModelItem debugModelItem = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(ByteDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // Builds an ARouter route with one string extra; navigation() without arguments
                // lets ARouter pick its default context.
                ARouter.getInstance().build(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                        .withString(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{})).navigation();
            }
        });
        DebugModelItem loginModelItem = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(ByteDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // Login runs against the activity captured at build time, and its three callbacks
                // each show their own fixed toast.
                ServiceRouter.getInstance().getAccountService().login(activity, new BaseStatusListener() {
                    @Override
                    public void onResult(UserProfileBean userProfileBean) {
                        super.onResult(userProfileBean);
                        Toast.makeText(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onError(String err) {
                        super.onError(err);
                        Toast.makeText(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        Toast.makeText(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        DebugModelItem forceADDebugModelItem = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(ByteDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {
                // An explicit intent opens the in-app ad test screen from the captured activity.
                activity.startActivity(new Intent(activity, DebugAdShowActivity.class));
            }
        });

        DebugModelItem billModelItem = new DebugModelItemButtonFac().create(new DebugModelItemButtonFac.MISettingButton(ByteDecoder.decode(new byte[]{}, new byte[]{})) {
            @Override
            public void onClick(Context context) {

                // Authorization receives the click context, while every callback below toasts on
                // the captured activity.
                ServiceRouter.getInstance().getAccountService().alipayLogin(context, new AlipayAuthCallback() {
                    @Override
                    public void onSuccess(AlipayAuthBean authBean) {

                        // This try only covers exceptions thrown synchronously while starting the
                        // bind; network failures reach onBindError through the error lambda
                        // instead.
                        try {
                            ServiceRouter.getInstance().getMainService().bindAlipay(authBean, object -> {
                                onBindSuccess(object);
                            }, error -> {
                                onBindError(activity, error);
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            // The fallback result holds a fixed message entry and a second entry
                            // with value 0, then is shown as a toast.
                            JSONObject result = new JSONObject();
                            try {
                                result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                                result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                            } catch (JSONException jsonException) {
                                jsonException.printStackTrace();
                            }
                            CustomToastUtils.showToast(activity, result.toString());
                        }
                    }

                    // Builds a success result that is not shown anywhere
                    private void onBindSuccess(JSONObject response) {
                        // The bind response is ignored here; only a single entry with value 1 is
                        // put, unlike the 0 placed in every failure and start path.
                        JSONObject result = new JSONObject();
                        try {
                            result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 1);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                    }

                    // The parameter named context is an Activity. If error.getMessage() is null,
                    // org.json's put removes that key, so the toast may show only the 0 entry.
                    private void onBindError(Activity context, VolleyError error) {
                        JSONObject result = new JSONObject();
                        try {
                            result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), error.getMessage());
                            result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        CustomToastUtils.showToast(context, result.toString());
                    }

                    @Override
                    public void onError(String errorMsg) {
                        // An authorization failure is reported the same way, with the SDK's
                        // message in place of the bind error text.
                        JSONObject result = new JSONObject();
                        try {
                            result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), errorMsg);
                            result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        CustomToastUtils.showToast(activity, result.toString());
                    }

                    @Override
                    public void onStart() {

                        // The start of authorization is also reported as a JSON toast with a fixed
                        // message and a 0 entry.
                        JSONObject result = new JSONObject();
                        try {
                            result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            result.put(ByteDecoder.decode(new byte[]{}, new byte[]{}), 0);
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                        }
                        CustomToastUtils.showToast(activity, result.toString());
                    }
                });
            }
        });

        // The ad screen button is appended last even though it is declared third, so the panel
        // order is route, login, Alipay, then ad screen.
        return DebugModel.newDebugModel(AppHelper.getApplication(), ByteDecoder.decode(new byte[]{}, new byte[]{})).appendItem(debugModelItem).appendItem(loginModelItem).appendItem(billModelItem).appendItem(forceADDebugModelItem);
    }


}
