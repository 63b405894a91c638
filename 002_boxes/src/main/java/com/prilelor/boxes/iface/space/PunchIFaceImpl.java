/*
 * Records and reads per-user virtual punch marks through VirtualPunch, keyed by app, user,
 * timestamp and time period. Each call builds a new VirtualPunch over the shared
 * StringRedisTemplate. setDatePunch also renews the expiry of the period key. getPeriodPunch
 * combines the daily punches with the count of continuous days into one view.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.view.VirtualPunchView;
import com.spring.boxes.dollar.enums.TimePeriodEnum;
import com.spring.boxes.dollar.support.DailyPunch;
import com.spring.boxes.dollar.support.VirtualPunch;

import java.time.Duration;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * 虚拟打卡信号接口
 */
@Service
public class PunchIFaceImpl implements PunchIFace {


    private static final Logger log = LoggerFactory.getLogger(PunchIFaceImpl.class);


    @Autowired
    private StringRedisTemplate redisTemplate;


    @Override
    public boolean setDatePunch(long appId, long userId, long timestamp, TimePeriodEnum period) {
        VirtualPunch virtualPunch = VirtualPunch.newVirtualPunch(redisTemplate);
        // The key is computed first so its expiry can be set after the punch is written.
        String key = virtualPunch.getPeriodPunchKey(appId,userId,timestamp,period);
        boolean isOk = virtualPunch.setDatePunch(appId, userId, timestamp, period);
        // Each write resets the key's expiry to 500 days from now, so a period that keeps
        // receiving punches does not expire.
        redisTemplate.expire(key, Duration.ofDays(500));
        return isOk;
    }


    @Override
    public boolean getDatePunch(long appId, long userId, long timestamp, TimePeriodEnum period) {
        return VirtualPunch.newVirtualPunch(redisTemplate).getDatePunch(appId, userId, timestamp, period);
    }


    @Override
    public int getContinueDays(long appId, long userId, long timestamp, TimePeriodEnum period) {
        return VirtualPunch.newVirtualPunch(redisTemplate).getContinueDaysPeriod(appId, userId, timestamp, period);
    }


    @Override
    public VirtualPunchView getPeriodPunch(long appId, long userId, long timestamp, TimePeriodEnum period) {
        VirtualPunch virtualPunch = VirtualPunch.newVirtualPunch(redisTemplate);
        List<DailyPunch> dailyList = virtualPunch.getPeriodPunch(appId, userId, timestamp, period);
        // Both reads use the same timestamp and period, so the list and the day count describe the
        // same period.
        int continueDays = virtualPunch.getContinueDaysPeriod(appId, userId, timestamp, period);
        VirtualPunchView view = new VirtualPunchView();
        view.setUserId(userId);
        view.setContinueDays(continueDays);
        view.setPunchList(dailyList);
        return view;
    }


}
