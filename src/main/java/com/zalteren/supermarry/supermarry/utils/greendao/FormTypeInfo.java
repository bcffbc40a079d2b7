package com.zalteren.supermarry.supermarry.utils.greendao;

import android.os.Parcel;
import android.os.Parcelable;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Generated;
import org.greenrobot.greendao.annotation.Id;

/**
 * 保存 消费类型的数据
 */
@Entity
public class FormTypeInfo implements Parcelable {

    @Id(autoincrement = true)
    private Long Id;

    /*
    * 支付方式的名字
    * */
    private String  payTypeBean;
    /*
    * 总消费
    * */
    private String total_consume;
    /*
    * 同比
    * */
    private String compare;
    /*
    * 年份
    * */
    private String year;
    /*
    * 月份
    * */
    private String month;
    @Generated(hash = 227033373)
    public FormTypeInfo(Long Id, String payTypeBean, String total_consume,
            String compare, String year, String month) {
        this.Id = Id;
        this.payTypeBean = payTypeBean;
        this.total_consume = total_consume;
        this.compare = compare;
        this.year = year;
        this.month = month;
    }
     @Generated(hash = 1057331098)
    public FormTypeInfo() {
    }
    protected FormTypeInfo(Parcel in) {
        Id = (Long) in.readValue(Long.class.getClassLoader());
        payTypeBean = in.readString();
        total_consume = in.readString();
        compare = in.readString();
        year = in.readString();
        month = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(Id);
        dest.writeString(payTypeBean);
        dest.writeString(total_consume);
        dest.writeString(compare);
        dest.writeString(year);
        dest.writeString(month);
    }

    public Long getId() {
        return this.Id;
    }

    public void setId(Long Id) {
        this.Id = Id;
    }

    public static final Creator<FormTypeInfo> CREATOR = new Creator<FormTypeInfo>() {
        @Override
        public FormTypeInfo createFromParcel(Parcel in) {
            return new FormTypeInfo(in);
        }

        @Override
        public FormTypeInfo[] newArray(int size) {
            return new FormTypeInfo[size];
        }
    };
    public String getPayTypeBean() {
        return this.payTypeBean;
    }
    public void setPayTypeBean(String payTypeBean) {
        this.payTypeBean = payTypeBean;
    }
    public String getTotal_consume() {
        return this.total_consume;
    }
    public void setTotal_consume(String total_consume) {
        this.total_consume = total_consume;
    }
    public String getCompare() {
        return this.compare;
    }
    public void setCompare(String compare) {
        this.compare = compare;
    }
    public String getYear() {
        return this.year;
    }
    public void setYear(String year) {
        this.year = year;
    }
    public String getMonth() {
        return this.month;
    }
    public void setMonth(String month) {
        this.month = month;
    }
}
