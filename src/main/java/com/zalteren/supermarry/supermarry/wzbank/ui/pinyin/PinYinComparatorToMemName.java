/*
 * Orders member card entries by sortLetters with the same rule as the bank list, so "#" entries
 * come after the letters there too.
 */
package com.zalteren.supermarry.supermarry.wzbank.ui.pinyin;

import com.zalteren.supermarry.supermarry.home.bean.MemberAndFormatBean;

import java.util.Comparator;

/**
 * 按姓名首字母排序会员，规则同 PinyinComparator
 */
public class PinYinComparatorToMemName implements Comparator<MemberAndFormatBean.DataBean.UserListBean.CardInfoBean> {

    @Override
    public int compare(MemberAndFormatBean.DataBean.UserListBean.CardInfoBean o1,
                       MemberAndFormatBean.DataBean.UserListBean.CardInfoBean o2) {
        return PinyinComparator.compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }
}
