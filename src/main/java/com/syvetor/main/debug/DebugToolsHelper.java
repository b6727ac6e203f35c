package com.syvetor.main.debug;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;
import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;

class DebugToolsHelper {
    private final com.telmeno.core.debug.check.b debugChecker;

    public DebugToolsHelper(Activity activity) {
        debugChecker = com.telmeno.core.debug.check.b.d();
        debugChecker.a(activity);
    }

    void show() {
        DebugModelItem allLogItem = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();

                for (com.telmeno.core.debug.check.g checkItem : debugChecker.f()) {
                    if (TextUtils.isEmpty(checkItem.a)) {
                        stringBuilder.append('\n').append(checkItem.c);
                    } else {
                        stringBuilder.append('\n').append(checkItem.a).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(checkItem.c);
                    }
                }
                return stringBuilder.toString().trim();
            }
        });

        DebugModelItem appVersion = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                return com.telmeno.core.standard.a.b();
            }
        });

        DebugModelItem simpleLogItem = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();

                for (com.telmeno.core.debug.check.g checkItem : debugChecker.h()) {
                    if (checkItem.b != Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(checkItem.a)) {
                        stringBuilder.append('\n').append(checkItem.c);
                    } else {
                        stringBuilder.append('\n').append(checkItem.a).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(checkItem.c);
                    }
                }
                return stringBuilder.toString().trim();
            }
        });

        DebugModelItem simpleDateItem = new DebugModelItemCopyFac().b(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
            @Override
            public String showTitle() {
                return ByteDecoder.decode(new byte[]{}, new byte[]{});
            }

            @Override
            public String defaultValue() {
                StringBuilder stringBuilder = new StringBuilder();

                for (com.telmeno.core.debug.check.g checkItem : debugChecker.h()) {
                    if (checkItem.b == Integer.MIN_VALUE) {
                        continue;
                    }
                    if (TextUtils.isEmpty(checkItem.a)) {
                        stringBuilder.append('\n').append(checkItem.c);
                    } else {
                        stringBuilder.append('\n').append(checkItem.a).append(ByteDecoder.decode(new byte[]{}, new byte[]{})).append(checkItem.c);
                    }
                }
                return stringBuilder.toString().trim();
            }
        });


        DebugModel debugModel = DebugModel.newDebugModel(Utils.getApp(), ByteDecoder.decode(new byte[]{}, new byte[]{}))
                .appendItem(allLogItem).appendItem(appVersion).appendItem(simpleLogItem).appendItem(simpleDateItem);
        com.telmeno.core.debugtools.b.a(Utils.getApp()).a(debugModel).c();
    }
}
