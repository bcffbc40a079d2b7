/*
 * Orders banks by sortLetters in plain string order, with "#" placed after everything else.
 */
package com.zalteren.supermarry.supermarry.wzbank.ui.pinyin;

import com.zalteren.supermarry.supermarry.wzbank.ui.model.BankInfoBean;

import java.util.Comparator;

/**
 * 按首字母排序银行，"#" 排在最后
 */
public class PinyinComparator implements Comparator<BankInfoBean> {

    @Override
    public int compare(BankInfoBean o1, BankInfoBean o2) {
        return compareLetters(o1.getSortLetters(), o2.getSortLetters());
    }

    /**
     * A–Z 按字母顺序，"#" 在所有字母之后
     */
    static int compareLetters(String s1, String s2) {
        boolean other1 = "#".equals(s1);
        boolean other2 = "#".equals(s2);
        if (other1 || other2) {
            // "#" ties with "#", and a single "#" sorts after the other value: compareLetters("#",
            // "B") is 1.
            return other1 == other2 ? 0 : (other1 ? 1 : -1);
        }
        // Otherwise plain String order by character codes, so "a" sorts after "Z".
        return s1.compareTo(s2);
    }
}
