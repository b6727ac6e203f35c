/*
 * Builds the read-only debug page that lists device identifiers, channel and activation data, ad
 * settings, VPN and mock-location state, and the last known GPS fix. Each row is a DebugModelItem
 * made by DebugModelItemCopyFac from an ISettingCopy that supplies a value and a title, and every
 * title and fallback text is produced by ByteDecoder.decode. Most rows capture their value once,
 * at build time, through createItem, while four rows are anonymous classes whose defaultValue()
 * reads its source again on every call. The rows are then appended in a fixed order to one
 * DebugModel, which is returned to DebugPanelOpener.
 */
package com.telmeno.core.debug;

import android.app.Activity;
import android.content.Context;

import com.syvetor.vipgift.ByteDecoder;
import com.telmeno.core.adcore.core.AdConfigManager;
import com.telmeno.core.base.beans.wx.WxUserLoginResult;
import com.telmeno.core.base.services.IUserService;
import com.telmeno.core.base.services.ServiceLocator;
import com.telmeno.core.debugtools.model.DebugModel;
import com.telmeno.core.debugtools.model.subitem.DebugModelItem;
import com.telmeno.core.debugtools.model.subitem.DebugModelItemCopyFac;
import com.telmeno.core.deviceActivate.DeviceActivateBean;
import com.telmeno.core.deviceActivate.DeviceActivateManager;

import unnamed.DeviceInfo;
import unnamed.NetworkStateUtils;

/**
 * 调试开关工具的 model 的构造工厂
 */
class DebugModelFactory {

