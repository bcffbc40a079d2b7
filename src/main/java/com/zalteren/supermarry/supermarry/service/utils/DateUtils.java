/*
 * Converts between millisecond timestamp strings, formatted dates and local day, week and month
 * bounds, using SimpleDateFormat and Calendar in the default time zone. Most helpers go through
 * getTimeByTimestamp and getArrayByTime to turn a timestamp into year, month and day, then rebuild
 * a Calendar and read getTimeInMillis. weekStamp and getCurrentMonth build their [start, end]
 * pairs from dateToStamp, getDayStart and getDayEnd. Timestamps travel as strings throughout, and
 * convertTimestampCount pads 10-digit seconds values to milliseconds.
 */
package com.zalteren.supermarry.supermarry.service.utils;

import android.text.TextUtils;

import com.zalteren.supermarry.supermarry.utils.other.TextUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 将10位或13位时间戳按指定格式转为字符串，其他长度返回空字符串
     */
    public static String getTimeByTimestamp(String timestamp, String always) {
        // The digits go to Date as milliseconds whatever their length, so a 10-digit value is not
        // scaled here; getTimeByLength pads it first. A null timestamp throws NullPointerException
        // on length().
        String times = "";
        if (timestamp.length() == 10 || timestamp.length() == 13) {
            SimpleDateFormat sdr = new SimpleDateFormat(always);
            long lcc = Long.valueOf(timestamp);
            times = sdr.format(new Date(lcc));
        }
        return times;
    }

    /**
     * 根据byte数组长度动态判断是否为秒级时间戳、毫秒级时间戳
     *
     * @param timeByte 时间戳 字符串
     * @param type     返回的形式 (YMD 年月日)
     * @return 格式化之后的字符串
     */
    public static String getTimeByLength(String timeByte, String type) {
        String times;
        // A 13-digit value is formatted as it is. Anything else goes through
        // convertTimestampCount, so a 10-digit value gains three zeros, and any other length ends
        // as an empty string.
        if (TextUtil.isEmptry(timeByte)) {
            times = "";
        } else if (timeByte.length() == 13) {
            times = DateUtils.getTimeByTimestamp(timeByte, type);
        } else {
            times = DateUtils.getTimeByTimestamp(DateUtils.convertTimestampCount(timeByte), type);
        }
        return times;
    }

    /**
     * 获取一周起始时间戳
     *
     * @param date 拟定时间类
     * @return 字符串转成时间戳
     */
    public static String[] weekStamp(String date) {
        //取当前一周时间
        String timeDate = DateUtils.getTimeByTimestamp(date, "yyyy-MM-dd");
        // If the timestamp length is neither 10 nor 13, timeDate is empty and the parse fails and
        // is only printed, so cal keeps the current time and the week around now is returned.
        Calendar cal = Calendar.getInstance();
        String[] weekDate = new String[2];
        try {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(timeDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //如果是周日,则往前6天,其实数字为周日为1
        int d = 0;
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7, so 2 minus it lands on Monday: Wednesday
        // (4) gives -2, and Monday gives 0.
        if (1 == cal.get(Calendar.DAY_OF_WEEK)) {
            d = -6;
        } else {
            //则往前0 - 周六天
            d = 2 - cal.get(Calendar.DAY_OF_WEEK);
        }
        //一周的第一天-周一
        cal.add(Calendar.DAY_OF_WEEK, d);
        String firstDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        // weekDate[0] is Monday at local midnight, in milliseconds.
        weekDate[0] = DateUtils.getDayStart(DateUtils.dateToStamp(firstDate, ""));

        //一周的第7天-周日
        cal.add(Calendar.DAY_OF_WEEK, 6);

        String lastDate = new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
        // Sunday is 6 days after Monday; its end is 23:59:59.999.
        weekDate[1] = DateUtils.getDayEnd(DateUtils.dateToStamp(lastDate, ""));

        return weekDate;
    }

    /**
     * 获取当前月
     *
     * @return 当前月第一天起始时间戳 - 当前月最后一天结束时间戳
     */
    public static String[] getCurrentMonth() {
        String[] monthArray = new String[2];
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        //当前月第一天
        Calendar c = Calendar.getInstance();
        c.add(Calendar.MONTH, 0);
        c.set(Calendar.DAY_OF_MONTH, 1);
        String first = getDayStart(DateUtils.dateToStamp(format.format(c.getTime()), ""));
        monthArray[0] = first;
        //当前月最后一天
        Calendar ca = Calendar.getInstance();
        // getActualMaximum gives the real length of this month, 28 to 31.
        ca.set(Calendar.DAY_OF_MONTH, ca.getActualMaximum(Calendar.DAY_OF_MONTH));
        String last = getDayEnd(DateUtils.dateToStamp(format.format(ca.getTime()), ""));
        monthArray[1] = last;
        return monthArray;
    }

    /**
     * 根据时间戳对应起始时间
     */
    public static String getDayStart(String timeStamp) {
        // Only the year, month and day of the timestamp are kept, so any moment in a day maps to
        // the same start; months are shifted down by one because Calendar counts them from 0.
        int[] timeArray = getArrayByTime(timeStamp);
        //得到指定模范的时间
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, timeArray[0]);
        cal.set(Calendar.MONTH, timeArray[1] - 1);
        cal.set(Calendar.DAY_OF_MONTH, timeArray[2]);
        //只取当前天时间
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);

        cal.set(Calendar.MILLISECOND, 0);
        return String.valueOf(cal.getTimeInMillis());
    }

    /**
     * 根据时间戳对应结束时间
     */
    public static String getDayEnd(String timeStamp) {
        int[] timeArray = getArrayByTime(timeStamp);
        //得到指定模范的时间
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, timeArray[0]);
        cal.set(Calendar.MONTH, timeArray[1] - 1);
        cal.set(Calendar.DAY_OF_MONTH, timeArray[2]);
        //只取当前天时间
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MINUTE, 59);
        // The end value is 23:59:59.999 local time.
        cal.set(Calendar.MILLISECOND, 999);
        return String.valueOf(cal.getTimeInMillis());
    }

    /**
     * 根据时间戳 转为yyyy-MM-dd
     */
    public static int[] getArrayByTime(String timestamps) {

        String[] split = DateUtils.getTimeByTimestamp(timestamps, "yyyy-MM-dd").split("-");
        // Gives {year, month 1-12, day}; a timestamp whose length is neither 10 nor 13 formats to
        // an empty string, and Integer.parseInt then throws NumberFormatException.
        int[] timeArray = new int[]{Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2])};
        return timeArray;
    }

    /**
     * 根据时间戳及几号转为时间戳
     */
    public static long getStampByDay(String timeStamp, int day) {
        int[] timeArray = getArrayByTime(timeStamp);
        // Only year, month and day are set, so the result keeps the time of day of the moment of
        // the call; a day past the end of the month rolls into the next month under Calendar's
        // default lenient mode.
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.YEAR, timeArray[0]);
        cal.set(Calendar.MONTH, timeArray[1] - 1);
        cal.set(Calendar.DAY_OF_MONTH, day);
        return cal.getTimeInMillis();
    }

    /**
     * 将日期字符串转为时间戳
     *
     * @param timeStr  时间
     * @param titleStr 日期格式，为空时使用yyyy-MM-dd
     * @return
     */
    public static String dateToStamp(String timeStr, String titleStr) {
        SimpleDateFormat simpleDateFormat;
        if (TextUtils.isEmpty(titleStr)) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        } else {
            simpleDateFormat = new SimpleDateFormat(titleStr);
        }
        // If timeStr does not parse, the exception is only printed and date stays null, so
        // date.getTime() throws NullPointerException.
        Date date = null;
        try {
            date = simpleDateFormat.parse(timeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        long ts = date.getTime();
        String res = String.valueOf(ts);
        return res;
    }

    /**
     * 判断是否是本月
     *
     * @param timeStamp yyyy-MM-dd的时间戳
     * @param pattern   日期形式 4-2 or yyyy-MM-dd
     * @return
     */
    public static boolean isCurrentMonth(String timeStamp, String pattern) {
        long time = Long.valueOf(timeStamp);
        Date date = new Date(time);
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        // Both times are formatted with the same pattern, so the result is true when they agree on
        // every field the pattern shows: yyyy-MM checks year and month.
        String param = sdf.format(date);//参数时间
        String now = sdf.format(new Date());//当前时间
        if (param.equals(now)) {
            return true;
        }
        return false;
    }

    public static String getMonth(String date) {
        // A month part with a leading zero loses it and gets 月, so 05 becomes 5月; a part such as
        // 11 comes back unchanged with no suffix.
        String[] dateArray = date.split("-");
        if (dateArray[1].substring(0, 1).equals("0")) {
            dateArray[1] = dateArray[1].replace("0","")+"月";
        }

        return dateArray[1];
    }

    /**
     * 将秒级时间戳字符串进行处理
     *
     * @param timestamp 时间戳字符串
     * @return 转换后字符串
     */
    public static String convertTimestampCount(String timestamp) {
        if (timestamp == null || TextUtils.isEmpty(timestamp)) {
            timestamp = "";
        } else {
            // Only a 10-digit seconds value changes, so 1234567890 becomes 1234567890000; other
            // non-empty lengths pass through unchanged.
            if (timestamp.length() == 10) {
                timestamp = timestamp + "000";
            }
        }
        return timestamp;
    }

    /**
     * 两个时间点 互相转换
     *
     * @param date    yyyy-MM-dd number
     * @param format  0：Date To Stamp 1：Stamp To Date
     * @param pattern 时分秒
     * @return
     */
    public static String[] betweenDateAndStamp(String date[], int format, String pattern) {
        // The array is changed in place and the same reference is returned; a format other than 0
        // or 1 leaves it unchanged.
        if (date == null || date.length < 2) {
            return null;
        }
        if (format == 1) {
            if (date[0].length() == 13 && date[1].length() == 13) {
                date[0] = getTimeByTimestamp(date[0], pattern);
                date[1] = getTimeByTimestamp(date[1], pattern);
            }
        } else if (format == 0) {
            // If either entry is not 13 digits, both are parsed as dates with pattern.
            if (date[0].length() != 13 || date[1].length() != 13) {
                date[0] = dateToStamp(date[0], pattern);
                date[1] = dateToStamp(date[1], pattern);
            }
        }
        return date;
    }

    /**
     * 返回两个日期相差月份
     *
     * @param date1  日期1 02 03 or 2016-01-01
     * @param date2  日期2 02 03 or 2016-01-01
     * @param format 6格式 或者 年月日
     * @return 解析失败时返回-1
     */
    public static int countMonths(String date1, String date2, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar c1 = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        try {
            c1.setTime(sdf.parse(date1));
            c2.setTime(sdf.parse(date2));
        } catch (ParseException e) {
            return -1;
        }
        // When date2's year is earlier, the gap is counted the other way: c1 in March and c2 in
        // January a year earlier give 12 + 2 - 0 = 14. When date2 is earlier in the same year, the
        // count is negative.
        int year = c2.get(Calendar.YEAR) - c1.get(Calendar.YEAR);
        int month = year < 0 ? -year * 12 + c1.get(Calendar.MONTH) - c2.get(Calendar.MONTH) : (year * 12 + c2.get(Calendar.MONTH) - c1.get(Calendar.MONTH));
        return month;
    }
}
