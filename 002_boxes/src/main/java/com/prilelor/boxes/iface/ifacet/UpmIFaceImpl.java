/*
 * Signs users in by phone, or by email and password, and signs them out, tying a Shiro session to
 * a JWT. Both logins check the account string's format, load the Authority record through
 * authorityIFace and pass it to getJwtToken. getJwtToken logs the current Shiro subject in with a
 * new token and returns the claims plus the token. logout clears the cookie named by
 * jwtProperties.getTokenName(), the same key under which login returns the token.
 */
package com.prilelor.boxes.iface.ifacet;

import com.github.dennisit.vplus.data.security.AuthorityIFace;
import com.google.common.base.Preconditions;
import com.google.common.collect.Maps;
import com.prilelor.boxes.iface.UpmIFace;
import com.spring.boxes.dollar.DigestUtils;
import com.spring.boxes.dollar.TimeUtils;
import com.spring.boxes.dollar.WebUtils;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.term.Authority;
import com.springframework.boxes.oauth.starter.jwt.JwtProperties;
import com.springframework.boxes.oauth.starter.jwt.JwtSubject;
import com.springframework.boxes.oauth.starter.jwt.JwtToken;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.regex.Pattern;

import org.apache.shiro.SecurityUtils;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.authc.DisabledAccountException;
import org.apache.shiro.authc.IncorrectCredentialsException;
import org.apache.shiro.authc.LockedAccountException;
import org.apache.shiro.authc.UnknownAccountException;
import org.apache.shiro.subject.Subject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class UpmIFaceImpl implements UpmIFace {

    private static final Logger log = LoggerFactory.getLogger(UpmIFaceImpl.class);
    @Autowired
    private JwtProperties jwtProperties;
    @Autowired
    private AuthorityIFace<Authority, Long> authorityIFace;

    @Override
    public Map<String, String> loginWithPhone(String phone) {
        // Only an 11-digit string passes: a 1, then a digit from 3 to 9, then nine more digits. No
        // credential is compared before getJwtToken runs.
        Preconditions.checkArgument(Pattern.matches("^1[3456789]\\d{9}$", phone), "账号格式错误");
        Authority person = authorityIFace.selectByPhone(phone);
        Preconditions.checkArgument(Objects.nonNull(person), "账号不存在");
        return getJwtToken(person, phone);
    }

    @Override
    public Map<String, String> loginWithEmail(String email, String password) {
        Preconditions.checkArgument(Pattern.matches("^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", email), "账号格式错误");
        Authority person = authorityIFace.selectByEmail(email);
        Preconditions.checkArgument(Objects.nonNull(person), "账号不存在");
        // The stored password must equal the MD5 hex of the given password combined with the
        // record's salt.
        Preconditions.checkArgument(person.getPassword().equals(DigestUtils.md5Hex(password, person.getSalt())), "密码不正确");
        return getJwtToken(person, email);
    }


    @Override
    public boolean logout() {
        Subject subject = SecurityUtils.getSubject();
        // 登出前取得当前用户, 登出后身份信息已被清除
        Authority authority = (Authority) subject.getPrincipal();
        subject.logout();
        // 清空认证信息
        WebUtils.clearCookie(jwtProperties.getTokenName());
        // 记录下退出日志
        log.info("[用户登出] account:{}, time:{}", Optional.ofNullable(authority).map(x -> x.getAccount()), TimeUtils.nowFormat("yyyy-MM-dd HH:mm:ss"));
        // The log prints the Optional itself, such as Optional.empty when no one was signed in.
        // The method returns true whenever no exception is thrown.
        return true;
    }


    /**
     * 生成JwtToken信息
     */
    private Map<String, String> getJwtToken(Authority person, String account) {
        // user_id and account go in first because the map is handed to JwtSubject.create. expire
        // and the token are added only after a successful login.
        Map<String, String> map = Maps.newHashMapWithExpectedSize(10);
        map.put("user_id", String.valueOf(person.getUserId()));
        map.put("account", account);
        // The catches run most specific first. Shiro's LockedAccountException extends
        // DisabledAccountException, and all four extend AuthenticationException, so reordering
        // them would not compile.
        try {
            // The subject is built from the claims map and the record's stored password value. The
            // lifetime, in minutes, comes from jwtProperties.
            JwtToken token = new JwtToken(JwtSubject.create(map, person.getPassword()), jwtProperties.getExpiresInMinutes());
            // 从SecurityUtils里边创建一个 subject
            Subject subject = SecurityUtils.getSubject();
            // 用户名登陆
            subject.login(token);
            // 在调用了login方法后，SecurityManager会收到AuthenticationToken，并将其发送给已配置的Realm执行必须的认证检查
            // 每个Realm都能在必要时对提交的AuthenticationTokens作出反应
            if (subject.isAuthenticated()) {
                // If login returns but the subject is not authenticated, the caller gets back only
                // user_id and account, with no token entry.
                map.put("expire", String.valueOf(token.getExpiresInMinutes()));
                map.put(jwtProperties.getTokenName(), String.valueOf((Object) token.getCredentials()));
                log.info("[用户登入] account:{}, time:{},", account, TimeUtils.nowFormat("yyyy-MM-dd HH:mm:ss"));
            }
        } catch (UnknownAccountException e) {
            // 账号不存在
            throw new ApiException("账号或密码不正确!", e);
        } catch (LockedAccountException e) {
            // 账号被锁定
            throw new ApiException("账号违规被锁定!", e);
        } catch (IncorrectCredentialsException e) {
            // 密码错误
            throw new ApiException("账号或密码错误!", e);
        } catch (DisabledAccountException e) {
            // 登入权限太低
            throw new ApiException("用户权限级别太低无法登入!", e);
        } catch (AuthenticationException e) {
            // 其他认证错误
            throw new ApiException("用户或密码不正确");
        } catch (Throwable e) {
            // Any other failure, such as one while building the token, is reported as a generic
            // retry message that keeps the cause.
            throw new ApiException("网络错误,请稍后重试!", e);
        }
        return map;
    }

}
