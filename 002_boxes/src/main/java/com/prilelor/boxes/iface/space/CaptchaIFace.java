/*
 * Declares captcha values scoped by tenant and biz, with overloads for an explicit key, an
 * optional Duration, an if-absent write, a read and a boolean code check.
 */
package com.prilelor.boxes.iface.space;

import java.time.Duration;

public interface CaptchaIFace {

    /**
     * The order here is tenant then biz, unlike the overloads below. All of these are Strings, so
     * a swap compiles.
     */
    String putCaptcha(String tenant, String biz);

    String putCaptcha(String key, String biz, String tenant);

    String putCaptcha(String key, String biz, String tenant, Duration duration);

    String putCaptchaIfAbsent(String key, String biz, String tenant);

    String putCaptchaIfAbsent(String key, String biz, String tenant, Duration duration);

    String getCaptcha(String key, String tenant);

    boolean mathCaptcha(String code, String key, String tenant);

}
