// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import com.spring.boxes.dollar.enums.TimePeriodEnum;
import org.springframework.data.redis.connection.RedisConnection;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.StringRedisTemplate;

import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.time.temporal.TemporalAdjusters;
import java.util.ArrayList;
import java.util.List;

/**
 * Check-ins kept in Redis bitmaps: one key per app, user and period window, one bit per day of the
 * window. The timestamp (epoch milliseconds, system zone) picks the day and so the window. The window
 * follows the period's constant name: a name containing WEEK gives the ISO week (Monday first), YEAR
 * the calendar year, anything else (MONTH) the calendar month.
 */
public class VirtualPunch {

    private final StringRedisTemplate redisTemplate;

    private VirtualPunch(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    public static VirtualPunch newVirtualPunch(StringRedisTemplate redisTemplate) {
        return new VirtualPunch(redisTemplate);
    }

    public String getPeriodPunchKey(long appId, long userId, long timestamp, TimePeriodEnum period) {
        return String.format("_punch:%d:%d:%s:%s", appId, userId, periodName(period), start(toDate(timestamp), period));
    }

    /**
     * Marks the day of the timestamp; true when it was not marked before.
     */
    public boolean setDatePunch(long appId, long userId, long timestamp, TimePeriodEnum period) {
        String key = getPeriodPunchKey(appId, userId, timestamp, period);
        Boolean old = redisTemplate.opsForValue().setBit(key, offset(toDate(timestamp), period), true);
        return !Boolean.TRUE.equals(old);
    }

    public boolean getDatePunch(long appId, long userId, long timestamp, TimePeriodEnum period) {
        String key = getPeriodPunchKey(appId, userId, timestamp, period);
        return Boolean.TRUE.equals(redisTemplate.opsForValue().getBit(key, offset(toDate(timestamp), period)));
    }

    /**
     * Consecutive checked-in days inside the window, ending on the day of the timestamp, or on the
     * day before when that day has no check-in yet.
     */
    public int getContinueDaysPeriod(long appId, long userId, long timestamp, TimePeriodEnum period) {
        byte[] bits = read(getPeriodPunchKey(appId, userId, timestamp, period));
        int day = (int) offset(toDate(timestamp), period);
        if (!isSet(bits, day)) {
            day--;
        }
        int count = 0;
        while (day >= 0 && isSet(bits, day)) {
            count++;
            day--;
        }
        return count;
    }

    /**
     * Every day of the window in order, with its check-in flag.
     */
    public List<DailyPunch> getPeriodPunch(long appId, long userId, long timestamp, TimePeriodEnum period) {
        LocalDate date = toDate(timestamp);
        LocalDate start = start(date, period);
        byte[] bits = read(getPeriodPunchKey(appId, userId, timestamp, period));
        List<DailyPunch> list = new ArrayList<>();
        for (LocalDate day = start; day.isBefore(end(start, period)); day = day.plusDays(1)) {
            list.add(new DailyPunch(day, isSet(bits, (int) ChronoUnit.DAYS.between(start, day))));
        }
        return list;
    }

    private byte[] read(String key) {
        return redisTemplate.execute((RedisCallback<byte[]>) (RedisConnection connection) ->
                connection.stringCommands().get(key.getBytes(StandardCharsets.UTF_8)));
    }

    private static boolean isSet(byte[] bits, int offset) {
        return bits != null && offset >= 0 && offset / 8 < bits.length && (bits[offset / 8] & (0x80 >> (offset % 8))) != 0;
    }

    private static LocalDate toDate(long timestamp) {
        return Instant.ofEpochMilli(timestamp).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    private static String periodName(TimePeriodEnum period) {
        return period == null ? "MONTH" : period.name().toUpperCase();
    }

    private static LocalDate start(LocalDate date, TimePeriodEnum period) {
        String name = periodName(period);
        if (name.contains("WEEK")) {
            return date.with(TemporalAdjusters.previousOrSame(DayOfWeek.MONDAY));
        }
        if (name.contains("YEAR")) {
            return date.withDayOfYear(1);
        }
        return date.withDayOfMonth(1);
    }

    private static LocalDate end(LocalDate start, TimePeriodEnum period) {
        String name = periodName(period);
        if (name.contains("WEEK")) {
            return start.plusWeeks(1);
        }
        if (name.contains("YEAR")) {
            return start.plusYears(1);
        }
        return start.plusMonths(1);
    }

    private static long offset(LocalDate date, TimePeriodEnum period) {
        return ChronoUnit.DAYS.between(start(date, period), date);
    }
}
