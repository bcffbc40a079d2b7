/*
 * Carries three paging integers, pageCount, pageSize and page, as a parcelable object. The class
 * is package-private, so only code in this package can name it.
 */
package com.zalteren.supermarry.supermarry.home.bean;

import android.os.Parcel;
import android.os.Parcelable;

class PageInfoBean implements Parcelable {
    public int pageCount;
    public int pageSize;
    public int page;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        return "PageInfoBean{" +
                "pageCount=" + pageCount +
                ", pageSize=" + pageSize +
                ", page=" + page +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All three values share one type, so the read order below must match exactly. Swapping
        // two reads would silently exchange, for example, pageSize 20 and page 3.
        dest.writeInt(this.pageCount);
        dest.writeInt(this.pageSize);
        dest.writeInt(this.page);
    }

    /**
     * Leaves all three values at 0.
     */
    public PageInfoBean() {
    }

    protected PageInfoBean(Parcel in) {
        this.pageCount = in.readInt();
        this.pageSize = in.readInt();
        this.page = in.readInt();
    }

    public static final Parcelable.Creator<PageInfoBean> CREATOR = new Parcelable.Creator<PageInfoBean>() {
        @Override
        public PageInfoBean createFromParcel(Parcel source) {
            return new PageInfoBean(source);
        }

        @Override
        public PageInfoBean[] newArray(int size) {
            return new PageInfoBean[size];
        }
    };
}
