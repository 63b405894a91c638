package com.prilelor.boxes.iface.server;

import java.time.Duration;

/**
 * 功能描述: 验证码接口
 *
 */
public interface CaptchaIFace {

    /**
     * 功能描述: 保存验证码
     *
     * @param key     键
     * @param captcha 验证码
     * @return 返回保存状态
     */
    String putCaptcha(String key, String captcha);

    /**
     * 功能描述: 保存验证码
     *
     * @param scene   场景
     * @param key     键
     * @param captcha 验证码
     * @return 返回保存状态
     */
    String putCaptcha(String scene, String key, String captcha);

    /**
     * 功能描述: 保存验证码
     *
     * @param scene   场景
     * @param key     键
     * @param captcha 验证码
     * @param timeout 超时
     * @return 返回保存状态
     */
    String putCaptcha(String scene, String key, String captcha, Duration timeout);

    /**
     * 功能描述: 保存一个不存在的验证码
     *
     * @param scene   场景
     * @param key     键
     * @param captcha 验证码
     * @return 返回保存状态
     */
    String putCaptchaIfAbsent(String scene, String key, String captcha);

    /**
     * 功能描述: 保存一个不存在的验证码
     *
     * @param scene   场景
     * @param key     键
     * @param captcha 验证码
     * @param timeout 超时
     * @return 返回验证码
     */
    String putCaptchaIfAbsent(String scene, String key, String captcha, Duration timeout);

    /**
     * 功能描述: 获取验证码
     *
     * @param scene 场景
     * @param key   键
     * @return 返回验证码
     */
    String getCaptcha(String scene, String key);

    /**
     * 功能描述: 校验验证码
     *
     * @param scene   场景
     * @param key     键
     * @param captcha 验证码
     * @return 返回校验状态
     */
    boolean mathCaptcha(String scene, String key, String captcha);
}
