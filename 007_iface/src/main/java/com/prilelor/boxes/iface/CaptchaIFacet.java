/*
 * Contract for sending a typed captcha to a mobile number and later checking one submitted for a
 * principal.
 */
package com.prilelor.boxes.iface;

import com.github.dennisit.vplus.data.enums.common.CaptchaType;

public interface CaptchaIFacet {


    /**
     * 发送短信验证码
     */
    boolean dispatch(final CaptchaType sendType, final String mobile);


    /**
     * 校验验证码是否有效的
     */
    boolean validate(final CaptchaType authType, final String principal, final String captcha);



}