	/**
	 * Reads every value from static helpers on AdConfigManager, DeviceInfo, NetworkStateUtils,
	 * DeviceActivateManager and the IUserService, so these must be usable by the time the panel is
	 * opened; the activity is only used as the model's context and for the channel lookup.
	 */
	static DebugModel buildDebugModel(Activity activity) {
		// This row is built first but appended sixth, after itemEmpty, so the build order here
		// does not match the order in the model.
		DebugModelItem itemOaid = createItem(AdConfigManager.getDeviceIdentifier(), ByteDecoder.decode(new byte[] {
				-36, 18, 85, -82, 9, -111, 103, -21
		},
                new byte[]{
                54, 101, 49, -118
                }));
        // The row title depends on whether the unique id equals the Android id, so one of two
        // decoded titles marks which source the unique id matches.
        String uniqueType;
        if (DeviceInfo.getUniqueId(AdConfigManager.getApplication())
                .equals(DeviceInfo.getAndroidId(AdConfigManager.getApplication()))
        ) {
            uniqueType = ByteDecoder.decode(new byte[] {
                110, -46, -71, -14, -25, 69, -111, -42
            },
                    new byte[]{
                    -128, -65, -58, -35
                    });
        } else {
            uniqueType = ByteDecoder.decode(new byte[] {
                    21, -112, -60, -105, 59, 7, 14, -92, 23, 22, -14, -92, -76, 87
            },
                    new byte[]{
                    -20, -4, -16, -45
                    });
        }
		// getUniqueId is called again here rather than reused from the comparison, so the shown
		// value comes from a second call.
		DebugModelItem itemDeviceId = createItem(DeviceInfo.getUniqueId(AdConfigManager.getApplication()), uniqueType);
		// Unlike createItem, this row looks up the user in defaultValue() itself, so the user
		// service is queried on each call and a login that finishes after the build is reflected.
		DebugModelItem itemLocation = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
			@Override
			public String defaultValue() {
				WxUserLoginResult wxUser = ServiceLocator.getService(IUserService.class).getWxUserInfo();
				String result;
				// With no logged-in WeChat user, a decoded placeholder is shown instead of the IP
				// and city.
				if (wxUser == null) {
					result = ByteDecoder.decode(new byte[] {
							61, -121, 114, -124, 78, -104, 115, -18, 42, -102, -71, -67, -107, -52, 66, 70, -122, -63, -36, -76, 70, -88, 33, -18
					},
                    new byte[]{
                    65, -22, 114, 39
                    });
				} else {
					// IP and city go on two lines; if either getter returns null, string
					// concatenation shows the text "null" for that part.
					result = wxUser.getCurrentIp() + "\n" + wxUser.getCurrentCity();
				}
				return result;
			}

			@Override
			public String showTitle() {
				return ByteDecoder.decode(new byte[] {
						-28, -12, -29, 13, 68, -92, 80, -64, 33, -49, -68, 77, -103, -94, 87, -113, 86, 76, -93, -105, 82
				},
                new byte[]{
                57, -115, 14, 123
                });
			}
		});
		// Both this row and the next take their values from the same
		// AdConfigManager.getDeviceIds() result type, one reading the OAID and the other the CDID.
		DebugModelItem itemOaidReq = createItem(AdConfigManager.getDeviceIds().getOaid(),ByteDecoder.decode(new byte[] {
				100, -59, -7, 59, 93, -84, -6, 98, 101, -118, 2, -68
		},
                new byte[]{
                18, 122, 88, -55
                }));
		DebugModelItem itemCdid = createItem(AdConfigManager.getDeviceIds().getCdid(),ByteDecoder.decode(new byte[] {
				-91, 83, 125, -115, -40, -43, 89, -76
		},
                new byte[]{
                -63, 50, 8, -105
                }));
		// The value is an empty string and the title is decoded from empty arrays; it is appended
		// between the CDID row and the identifier row.
		DebugModelItem itemEmpty = createItem("",ByteDecoder.decode(new byte[] {}, new byte[] {}));
		// The Activity is passed to getChannel as a Context; the cast only widens the type.
		DebugModelItem itemChannel = createItem(AdConfigManager.getChannel((Context) activity),ByteDecoder.decode(new byte[] {
				-56, -119, 3, 5, -25, 60, -116
		},
                new byte[]{
                -86, -43, 102, 104
                }));

        // Read once and captured by the three anonymous rows below; it may be null, and each of
        // those rows checks it separately in defaultValue().
        final DeviceActivateBean deviceActivateBean = DeviceActivateManager.getInstance().getActivateBean();

		DebugModelItem itemNaturalChannel = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
			@Override
			public String defaultValue() {
                // Falls back to a decoded text when no activation bean exists; otherwise the
                // boolean flag is shown through String.valueOf as "true" or "false".
                String isNatureChannel = deviceActivateBean == null ? ByteDecoder.decode(new byte[] {
								0
						},
                        new byte[]{
                        44, -65, -7, 95
                        }) : String.valueOf(deviceActivateBean.isNatureChannel);
				return isNatureChannel;
			}

			@Override
			public String showTitle() {
				String title = ByteDecoder.decode(new byte[] {
						-90, -112, 24, 0, 73, -56, 81, -7, 9, -89, 71, 87, -103, -27, 72, 104
				},
                new byte[]{
                77, 45, -74, -73
                });
				return title;
			}
		});

		DebugModelItem itemDisguiseChanne = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
			@Override
			public String defaultValue() {
				// Without a bean a decoded fallback is shown; with a bean the activityChannel
				// field is returned as is, even if it is null.
				String stransChannel = deviceActivateBean == null ? ByteDecoder.decode(new byte[] {
                -71
            },
                new byte[]{
                        -66, 62, -46, -27
                        }) : deviceActivateBean.activityChannel;
				return stransChannel;
			}

			@Override
			public String showTitle() {
				String title = ByteDecoder.decode(new byte[] {
						-53, -66, -58, -83, 7, -97, 95, 64, -28, 56, -110, -41
				},
                new byte[]{
                -89, -54, -77, 67
                });
				return title;
			}
		});

		DebugModelItem itemBidRitId = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
			@Override
			public String defaultValue() {
				// Same pattern for the winningIdea field of the activation bean, with its own
				// decoded fallback.
				String litIdeaId = deviceActivateBean == null ? ByteDecoder.decode(new byte[] {
								-39, -53, -90, -74, 97, 116, -18, 124, -102, -69, 112, -48, -72, -68, -97, 49
						},
                        new byte[]{
                        63, -110, -55, -1
                        }) : deviceActivateBean.winningIdea;
				return litIdeaId;
			}

			@Override
			public String showTitle() {
				String title = ByteDecoder.decode(new byte[] {
								-55, -118, -66, 71, -7, 59, 22, 92, 67, 92, 71, 15
						},
                        new byte[]{
                        40, 107, -83, -49
                        });
				return title;
			}
		});

		// getHighPriceConfig goes through String.valueOf, so whatever it returns is shown as text,
		// including the text "null" for a null object.
		DebugModelItem itemHighPrice = createItem(String.valueOf(AdConfigManager.getHighPriceConfig()),ByteDecoder.decode(new byte[] {
				103, 109, -100, -22, -117, -34, 120, 55, -99, -71, -90, -78, -84, -21, 119, 55, 92, -68, 50, 62, -53, 99, 82, 121, -123, -21, 74, -30, -107, 86, 105, -112, 9, -22, -61, 13, -53, -112, 7, 49, -62, 41, 39, -99, 65
		},
                new byte[]{
                -16, 3, -17, -82
                }));
		// describeAdBlock turns the raw key from getAdBlockKey into the displayed text.
		DebugModelItem itemAdBlock = createItem(AdConfigManager.describeAdBlock(AdConfigManager.getAdBlockKey()),ByteDecoder.decode(new byte[] {
				-111, -51, -107, -46, -39, 9, 17, 41, 9, 88, -98, 8, 111, 97, -36, 73, 33, -93, 113, -85, 65
		},
                new byte[]{
                118, -88, -67, 61
                }));
		// VPN state is sampled once, at build time, and mapped to one of two decoded labels;
		// reopening the panel is needed to see a change.
		DebugModelItem itemVpn = createItem(NetworkStateUtils.isVpnActive() ? ByteDecoder.decode(new byte[] {
				-74, 47, 101, -92, 35
		},
                new byte[]{
                -48, 95, 7, -83
                }) : ByteDecoder.decode(new byte[] {
				-13, 96, -116, 50, 75
		},
new byte[]{
                -99, 18, -21, 113
}),ByteDecoder.decode(new byte[] {
				118, -76, 52, -42, 69, -39, 31, -56, 38, -120, 114, 49, 31, -69, 9, -72, -56
		},
                new byte[]{
                105, 66, -23, -127
                }));
		// Uses the Alt variant of the secure-setting check, while the next row uses the plain
		// isSecureSettingEnabled, so the two rows can differ.
		DebugModelItem itemMockGps = createItem(DeviceInfo.isSecureSettingEnabledAlt(AdConfigManager.getApplication()) ? ByteDecoder.decode(new byte[] {
				75, 85, -119, 35, -95, -61, -43, -127
		},
                new byte[]{
                -124, 35, 106, -87
                }) : ByteDecoder.decode(new byte[] {
				100, -32, -91, -55, -63, -116, 102, -56, 42, 35, 6, -77, -36, 96, 69, 119
		},
                new byte[]{
                1, -123, 48, 63
                }),ByteDecoder.decode(new byte[] {
				-60, -83, -111, -105, -14, -87, 35, -70, -79, -17, 4, 122, 120, -10, -94, -1, 51, 36, -56
		},
                new byte[]{
                96, -76, -48, -8
                }));
		DebugModelItem itemMockLocation = createItem(DeviceInfo.isSecureSettingEnabled(AdConfigManager.getApplication()) ? ByteDecoder.decode(new byte[] {
								-83, -117, -92, -122, -23, 0, 62, 75
						},
                        new byte[]{
                        -50, 93, 8, 95
                        }) : ByteDecoder.decode(new byte[] {
								-79, 44, -109, -118, 25, -27, 20, -110, 66, 81, 82, 52, 70, -9, -106, -116, 74, -110, 40
						},
                        new byte[]{
                        122, -96, 25, -18
                        }),ByteDecoder.decode(new byte[] {
								6, -4, -84, 95, 118, -112, 93, 20, -106, 47, 107, -73, -68, -48, -3, -120, 59, 67, 10
						},
                        new byte[]{
				120, -110, 39, -101
                        }));

		// The array is read as latitude-like index 0 and longitude-like index 1; a null result
		// selects the decoded fallback.
		double[] location = DeviceInfo.getLastKnownLocation(AdConfigManager.getApplication());
        // Builds the value as location[0] followed by a decoded separator and then location[1],
        // for example 31.2 and 121.5 become the two numbers joined by that separator, with each
        // double printed through Java's default conversion.
        String gps = (location != null ?
                (location[0] + ByteDecoder.decode(new byte[] {
                44
            },
                        new byte[]{
                        51, 72, 120, -127
                        })) + location[1] : ByteDecoder.decode(new byte[] {
                115, 122, -5, -92, 45, 106, -29, 124, 34, -39
            },
                        new byte[]{
                        77, 7, -122, -55
                        }));
		DebugModelItem itemGps = createItem(gps,ByteDecoder.decode(new byte[] {
				74, -53, 68, -92, 123, -123, -45, 120, 54, -100, 106, -17, 50, 114, -17
		},
                new byte[]{
                92, -17, 32, -53
                }));

		// The model title is decoded here, and the appendItem chain fixes the order of all sixteen
		// rows in the returned model.
		DebugModel debugModel = DebugModel.newDebugModel(activity, ByteDecoder.decode(new byte[] {
						109, -24, 3, 12, 67, 5, 73, -39
				},
                        new byte[]{
                        72, -17, 77, 111
                        }))
				.appendItem(itemDeviceId)
				.appendItem(itemLocation)
				.appendItem(itemOaidReq)
				.appendItem(itemCdid)
				.appendItem(itemEmpty)
				.appendItem(itemOaid)
				.appendItem(itemChannel)
				.appendItem(itemNaturalChannel)

				.appendItem(itemDisguiseChanne)
				.appendItem(itemBidRitId)
				.appendItem(itemHighPrice)
				.appendItem(itemAdBlock)
				.appendItem(itemVpn)

				.appendItem(itemMockGps)
				.appendItem(itemMockLocation)
				.appendItem(itemGps)
		;
		return debugModel;
	}

	/**
	 * Captures both strings at call time, which is why values passed in here are snapshots; the
	 * parameters are effectively final so the anonymous class can read them.
	 */
	private static DebugModelItem createItem(String defaultValue, String showTitle) {
		DebugModelItem item = new DebugModelItemCopyFac().create(new DebugModelItemCopyFac.DebugModelItemCopy.ISettingCopy() {
			@Override
			public String defaultValue() {
				return defaultValue;
			}

			@Override
			public String showTitle() {
				return showTitle;
			}
		});
		return item;
	}


}
