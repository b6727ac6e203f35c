/*
 * Builds and posts Android notifications and manages their channels, keyed by a NamePair whose
 * first value is the channel id and whose second is the channel name. notifyById and notifyWithTag
 * post a builder supplied by the caller after creating or recreating its channel. showNotification
 * replaces name and phone placeholders, picks a bundled sound, and either posts a standard
 * notification or passes to showCustomNotification for a RemoteViews layout with an image slot.
 * That image is loaded with Glide and posted once the load succeeds or fails, and the layout's
 * text colours depend on inspecting the system's default notification layout.
 */
package unnamed;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RemoteViews;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.syvetor.business.R;
import com.syvetor.business.router.account.IAccountService;
import com.syvetor.business.utils.AppPrefsManager;
import com.syvetor.business.utils.DeviceInfo;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.LinkedList;

public class NotificationHelper {
    /**
     * volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object.
     */
    private static volatile NotificationHelper instance;
    /**
     * Taken from the Context first passed to getInstance, and later contexts are ignored. It can
     * be null, which cancelAll and updateChannel check.
     */
    private final NotificationManager notificationManager;
    /**
     * This key and the next are compared with soundKey in getSoundUri to pick a raw sound
     * resource.
     */
    private final String iphoneSoundKey = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{});
    private final String goldSoundKey = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * This token and phoneToken are placeholders that showNotification replaces in the title and
     * content with the display name and the display phone string.
     */
    private final String nameToken = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{});
    private final String phoneToken = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Compared with the style argument: 1 and 2 send showNotification to the custom layout with
     * the image on the right or left, and 3 drops the large icon. showCustomNotification switches
     * on the same literal values.
     */
    private final int styleRight = 1;
    private final int styleLeft = 2;
    private final int styleNone = 3;

    private NotificationHelper(Context context) {
        notificationManager = context.getSystemService(NotificationManager.class);
    }

    /**
     * The outer check skips the lock once the instance exists. The inner check stops two threads
     * that both saw null from each creating an instance.
     */
    public static NotificationHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (NotificationHelper.class) {
                if (instance == null) {
                    instance = new NotificationHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Creates the channel if it is missing, and recreates an existing one with sound, lights and
     * vibration on.
     */
    public void ensureChannel(NamePair pair) {
        updateChannel(pair, true, false);
    }

    public void notifyById(int id, NamePair pair, Notification.Builder builder, boolean isRegen, boolean silent) {
        notifyWithTag(null, id, pair, builder, isRegen, silent);
    }

    /**
     * On API 26 and later the channel is made ready and set on the builder before build, because a
     * notification without a valid channel is not shown there.
     */
    public void notifyWithTag(String tag, int id, NamePair pair, Notification.Builder builder, boolean isRegen, boolean silent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            updateChannel(pair, isRegen, silent);
            builder.setChannelId(pair.first);
        }
        Notification notification = builder.build();
        notificationManager.notify(tag, id, notification);
        // Reports the posted notification to the Sensors Analytics push tracking.
        PushAutoTrackHelper.onNotify(notificationManager, tag, id, notification);
    }

    public void cancelAll() {
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

    /**
     * An existing channel is kept as it is unless isRegen is set, so silent only takes effect on
     * creation or recreation. The channel is deleted and then created again because an app cannot
     * change a channel's sound or vibration once it exists.
     */
    public void updateChannel(NamePair pair, boolean isRegen, boolean silent) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (notificationManager == null) return;
            String channelId = pair.first;
            String channelName = pair.second;
            NotificationChannel channel = notificationManager.getNotificationChannel(channelId);
            if (channel == null) {
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                applyChannelSettings(silent, channel);
                notificationManager.createNotificationChannel(channel);
            } else if (isRegen) {
                notificationManager.deleteNotificationChannel(channelId);
                channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                applyChannelSettings(silent, channel);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * silent clears the sound and turns lights and vibration off. Otherwise the system's default
     * notification sound is used with lights and vibration on.
     */
    private void applyChannelSettings(boolean silent, NotificationChannel channel) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (silent) {
                channel.setSound(null, null);
                channel.setVibrationPattern(new long[]{});
            } else {
                channel.setSound(Settings.System.DEFAULT_NOTIFICATION_URI, Notification.AUDIO_ATTRIBUTES_DEFAULT);
                channel.setVibrationPattern(new long[]{});
            }
            channel.enableLights(!silent);
            channel.enableVibration(!silent);
        }
    }

    /**
     * Placeholders are substituted only when both nameTitle and phoneContent are non-empty. For
     * style 1 or 2 the custom layout is shown and the method returns. For any other style the
     * substituted strings replace title and content. Example: style 3 with both set posts a
     * standard notification built from nameTitle and phoneContent with no large icon.
     */
    public void showNotification(Context context, NamePair pair, int notifyId, PendingIntent intent, String title, String content, String nameTitle, String phoneContent, int style, String imgUrl, String soundKey) {
        Uri soundUri = getSoundUri(context, soundKey);
        if (!TextUtils.isEmpty(nameTitle) && !TextUtils.isEmpty(phoneContent)) {
            String displayName = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{});
            // A saved name, when non-empty, overrides the decoded default display name.
            String realName = AppPrefsManager.getInstance().getSavedString();
            if (!TextUtils.isEmpty(realName)) {
                displayName = realName;
            }
            String displayPhone = com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{});
            IAccountService accountService = ServiceRouter.getInstance().getAccountService();
            if (nameTitle.contains(nameToken)) {
                nameTitle = nameTitle.replace(nameToken, displayName);
            }
            if (nameTitle.contains(phoneToken)) {
                nameTitle = nameTitle.replace(phoneToken, displayPhone);
            }
            if (phoneContent.contains(nameToken)) {
                phoneContent = phoneContent.replace(nameToken, displayName);
            }
            if (phoneContent.contains(phoneToken)) {
                phoneContent = phoneContent.replace(phoneToken, displayPhone);
            }
            if (style == styleRight || style == styleLeft) {
                showCustomNotification(context, pair, notifyId, intent, nameTitle, phoneContent, style, imgUrl, soundUri);
                return;
            }
            title = nameTitle;
            content = phoneContent;
        }
        Notification.Builder builder = createBuilder(context, intent, soundUri);
        // Html.fromHtml lets title and content carry simple markup.
        builder.setContentTitle(Html.fromHtml(title));
        builder.setContentText(Html.fromHtml(content));
        if (style != styleNone) {
            builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.business_app_icon));
        }
        // The manager comes from the given context, not from the singleton's field.
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        bindChannel(pair, soundUri, builder, manager);
        Notification notification = builder.build();
        // Assigning flags replaces those set by build(). Device type 5 also gets
        // FLAG_ONGOING_EVENT, so the user cannot swipe the notification away, while other devices
        // get only auto-cancel.
        if (DeviceInfo.getDeviceType() == 5) {
            notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        } else {
            notification.flags = Notification.FLAG_AUTO_CANCEL;
        }
        manager.notify(notifyId, notification);
        PushAutoTrackHelper.onNotify(manager, notifyId, notification);
    }

    private void showCustomNotification(Context context, NamePair pair, int notifyId, PendingIntent intent, String contentTitle, String contentText, int style, String imgUrl, Uri soundUri) {
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.notification_custom);
        remoteViews.setTextViewText(R.id.tv_title, Html.fromHtml(contentTitle));
        remoteViews.setTextViewText(R.id.tv_content, Html.fromHtml(contentText));
        // 0 means there is no image slot. It stays 0 for styles other than 1 and 2, and then the
        // notification is posted at once without an image.
        int viewTarget = 0;
        switch (style) {
            case 1:
                viewTarget = R.id.iv_right;
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.VISIBLE);
                break;
            case 2:
                viewTarget = R.id.iv_left;
                remoteViews.setViewVisibility(R.id.iv_left, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
            default:
                remoteViews.setViewVisibility(R.id.iv_left, View.GONE);
                remoteViews.setViewVisibility(R.id.iv_right, View.GONE);
                break;
        }
        // Title and content colours are overridden only when isLightTheme is true. Any exception
        // from inspecting the default layout is caught, and the layout keeps its own colours.
        try {
            if (isLightTheme(context)) {
                remoteViews.setTextColor(R.id.tv_title, context.getResources().getColor(R.color.custom_notification_title_color));
                remoteViews.setTextColor(R.id.tv_content, context.getResources().getColor(R.color.custom_notification_content_color));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Notification.Builder builder = createBuilder(context, intent, soundUri);
        builder.setContent(remoteViews);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        bindChannel(pair, soundUri, builder, manager);
        Notification notification = builder.build();
        // Custom notifications are always both ongoing and auto-cancel, whatever the device type.
        notification.flags = Notification.FLAG_AUTO_CANCEL | Notification.FLAG_ONGOING_EVENT;
        if (viewTarget == 0 || TextUtils.isEmpty(imgUrl)) {
            if (manager != null) {
                manager.notify(notifyId, notification);
                PushAutoTrackHelper.onNotify(manager, notifyId, notification);
            }
            return;
        }
        final int finalTarget = viewTarget;
        // The Glide request is posted to the main thread. The same notification is posted after
        // the bitmap is set into remoteViews, so the image is included. A failed load posts it
        // without the image. Returning true from onResourceReady marks the event as handled, false
        // from onLoadFailed lets Glide go on with its normal failure handling, and submit() loads
        // with no view target.
        MainThreadRunner.post(new Runnable() {
            @Override
            public void run() {
                Glide.with(context.getApplicationContext()).asBitmap().load(imgUrl).listener(new RequestListener<Bitmap>() {
                    @Override
                    public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                        remoteViews.setImageViewBitmap(finalTarget, resource);
                        if (manager != null) {
                            manager.notify(notifyId, notification);
                            PushAutoTrackHelper.onNotify(manager, notifyId, notification);
                        }
                        return true;
                    }

                    @Override
                    public boolean onLoadFailed(GlideException exception, Object model, Target<Bitmap> target, boolean isFirstResource) {
                        if (manager != null) {
                            manager.notify(notifyId, notification);
                            PushAutoTrackHelper.onNotify(manager, notifyId, notification);
                        }
                        return false;
                    }
                }).submit();
            }
        });
    }

    private Notification.Builder createBuilder(Context context, PendingIntent intent, Uri soundUri) {
        // The small icon variant depends on DeviceInfo.isSpecialRom.
        int smallIcon = DeviceInfo.isSpecialRom() ? R.drawable.business_app_icon_small : R.drawable.business_app_icon_small_white;
        // PRIORITY_MAX only affects devices below API 26, where channel importance does not exist.
        Notification.Builder builder = new Notification.Builder(context).setSmallIcon(smallIcon).setSound(soundUri).setPriority(Notification.PRIORITY_MAX).setWhen(System.currentTimeMillis()).setShowWhen(true).setAutoCancel(true).setContentIntent(intent);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // VISIBILITY_PRIVATE hides the content on a secure lock screen. It is set only from
            // API 21, where the method exists.
            builder.setVisibility(Notification.VISIBILITY_PRIVATE);
        }
        return builder;
    }

    /**
     * Unlike updateChannel, this never deletes the channel. createNotificationChannel on an
     * existing id does not change its sound, so the sound given here takes effect only when the
     * channel is new.
     */
    private void bindChannel(NamePair pair, Uri soundUri, Notification.Builder builder, NotificationManager manager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            String channelId = pair.first;
            String channelName = pair.second;
            NotificationChannel channel = new NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH);
            applySound(soundUri, channel);
            manager.createNotificationChannel(channel);
            builder.setChannelId(pair.first);
        }
    }

    private void applySound(Uri soundUri, NotificationChannel channel) {
        // A null URI leaves the channel's default sound unchanged.
        if (soundUri == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            channel.setSound(soundUri, new AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION).setUsage(AudioAttributes.USAGE_NOTIFICATION).build());
        }
    }

    /**
     * Builds a URI from a decoded prefix, the package name, a decoded separator and the raw
     * resource id. An unknown key returns null, so the builder gets no custom sound, and a null
     * soundKey throws NullPointerException.
     */
    private Uri getSoundUri(Context context, String soundKey) {
        if (soundKey.equals(iphoneSoundKey)) {
            return Uri.parse(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_iphone);
        }
        if (soundKey.equals(goldSoundKey)) {
            return Uri.parse(com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + context.getPackageName() + com.syvetor.vipgift.ByteDecoder.decode(new byte[]{}, new byte[]{}) + R.raw.notify_gold);
        }
        return null;
    }

    /**
     * True when the system's default notification text colour is at least distance 180 away from
     * black in RGB.
     */
    private boolean isLightTheme(Context context) {
        return !isSimilarColor(Color.BLACK, getDefaultTextColor(context));
    }

    /**
     * Builds an empty notification, inflates its standard content layout and reads the colour of
     * the android title view. If that view is absent, it falls back to a breadth-first search of
     * the layout.
     */
    private int getDefaultTextColor(Context context) {
        Notification.Builder builder = new Notification.Builder(context);
        Notification notification = builder.build();
        RemoteViews rv;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            rv = builder.createContentView();
        } else {
            rv = notification.contentView;
        }
        int viewId = rv.getLayoutId();
        ViewGroup localView = (ViewGroup) LayoutInflater.from(context).inflate(viewId, null, false);
        if (localView.findViewById(android.R.id.title) != null) {
            return ((TextView) localView.findViewById(android.R.id.title)).getCurrentTextColor();
        } else {
            return findTextColor(localView);
        }
    }

    /**
     * Forces both alphas to opaque, then compares the Euclidean RGB distance, which is at most
     * about 441, with 180. Example: black against 0x808080 gives sqrt(3*128*128), about 221.7, so
     * not similar. Black against 0x606060 gives about 166.3, so similar.
     */
    private boolean isSimilarColor(int color1, int color2) {
        int alpha = 0xFF;
        color1 = color1 | (alpha << 24);
        color2 = color2 | (alpha << 24);
        int diffRed = Color.red(color1) - Color.red(color2);
        int diffGreen = Color.green(color1) - Color.green(color2);
        int diffBlue = Color.blue(color1) - Color.blue(color2);
        return (Math.sqrt((diffRed * diffRed + diffGreen * diffGreen + diffBlue * diffBlue)) < 180.0);
    }

    /**
     * Breadth-first walk that keeps the last non-white TextView colour found. If none is found it
     * returns 0, which isSimilarColor turns into opaque black, so isLightTheme is then false.
     */
    private int findTextColor(ViewGroup container) {
        int fallback = 0;
        LinkedList<ViewGroup> queue = new LinkedList<>();
        queue.add(container);
        while (queue.size() > 0) {
            ViewGroup current = queue.getFirst();
            for (int idx = 0; idx < current.getChildCount(); idx++) {
                if (current.getChildAt(idx) instanceof ViewGroup) {
                    queue.add((ViewGroup) current.getChildAt(idx));
                } else if (current.getChildAt(idx) instanceof TextView && ((TextView) current.getChildAt(idx)).getCurrentTextColor() != Color.WHITE) {
                    fallback = ((TextView) current.getChildAt(idx)).getCurrentTextColor();
                }
            }
            // remove(Object) drops the first match, which is the head just processed.
            queue.remove(current);
        }
        return fallback;
    }
}
