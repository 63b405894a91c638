/*
 * Stores, reads and checks short-lived captcha codes in Redis under a key built from the account
 * and the purpose string. Plain puts overwrite any existing code; the if-absent variant keeps an
 * existing code and returns it. Codes expire after one minute unless the caller gives another
 * duration.
 */
package com.prilelor.boxes.iface.facet;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.server.CaptchaIFace;
import com.spring.boxes.dollar.$;

import java.time.Duration;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * CaptchaIFaceImpl
 */
@Lazy
@Service
public class CaptchaIFaceImpl implements CaptchaIFace {
	
	private static final Logger log = LoggerFactory.getLogger(CaptchaIFaceImpl.class);
	
	@Autowired
	private StringRedisTemplate stringRedisTemplate;
	
	@Override
	public String putCaptcha(String account, String func) {
		// The default code comes from $.randomNumberString with length 5.
		return putCaptcha(account, func, $.randomNumberString(5));
	}
	
	@Override
	public String putCaptcha(String account, String func, String code) {
		return putCaptcha(account, func, code, Duration.ofMinutes(1));
	}
	
	@Override
	public String putCaptcha(String account, String func, String code, Duration duration) {
		// The key has the form "_captcha:<account>:<func>", so each account holds one live code
		// per purpose. Writing again replaces the code and resets its time to live.
		String key = String.format("_captcha:%s:%s", account, func);
		stringRedisTemplate.opsForValue().set(key, code, duration);
		return code;
	}
	
	@Override
	public String putCaptchaIfAbsent(String account, String func, String code) {
		return putCaptchaIfAbsent(account, func, code, Duration.ofMinutes(1));
	}
	
	@Override
	public String putCaptchaIfAbsent(String account, String func, String code, Duration duration) { 
		Preconditions.checkArgument(StringUtils.isNotBlank(account), "参数错误");
		Preconditions.checkArgument(StringUtils.isNotBlank(func)
			&& StringUtils.isNotBlank(code), "参数错误");
		 // An existing, unexpired code is returned as it is, and its expiry is not extended.
		 String captcha = getCaptcha(account, func);
		 if (StringUtils.isNotBlank(captcha)) {
			 return captcha;
		 }
		 String key = String.format("_captcha:%s:%s", account, func);
		 // setIfAbsent closes the gap between the read above and this write. If another caller
		 // stored a code in between, that code is read back and returned instead.
		 Boolean stored = stringRedisTemplate.opsForValue().setIfAbsent(key, code, duration);
		 if (!Boolean.TRUE.equals(stored)) {
			 // The read-back can return null if the winning code expires before it is read.
			 return getCaptcha(account, func);
		 }
		 return code;
	}
	
	@Override
	public String getCaptcha(String account, String func) {
		String key = String.format("_captcha:%s:%s", account, func);
		return stringRedisTemplate.opsForValue().get(key);
	}
	
	@Override
	public boolean mathCaptcha(String account, String func, String value) {
		Preconditions.checkArgument(StringUtils.isNotBlank(value), "参数错误");
		String captcha = getCaptcha(account, func);
		// The match ignores case and is false when no code is stored. The code is not deleted on a
		// match, so it stays valid until it expires.
		return value.equalsIgnoreCase(captcha);
	}
}
