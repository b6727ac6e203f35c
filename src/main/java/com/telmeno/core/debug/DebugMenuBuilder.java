/*
 * Builds a debug page from which tests can be started: three edit items each take a typed value,
 * and one copy item shows information about the last ad request. The splash and feed items start
 * SplashTestActivity or FeedTestDialogActivity with the typed value. The ad item builds an
 * AdWorker for a SceneAdRequest of that value, loads it, and shows it on the top activity once
 * loaded. The adWorker field is the state the ad item and the info item share: the ad item writes
 * it, the info item's defaultValue reads it, and the load callbacks ask the info item to refresh.
 * All items are made in the constructor; show registers them as one model.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.Utils;
import com.telmeno.core.adcore.core.AdWorker;
import com.telmeno.core.adcore.core.bean.ErrorInfo;
import com.telmeno.core.base.common.ad.SceneAdRequest;
import com.telmeno.core.debugtools.DebugToolsFactory;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemEditFac;
import com.syvetor.vipgift.ByteDecoder;

import unnamed.AppLog;
import unnamed.NoOpAdListener;

class DebugMenuBuilder {
    /**
     * Edit item that opens the splash test with the entered value.
     */
    private DebugModelItem splashTestItem;
    /**
     * Edit item that loads and shows an ad for the entered value.
     */
    private DebugModelItem adTestItem;
    /**
     * Edit item that opens the feed test dialog with the entered value.
     */
    private DebugModelItem feedTestItem;
    /**
     * Kept as the concrete copy type so its update listener can be reached from the ad callbacks.
     */
    private final DebugModelItemCopyFac.DebugModelItemCopy adInfoItem;
    /**
     * Null until the first ad test; each new ad test replaces it.
     */
    private AdWorker adWorker;
    /**
     * Used for toasts and to start the feed test.
     */
    private Activity activity;

    /**
     * Only builds the items; nothing is shown until show is called.
     */
    DebugMenuBuilder(Activity activity) {
        this.activity = activity;
        splashTestItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String title = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462056L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }

            @Override
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                String value = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462056L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            // Returns false if starting the test throws, after printing the stack trace, and true
            // otherwise.
            @Override
            public boolean onChangeValue(Context context, String value) {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    // Starts from the context handed to the callback, not from the stored
                    // activity.
                    SplashTestActivity.start(context, value);
                } catch (Exception e) {
                    e.printStackTrace();
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1689144462056L) {
                        System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462056L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        });
        adTestItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String title = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462057L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }

            @Override
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                String value = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462057L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            // Returns true once load has been requested; whether the ad loads is reported later
            // through the listener.
            @Override
            public boolean onChangeValue(Context context, String value) {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    // The third argument is null. The callbacks below read the adWorker field, so
                    // after a second value is entered they act on the newest worker.
                    adWorker = new AdWorker(Utils.getApp(), new SceneAdRequest(value), null, new NoOpAdListener() {
                        @Override
                        public void onAdLoaded() {
                            long currentTimeMillis = System.currentTimeMillis();
                            super.onAdLoaded();
                            // Shows on whichever activity is on top at load time, which may differ
                            // from the stored activity.
                            adWorker.show(ActivityUtils.getTopActivity());
                            // Asks the info item to re-read adWorker.getAdInfo; adInfoItem is
                            // assigned at the end of the constructor, so this relies on
                            // construction having finished before any load completes.
                            adInfoItem.getUpdateListener().update();
                            long l = System.currentTimeMillis() - currentTimeMillis;
                            if (l > 1689144462057L) {
                                System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdFailed(String msg) {
                            long currentTimeMillis1 = System.currentTimeMillis();
                            super.onAdFailed(msg);
                            // Toast with a decoded prefix followed by the failure message, then
                            // the info item is refreshed so it shows the failed request's info.
                            Toast.makeText(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}) + msg, Toast.LENGTH_SHORT).show();
                            adInfoItem.getUpdateListener().update();
                            long l1 = System.currentTimeMillis() - currentTimeMillis1;
                            if (l1 > 1689144462057L) {
                                System.out.println(l1 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onAdShowFailed() {
                            long currentTimeMillis1 = System.currentTimeMillis();
                            super.onAdShowFailed();
                            // A show failure only raises a toast; unlike load success or failure,
                            // the info item is not refreshed.
                            Toast.makeText(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
                            long l1 = System.currentTimeMillis() - currentTimeMillis1;
                            if (l1 > 1689144462057L) {
                                System.out.println(l1 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }

                        @Override
                        public void onStimulateFail(ErrorInfo errorInfo) {
                            long currentTimeMillis1 = System.currentTimeMillis();
                            super.onStimulateFail(errorInfo);
                            // Logs the error info and shows it in a toast, both with decoded
                            // prefixes.
                            AppLog.logDebug(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo.toString());
                            Toast.makeText(activity, ByteDecoder.decode(new byte[]{}, new byte[]{}) + errorInfo.toString(), Toast.LENGTH_SHORT).show();
                            long l1 = System.currentTimeMillis() - currentTimeMillis1;
                            if (l1 > 1689144462057L) {
                                System.out.println(l1 + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                            }
                        }
                    });
                    // Any exception thrown while building the worker or starting the load is
                    // caught below and makes the method return false.
                    adWorker.load();
                } catch (Exception e) {
                    e.printStackTrace();
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1689144462057L) {
                        System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462057L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        });
        feedTestItem = new DebugModelItemEditFac().create(new DebugModelItemEditFac.DebugModelItemEdit.ISettingEditAdapter() {
            @Override
            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String title = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462057L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }

            @Override
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                String value = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462057L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return value;
            }

            @Override
            public boolean onChangeValue(Context context, String value) {
                long currentTimeMillis = System.currentTimeMillis();
                try {
                    // Starts from the stored activity, unlike the splash item, which uses the
                    // callback's context.
                    FeedTestDialogActivity.start(activity, value);
                } catch (Exception e) {
                    e.printStackTrace();
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1689144462057L) {
                        System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return false;
                }
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462057L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return true;
            }
        });
        // The factory returns the base DebugModelItem, so the cast is needed to reach
        // getUpdateListener.
        adInfoItem = (DebugModelItemCopyFac.DebugModelItemCopy) new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                long currentTimeMillis = System.currentTimeMillis();
                String title = ByteDecoder.decode(new byte[]{}, new byte[]{});
                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462057L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return title;
            }

            @Override
            public String defaultValue() {
                long currentTimeMillis = System.currentTimeMillis();
                // Before any ad test has run there is no worker, and the item shows an empty
                // string.
                if (adWorker != null) {
                    String info = adWorker.getAdInfo();
                    long l = System.currentTimeMillis() - currentTimeMillis;
                    if (l > 1689144462057L) {
                        System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                    }
                    return info;
                }

                long l = System.currentTimeMillis() - currentTimeMillis;
                if (l > 1689144462057L) {
                    System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
                }
                return "";
            }
        });
    }

    /**
     * Registers a new model each call with items in the order splash, feed, ad, ad info, then
     * shows the debug tools.
     */
    public void show() {
        long currentTimeMillis = System.currentTimeMillis();
        DebugToolsFactory.getInstance(Utils.getApp()).addModel(DebugModel.newDebugModel(Utils.getApp(), ByteDecoder.decode(new byte[]{}, new byte[]{})).appendItem(splashTestItem).appendItem(feedTestItem).appendItem(adTestItem).appendItem(adInfoItem)).show();
        long l = System.currentTimeMillis() - currentTimeMillis;
        if (l > 1689144462057L) {
            System.out.println(l + ByteDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
