// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.Period;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;

/**
 * Date helpers: age, star sign, epoch conversion, formatted now.
 */
public final class TimeUtils {

    /** First day of the next sign, per month (January: Aquarius from the 20th). */
    private static final int[] SIGN_START = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    private static final String[] SIGN_NAMES = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座",
            "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};

    private TimeUtils() {
    }

    /**
     * Whole years from the birthday to today; 0 for null.
     */
    public static int getAge(LocalDate birthday) {
        return birthday == null ? 0 : Math.max(0, Period.between(birthday, LocalDate.now()).getYears());
    }

    public static int getAge(LocalDateTime birthday) {
        return birthday == null ? 0 : getAge(birthday.toLocalDate());
    }

    /**
     * The star sign of the birthday (Chinese name); "" for null.
     */
    public static String getAstrologyName(LocalDate birthday) {
        if (birthday == null) {
            return "";
        }
        int month = birthday.getMonthValue();
        return birthday.getDayOfMonth() < SIGN_START[month - 1] ? SIGN_NAMES[month - 1] : SIGN_NAMES[month];
    }

    public static String getAstrologyName(LocalDateTime birthday) {
        return birthday == null ? "" : getAstrologyName(birthday.toLocalDate());
    }

    /**
     * Epoch milliseconds to a date in the system zone; null stays null.
     */
    public static LocalDate toLocalDate(Long epochMillis) {
        return epochMillis == null ? null : Instant.ofEpochMilli(epochMillis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    public static String nowFormat(String pattern) {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern(pattern));
    }
}
