/*
 * Records and reads a user's check-ins (punches) in Redis through a VirtualPunch that is built on
 * the shared StringRedisTemplate for each call. Setting a punch also puts a 500-day expiry on that
 * period's key. Reads return one day's flag, the run of consecutive days, or a period's daily list
 * together with that run.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.prilelor.boxes.iface.neubla.iface.PunchIFace;
import com.prilelor.boxes.iface.neubla.model.view.VirtualPunchView;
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

@Service
@Lazy
public class PunchIFaceImpl implements PunchIFace {
	private static final Logger log = LoggerFactory.getLogger(PunchIFaceImpl.class);
	@Autowired
	private StringRedisTemplate redisTemplate;

	@Override
	public boolean setDatePunch(long appId, long userId, long timestamp,
	                            TimePeriodEnum period) {
		VirtualPunch virtualPunch = VirtualPunch.newVirtualPunch(redisTemplate);
		// The key is built from the same arguments as the write below, so the expiry lands on the
		// key that was written.
		String key = virtualPunch.getPeriodPunchKey(appId, userId, timestamp, period);
		boolean isOk = virtualPunch.setDatePunch(appId, userId, timestamp, period);
		// The expiry is renewed on every punch, so a period key lives 500 days after its latest
		// punch; the result of expire is ignored.
		redisTemplate.expire(key, Duration.ofDays(500));
		return isOk;
	}

	@Override
	public boolean getDatePunch(long appId, long userId, long timestamp,
	                            TimePeriodEnum period) {
		return VirtualPunch.newVirtualPunch(redisTemplate).getDatePunch(appId, userId, timestamp, period);
	}

	@Override
	public int getContinueDays(long appId, long userId, long timestamp, TimePeriodEnum period) {
		return VirtualPunch.newVirtualPunch(redisTemplate).getContinueDaysPeriod(appId, userId, timestamp, period);
	}

	@Override
	public VirtualPunchView getPeriodPunch(long appId, long userId, long timestamp,
	                                       TimePeriodEnum period) {
		VirtualPunch virtualPunch = VirtualPunch.newVirtualPunch(redisTemplate);
		// The list and the count come from two separate Redis reads, so a punch written between
		// them can show up in one and not in the other.
		List<DailyPunch> dailyList = virtualPunch.getPeriodPunch(appId, userId, timestamp, period);
		int continueDays = virtualPunch.getContinueDaysPeriod(appId, userId, timestamp, period);

		VirtualPunchView view = new VirtualPunchView();
		view.setUserId(userId);
		view.setContinueDays(continueDays);
		view.setPunchList(dailyList);
		return view;
	}
}
