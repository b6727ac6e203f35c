/*
 * Answers yes/no questions about the running build from two inputs: the distribution channel
 * returned by AppInfoProvider and the package directory name in AppConfigKeys. Each check reads
 * its inputs afresh on every call and compares them with constants produced by ByteDecoder.
 * isAllowedChannel combines a static whitelist with the five group checks. The platform-set checks
 * feed isEligibleForGift and isFeatureEnabled together with flags from AppPrefsManager. Some
 * checks also compare the local channel with the channel reported by the account service. The only
 * shared state is the default channel and the whitelist, both built once when the class loads.
 */
package com.syvetor.business.utils;

import android.content.Context;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

import com.syvetor.vipgift.ByteDecoder;
import unnamed.AppConfigKeys;
import unnamed.AppInfoProvider;
import unnamed.AppHolder;
import unnamed.ServiceRouter;

/**
 * All members are static, so callers use the class directly without an instance.
 */
public class ChannelUtils {


    /**
     * Decoded once at class load and shared by isDefaultChannel, getChannelList,
     * isVerifiedChannelPair, isPrimaryChannel and isPlatformEligible, so all of them agree on the
     * same default value.
     */
    public static final String defaultChannel = ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Filled only by the static block below; in this class it is then only read, through contains
     * in isAllowedChannel.
     */
    private static final List<String> channelWhitelist = new ArrayList<>();

