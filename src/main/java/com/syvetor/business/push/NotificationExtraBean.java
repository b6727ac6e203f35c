/*
 * Holds a push type and a push content string, and carries them between Android components through
 * a Parcel. The parcel constructor, readFromParcel and writeToParcel all use the same order:
 * pushType, then pushContent. Because of that shared order, a bean written with writeToParcel is
 * rebuilt by CREATOR field for field. Both match methods compare pushType with a string produced
 * by ByteDecoder.
 */
package com.syvetor.business.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvetor.vipgift.ByteDecoder;

public class NotificationExtraBean implements Parcelable {
    String pushType;
    String pushContent;

    public String getPushType() {
        return pushType;
    }

    public void setPushType(String pushType) {
        this.pushType = pushType;
    }

    public String getPushContent() {
        return pushContent;
    }

    public void setPushContent(String pushContent) {
        this.pushContent = pushContent;
    }

    /**
     * Reads in the order that writeToParcel writes. Swapping the two reads would put the content
     * into pushType and the type into pushContent.
     */
    protected NotificationExtraBean(Parcel in) {
        pushType = in.readString();
        pushContent = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(pushType);
        dest.writeString(pushContent);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Typed helpers build the bean and its array. The overridden Creator methods forward to them,
     * so every Parcel read goes through the protected constructor.
     */
    public static final Parcelable.Creator<NotificationExtraBean> CREATOR = new Parcelable.Creator() {
        public NotificationExtraBean toNotificationExtraBean(Parcel in) {
            return new NotificationExtraBean(in);
        }

        public NotificationExtraBean[] newNotificationExtraBeanArray(int size) {
            return new NotificationExtraBean[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return toNotificationExtraBean(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newNotificationExtraBeanArray(size);
        }
    };

    /**
     * Refills an existing instance instead of creating a new one. It must keep the same field
     * order as writeToParcel.
     */
    public void readFromParcel(Parcel parcel) {
        pushType = parcel.readString();
        pushContent = parcel.readString();
    }

    public NotificationExtraBean() {
        super();
    }

    /**
     * equals is called on the decoded string, not on pushType, so a null pushType returns false
     * instead of throwing.
     */
    public boolean isPushTypeMatch() {
        return ByteDecoder.decode(new byte[]{}
                , new byte[]{}).equals(pushType);
    }

    public boolean isPushTypeMatchAlt() {
        return ByteDecoder.decode(new byte[]{}
                , new byte[]{}).equals(pushType);
    }
}
