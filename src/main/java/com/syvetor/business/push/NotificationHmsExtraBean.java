/*
 * Bundles a nested NotificationExtraBean with a title, content, a timestamp, two int codes and a
 * jump URL, and moves the whole set through a Parcel. writeToParcel, the parcel constructor and
 * readFromParcel share one field order: nested bean, title, content, timestamp, type, status,
 * jumpUrl. Any new field must be added at the same position in all three. toString joins the
 * fields with label strings from ByteDecoder.
 */
package com.syvetor.business.push;

import android.os.Parcel;
import android.os.Parcelable;

import com.syvetor.vipgift.ByteDecoder;

public class NotificationHmsExtraBean implements Parcelable {
    private NotificationExtraBean extraBean;
    private String title;
    private String content;
    private long timestamp;
    /**
     * Both ints are stored and parcelled as plain values; no code here gives a meaning to
     * particular numbers.
     */
    private int type, status;
    private String jumpUrl;

    public NotificationExtraBean getExtraBean() {
        return extraBean;
    }

    public void setExtraBean(NotificationExtraBean extraBean) {
        this.extraBean = extraBean;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getJumpUrl() {
        return jumpUrl;
    }

    public void setJumpUrl(String jumpUrl) {
        this.jumpUrl = jumpUrl;
    }

    protected NotificationHmsExtraBean(Parcel in) {
        // The nested bean is read with its own class loader so that its CREATOR can be found. A
        // null written by writeParcelable comes back as null.
        extraBean = in.readParcelable(NotificationExtraBean.class.getClassLoader());
        title = in.readString();
        content = in.readString();
        timestamp = in.readLong();
        type = in.readInt();
        status = in.readInt();
        jumpUrl = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Passing flags on gives the nested bean the same write flags. The bean comes first in the
        // stream, and both readers must also read it first.
        dest.writeParcelable(extraBean, flags);
        dest.writeString(title);
        dest.writeString(content);
        // The long and the two ints are fixed-size primitives, so an unset timestamp or code
        // round-trips as zero, while the string fields can round-trip as null.
        dest.writeLong(timestamp);
        dest.writeInt(type);
        dest.writeInt(status);
        dest.writeString(jumpUrl);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Follows the same pattern as NotificationExtraBean: typed helpers sit behind the generic
     * Creator methods that Parcel.readParcelable calls.
     */
    public static final Parcelable.Creator<NotificationHmsExtraBean> CREATOR = new Parcelable.Creator() {
        public NotificationHmsExtraBean toNotificationHmsExtraBean(Parcel in) {
            return new NotificationHmsExtraBean(in);
        }

        public NotificationHmsExtraBean[] newNotificationHmsExtraBeanArray(int size) {
            return new NotificationHmsExtraBean[size];
        }

        @Override
        public Object createFromParcel(Parcel source) {
            return toNotificationHmsExtraBean(source);
        }

        @Override
        public Object[] newArray(int size) {
            return newNotificationHmsExtraBeanArray(size);
        }
    };

    /**
     * Re-reads every field into this instance, nested bean included, in the order writeToParcel
     * writes them.
     */
    public void readFromParcel(Parcel parcel) {
        extraBean = parcel.readParcelable(NotificationExtraBean.class.getClassLoader());
        title = parcel.readString();
        content = parcel.readString();
        timestamp = parcel.readLong();
        type = parcel.readInt();
        status = parcel.readInt();
        jumpUrl = parcel.readString();
    }

    public NotificationHmsExtraBean() {
        super();
    }

    @Override
    public String toString() {
        // String concatenation turns a null extraBean or a null string field into the text null,
        // so unset fields do not make this throw. The nested bean is appended through its own
        // toString.
        return ByteDecoder.decode(new byte[]{}
                        , new byte[]{})
                + extraBean +
                ByteDecoder.decode(new byte[]{}
                        , new byte[]{}) +
                title + '\'' +
                ByteDecoder.decode(new byte[]{}
                        , new byte[]{}) +
                content + '\'' +
                ByteDecoder.decode(new byte[]{}
                        , new byte[]{}) + timestamp +

                ByteDecoder.decode(new byte[]{}
                        , new byte[]{}) + type
                + ByteDecoder.decode(new byte[]{}
                        , new byte[]{}) + status
                + ByteDecoder.decode(new byte[]{}
                        , new byte[]{}) + jumpUrl + '\'' +
                '}';
    }
}