    static {
        // Twelve decoded entries are added in total. contains compares with equals, so an entry
        // added twice has no effect on the result.
        channelWhitelist.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        channelWhitelist.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        channelWhitelist.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        channelWhitelist.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        channelWhitelist.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        channelWhitelist.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        channelWhitelist.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));

        channelWhitelist.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        channelWhitelist.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        channelWhitelist.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        channelWhitelist.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
        channelWhitelist.add(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * 是否是默认渠道
     */
    public static boolean isDefaultChannel(final Context context) {
        // equals is called on the provider's result, so a null channel throws NullPointerException
        // here, whereas the constant-first comparisons in later methods return false instead.
        return AppInfoProvider.getChannel(context).equals(defaultChannel);
    }


    /**
     * 是否是可用渠道
     */
    public static boolean isAllowedChannel(final Context context) {
        // The checks short-circuit in this order: whitelist, group one, two, three, five, four.
        // Order matters only for logging. For example, a channel found only in group four reaches
        // group three first, which logs its miss, and then group four logs its hit.
        if (channelWhitelist.contains(AppInfoProvider.getChannel(context))) {
            return true;
        }
        if (isGroupOneChannel(context)) {
            return true;
        }
        if (isGroupTwoChannel(context)) {
            return true;
        }
        if (isGroupThreeChannel(context)) {
            return true;
        }
        if (isGroupFiveChannel(context)) {
            return true;
        }
        if (isGroupFourChannel(context)) {
            return true;
        }
        return false;


    }

    /**
     * Compares the current channel with eight decoded constants and writes one log line with the
     * channel appended only when it matches. A null channel throws, because equals is called on
     * it.
     */
    public static boolean isGroupOneChannel(final Context context) {
        String channel = AppInfoProvider.getChannel(context);
        if (channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + channel);
            return true;
        }
        return false;
    }

    /**
     * Same shape as group one. It is also called twice per isEligibleForGift call, so a matching
     * channel logs twice there.
     */
    public static boolean isGroupTwoChannel(final Context context) {
        String channel = AppInfoProvider.getChannel(context);
        if (channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + channel);
            return true;
        }
        return false;
    }

    public static boolean isSpecialChannel(final Context context) {
        String channel = AppInfoProvider.getChannel(context);
        // With the constant on the left, a null channel simply yields false.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channel);
    }


    /**
     * Unlike the other group checks, this one also logs on a miss. Every isAllowedChannel call
     * that gets past group two therefore writes a log line from here.
     */
    public static boolean isGroupThreeChannel(final Context context) {
        String channel = AppInfoProvider.getChannel(context);
        if (channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + channel);
            return true;
        }
        LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + channel);
        return false;
    }

    /**
     * Same eight-constant pattern. isAllowedChannel evaluates it last, after group five.
     */
    public static boolean isGroupFourChannel(final Context context) {
        String channel = AppInfoProvider.getChannel(context);
        if (channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + channel);
            return true;
        }
        return false;
    }

    /**
     * Evaluated by isAllowedChannel before group four, despite the numbering.
     */
    public static boolean isGroupFiveChannel(final Context context) {
        String channel = AppInfoProvider.getChannel(context);
        if (channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || channel.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + channel);
            return true;
        }
        return false;
    }




    /**
     * 平台标识，由包目录名决定；context 未使用
     */

    public static String getPlatformTag(Context context) {
        // The result depends only on packageDirName; the context argument is never read. Seven
        // branches are tried in order and the first match wins. Anything else, including a null
        // name, falls through to the final decoded value, because each constant is on the left of
        // equals.
        String appPkg = AppConfigKeys.packageDirName;

        if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 平台名称，由包目录名决定
     */

    public static String getPlatformName() {
        // Same seven-branch-plus-fallback shape as getPlatformTag, but it needs no context, so it
        // can be called where none is at hand.
        String appPkg = AppConfigKeys.packageDirName;

        if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            return ByteDecoder.decode(new byte[]{}, new byte[]{});
        }
    }

    /**
     * 是否给用户新礼包：平台、开关、渠道和厂商条件须同时满足
     */
    public static boolean isEligibleForGift(final Context context) {
        // The flag is read once into a local, so the log and the result see the same value. The
        // three other checks are evaluated twice, once while building the log text and again in
        // the return.
        boolean isPendingFlag = AppPrefsManager.getInstance().isPendingFlag();
        LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}) + isPlatformSetOne() + ByteDecoder.decode(new byte[]{}, new byte[]{}) +
                isPendingFlag + ByteDecoder.decode(new byte[]{}, new byte[]{}) +
                isGroupTwoChannel(context) + ByteDecoder.decode(new byte[]{}, new byte[]{}) + isManufacturerSpecial());

        // Evaluation stops at the first false, in this order: platform set, pending flag,
        // group-two channel, manufacturer. A build outside platform set one never reaches the
        // channel check on this line.
        return isPlatformSetOne() && isPendingFlag && isGroupTwoChannel(context) && isManufacturerSpecial();
    }

    /**
     * 是否启用开关
     */
    public static boolean isFeatureEnabled() {
        // consumeFlag runs before the platform test, so it is called on every invocation, even
        // when isPlatformSetTwo is false. Moving it into the && after the platform call would skip
        // it on other platforms.
        boolean isPendingFlag = AppPrefsManager.getInstance().consumeFlag();
        return isPlatformSetTwo() && isPendingFlag;
    }


    public static boolean isPlatformSetOne() {
        // Six exact-match branches, each returning true. Constant-first equals means a null name
        // returns false.
        String appPkg = AppConfigKeys.packageDirName;

        if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return true;
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return true;
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return true;
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return true;
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return true;
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isPlatformSetTwo() {
        String appPkg = AppConfigKeys.packageDirName;

        // The first branch is a prefix test called on the name itself, so a null packageDirName
        // throws here. The next four branches are exact matches that cannot be reached with null.
        if (appPkg.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            return true;
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return true;
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return true;
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return true;
        } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * 某些开关只有部分品牌开启
     */
    public static boolean isManufacturerSpecial() {
        // Exact, case-sensitive comparison against the device manufacturer string reported by the
        // platform.
        return ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(Build.MANUFACTURER);
    }


    /**
     * 某些开关设置只给指定渠道
     */
    public static List<String> getChannelList() {
        // A new list is built on each call, so callers may modify it. It holds the platform tag
        // first and the default channel second; if the two are equal, the value appears twice.
        List<String> channelList = new ArrayList<>();
        // getPlatformTag ignores its argument, so the context from AppHolder only satisfies the
        // signature.
        channelList.add(getPlatformTag(AppHolder.getContext()));
        channelList.add(ChannelUtils.defaultChannel);
        return channelList;
    }

    /**
     * 不需要拦截的流程开关
     */
    public static boolean isConfigEnabled() {
        String appPkg = AppConfigKeys.packageDirName;

        // Only one package name is gated, and for it the result is whatever needsGuide returns.
        // Every other package, including a null name, gets true.
        if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(appPkg)) {
            if (AppPrefsManager.getInstance().needsGuide()) {
                return true;
            } else {
                return false;
            }
        }
        return true;
    }


    /**
     * 本地渠道与账号渠道是否为已确认的一对
     */
    public static boolean isVerifiedChannelPair(final Context context) {
        String channelCode = AppInfoProvider.getChannel(context);
        // The account channel is fetched on every call and may be null. The constant-first
        // comparisons below turn that case into a non-match rather than an exception.
        String accountChannel = ServiceRouter.getInstance().getAccountService().getChannel();

        // Both channels must equal the default. A local default paired with any other account
        // channel falls through to the platform-specific pairs.
        if (ChannelUtils.defaultChannel.equals(channelCode)
                && ChannelUtils.defaultChannel.equals(accountChannel)) {
            LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
            return true;
        } else if (AppConfigKeys.packageDirName.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || AppConfigKeys.packageDirName.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            // Reached only under the two package names above. Each of the five branches requires
            // the local and the account channel to match their own constant, so a single match on
            // one side is not enough.
            if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)
                    && ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(accountChannel)) {
                LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)
                    && ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(accountChannel)) {
                LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)
                    && ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(accountChannel)) {
                LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)
                    && ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(accountChannel)) {
                LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)
                    && ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(accountChannel)) {
                LogUtils.log(ByteDecoder.decode(new byte[]{}, new byte[]{}), ByteDecoder.decode(new byte[]{}, new byte[]{}));
                return true;
            }
        }
        // Reached when no pair matched, or when the package is neither of the two names.
        return false;
    }


    /**
     * 本地渠道是否为默认渠道或指定平台下的指定渠道
     */
    public static boolean isPrimaryChannel(final Context context) {
        String channelCode = AppInfoProvider.getChannel(context);

        // The default channel is accepted on every platform. Under the two package names, five
        // more local channels are also accepted, and the account channel is never consulted.
        if (ChannelUtils.defaultChannel.equals(channelCode)) {
            return true;
        } else if (AppConfigKeys.packageDirName.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || AppConfigKeys.packageDirName.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)) {
                return true;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)) {
                return true;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)) {
                return true;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)) {
                return true;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)) {
                return true;
            }
        }
        return false;
    }


    /**
     * 是否不在排除渠道内
     */
    public static boolean isNotExcludedChannel(final Context context) {
        String channelCode = AppInfoProvider.getChannel(context);
        String accountChannel = ServiceRouter.getInstance().getAccountService().getChannel();

        // The inverse of the pair check in shape: false only when the package is one of the two
        // names and one of the five local/account pairs matches. Any other case, including null
        // channels, returns true.
        if (AppConfigKeys.packageDirName.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))
                || AppConfigKeys.packageDirName.equals(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)
                    && ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(accountChannel)) {
                return false;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)
                    && ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(accountChannel)) {
                return false;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)
                    && ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(accountChannel)) {
                return false;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)
                    && ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(accountChannel)) {
                return false;
            } else if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(channelCode)
                    && ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(accountChannel)) {
                return false;
            }
        }
        return true;
    }


    public static boolean hasPlatformPrefix() {
        // startsWith is called on packageDirName itself, so a null name throws rather than
        // returning false.
        return AppConfigKeys.packageDirName.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}));
    }


    /**
     * 开关开启时，按平台前缀和本地渠道过滤
     */
    public static boolean isPlatformEligible() {
        // When the flag is off, the method skips the prefix tests and returns false straight away.
        boolean isEligible = AppPrefsManager.getInstance().isPendingFlag();

        if (isEligible) {
            // Prefixes are tried in order and the first matching prefix decides, even if a later
            // prefix would also match. This branch accepts every channel.
            if (AppConfigKeys.packageDirName.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                return true;
            } else if (AppConfigKeys.packageDirName.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                // The channel is re-read through AppHolder's context on each comparison. Either
                // one decoded channel or the default channel passes under this prefix.
                if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(AppInfoProvider.getChannel(AppHolder.getContext()))) {
                    return true;
                } else if (ChannelUtils.defaultChannel.equals(AppInfoProvider.getChannel(AppHolder.getContext()))) {
                    return true;
                }
                return false;
            } else if (AppConfigKeys.packageDirName.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                // This prefix accepts only one decoded channel; the default channel is not enough
                // here.
                if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(AppInfoProvider.getChannel(AppHolder.getContext()))) {
                    return true;
                }
                return false;
            } else if (AppConfigKeys.packageDirName.startsWith(ByteDecoder.decode(new byte[]{}, new byte[]{}))) {
                // On a miss, this branch does not return directly and instead falls through to the
                // final false.
                if (ByteDecoder.decode(new byte[]{}, new byte[]{}).equals(AppInfoProvider.getChannel(AppHolder.getContext()))) {
                    return true;
                }
            }
        }

        // Reached when the flag is off, no prefix matched, or the last prefix's channel did not
        // match.
        return false;
    }

}
