/*
 * Defines the five purposes a captcha can be issued for, each with a fixed integer code from 1 to
 * 5 and a display label. Opt gives one shared wrapper object that lists every constant.
 */
package com.prilelor.boxes.iface.enums;

import com.google.common.collect.Lists;
import com.spring.boxes.dollar.support.EnumType;
import com.spring.boxes.dollar.support.EnumWrap;

import java.util.List;

import lombok.AllArgsConstructor;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 验证码用途
 */
@AllArgsConstructor
public enum CaptchaFuncEnum implements EnumType {

	/**
	 * 登录
	 */
	SIGN_IN(1, "登录"),
	/**
	 * 注册
	 */
	SIGN_UP(2, "注册"),
	/**
	 * 更新手机
	 */
	UPDATE_PHONE(3, "更新手机"),
	/**
	 * 更新邮箱
	 */
	UPDATE_EMAIL(4, "更新邮箱"),
	/**
	 * 更新密码
	 */
	UPDATE_PASSWORD(5, "更新密码"),
	;

	private static final Logger log = LoggerFactory.getLogger(CaptchaFuncEnum.class);

	private final int value;

	private final String label;

	public String getLabel() {
		return this.label;
	}

	public String getName() {
		return this.name();
	}

	@Override
	public Integer getValue() {
		return this.value;
	}

	public static class Opt extends EnumWrap<CaptchaFuncEnum> {
		public List<CaptchaFuncEnum> valueList() {
			// Builds a new mutable list on each call, so a caller can change it without touching
			// the enum.
			return Lists.newArrayList(CaptchaFuncEnum.values());
		}

		public static Opt INSTANCE() {
			return SingleHold.opt;
		}

		private static class SingleHold {
			/**
			 * The holder class is loaded only on the first INSTANCE() call, so the wrapper is
			 * created lazily, once.
			 */
			public static Opt opt = new Opt();
		}
	}
}
