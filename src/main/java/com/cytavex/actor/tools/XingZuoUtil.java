/*
 * Maps a sign number to its name, and a month and day to a sign number, using the day in each
 * month on which the next sign begins.
 */
package com.cytavex.actor.tools;

/**
 * 星座。编号 1 水瓶座 … 12 摩羯座，0 表示未设置。
 */
public class XingZuoUtil {
    private static final String[] NAMES = {"", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座",
            "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
    /**
     * 每月从这一天起进入下一个星座（1 月 20 日起水瓶座，2 月 19 日起双鱼座 …）
     */
    private static final int[] START_DAYS = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    /**
     * 编号对应的星座名，编号无效时为 ""
     */
    public static String star(int number) {
        return number >= 1 && number <= 12 ? NAMES[number] : "";
    }

    /**
     * month 为 1-12
     */
    public static String star(int month, int day) {
        return star(starNumber(month, day));
    }

    public static int starNumber(int month, int day) {
        // March 20 is before START_DAYS[2] = 21, so it is still sign 2. January 10 wraps back to
        // 12. month must be 1–12 to index the array.
        if (day >= START_DAYS[month - 1]) {
            return month;
        }
        return month == 1 ? 12 : month - 1;
    }
}
