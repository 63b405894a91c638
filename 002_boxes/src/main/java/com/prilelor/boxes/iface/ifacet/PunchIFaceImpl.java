/*
 * Records and reads per-user punch marks in Redis, scoped by app id, user id, a timestamp and a
 * time period. Each method wraps the shared StringRedisTemplate in a new VirtualPunch, which
 * computes keys and performs the reads and writes. This class only adds key expiry on writes and
 * assembles the combined view.
 */
package com.prilelor.boxes.iface.ifacet;

import com.prilelor.boxes.iface.model.view.VirtualPunchView;
import com.prilelor.boxes.iface.space.PunchIFace;
import com.spring.boxes.dollar.enums.TimePeriodEnum;
import com.spring.boxes.dollar.support.DailyPunch;
import com.spring.boxes.dollar.support.VirtualPunch;

import java.time.Duration;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class PunchIFaceImpl implements PunchIFace {

    private static final Logger log = LoggerFactory.getLogger(PunchIFaceImpl.class);

    @Autowired
    private StringRedisTemplate redisTemplate;

    /**
     * The key is derived before the write so that expiry can be set on the same key. The 500-day
     * expiry is reset on every punch, so a key lives 500 days past its latest write. The returned
     * flag is the write's result, not the expire call's.
     */
    @Override
    public boolean setDatePunch(long appId, long userId, long timestamp, TimePeriodEnum period) {

        VirtualPunch virtualPunch = VirtualPunch.newVirtualPunch(this.redisTemplate);
        String key = virtualPunch.getPeriodPunchKey(appId, userId, timestamp, period);

        boolean isOk = virtualPunch.setDatePunch(appId, userId, timestamp, period);
        this.redisTemplate.expire(key, Duration.ofDays(500L));

        return isOk;
    }

    @Override
    public boolean getDatePunch(long appId, long userId, long timestamp, TimePeriodEnum period) {
        return VirtualPunch.newVirtualPunch(this.redisTemplate).getDatePunch(appId, userId, timestamp, period);
    }

    @Override
    public int getContinueDays(long appId, long userId, long timestamp, TimePeriodEnum period) {
        return VirtualPunch.newVirtualPunch(this.redisTemplate).getContinueDaysPeriod(appId, userId, timestamp, period);
    }

    /**
     * Reads the daily list and the consecutive-day count in two separate calls on the same inputs,
     * then packs both with the user id into one view.
     */
    @Override
    public VirtualPunchView getPeriodPunch(long appId, long userId, long timestamp, TimePeriodEnum period) {

        VirtualPunch virtualPunch = VirtualPunch.newVirtualPunch(this.redisTemplate);

        List<DailyPunch> dailyList = virtualPunch.getPeriodPunch(appId, userId, timestamp, period);
        int continueDays = virtualPunch.getContinueDaysPeriod(appId, userId, timestamp, period);

        VirtualPunchView view = new VirtualPunchView();
        view.setUserId(userId);
        view.setContinueDays(continueDays);
        view.setPunchList(dailyList);

        return view;
    }

}
