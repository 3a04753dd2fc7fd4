package com.evvotia.common.beans.ecommerce;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The order filter of the order lists' drawer: order number, payment number, shop, receiver,
 * receiver phone, the creation time range (Unix seconds as text) and the chosen category ids
 * (comma separated). Every field may be null, meaning that filter is not set. It travels in the
 * fragments' arguments and on the event bus.
 */
public class OrderSearchData implements Parcelable {
    private final String tid;
    private final String paymentId;
    private final String shopName;
    private final String receiverName;
    private final String receiverMobile;
    private final String createdTimeStart;
    private final String createdTimeEnd;
    private final String catId;

    public OrderSearchData(String tid, String paymentId, String shopName, String receiverName,
                           String receiverMobile, String createdTimeStart, String createdTimeEnd,
                           String catId) {
        this.tid = tid;
        this.paymentId = paymentId;
        this.shopName = shopName;
        this.receiverName = receiverName;
        this.receiverMobile = receiverMobile;
        this.createdTimeStart = createdTimeStart;
        this.createdTimeEnd = createdTimeEnd;
        this.catId = catId;
    }

    protected OrderSearchData(Parcel in) {
        this(in.readString(), in.readString(), in.readString(), in.readString(), in.readString(),
                in.readString(), in.readString(), in.readString());
    }

    public String getTid() {
        return tid;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getReceiverName() {
        return receiverName;
    }

    public String getReceiverMobile() {
        return receiverMobile;
    }

    public String getCreatedTimeStart() {
        return createdTimeStart;
    }

    public String getCreatedTimeEnd() {
        return createdTimeEnd;
    }

    public String getCatId() {
        return catId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tid);
        dest.writeString(paymentId);
        dest.writeString(shopName);
        dest.writeString(receiverName);
        dest.writeString(receiverMobile);
        dest.writeString(createdTimeStart);
        dest.writeString(createdTimeEnd);
        dest.writeString(catId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<OrderSearchData> CREATOR = new Creator<OrderSearchData>() {
        @Override
        public OrderSearchData createFromParcel(Parcel in) {
            return new OrderSearchData(in);
        }

        @Override
        public OrderSearchData[] newArray(int size) {
            return new OrderSearchData[size];
        }
    };
}
