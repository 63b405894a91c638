package com.prilelor.boxes.iface.server;

import com.spring.boxes.dollar.term.Authority;

import java.util.Map;

/**
 * 功能描述: 登录认证接口
 *
 */
public interface OauthIFace {

    /**
     * 功能描述: 根据手机查询校验对象
     *
     * @param phone 手机号码
     * @return 返回校验对象
     */
    Authority selectByPhone(String phone);

    /**
     * 功能描述: 根据邮箱查询校验对象
     *
     * @param email 邮箱
     * @return 返回校验对象
     */
    Authority selectByEmail(String email);

    /**
     * 功能描述: 根据用户ID查询校验对象
     *
     * @param userId 用户ID
     * @return 返回校验对象
     */
    Authority selectByUserId(long userId);

    /**
     * 功能描述: 根据OpenId查询校验对象
     *
     * @param appCode 应用编号
     * @param openId  OpenId
     * @return 返回校验对象
     */
    Authority selectByOpenId(String appCode, String openId);

    /**
     * 功能描述: 根据OpenId查询校验对象
     *
     * @param openId OpenId
     * @return 返回校验对象
     */
    Authority selectByOpenId(String openId);

    /**
     * 功能描述: 根据手机查询用户信息
     *
     * @param phone 手机号码
     * @return 返回Token信息集合
     */
    Map<String, Object> loginByPhone(String phone);

    /**
     * 功能描述: 根据用户ID查询用户信息
     *
     * @param userId 用户ID
     * @return 返回Token信息集合
     */
    Map<String, Object> loginByUserId(long userId);

    /**
     * 功能描述: 根据邮箱查询用户信息
     *
     * @param email    邮箱
     * @param nickname 用户昵称
     * @return 返回Token信息集合
     */
    Map<String, Object> loginByEmail(String email, String nickname);

    /**
     * 功能描述: 退出登录
     */
    void logout();
}
