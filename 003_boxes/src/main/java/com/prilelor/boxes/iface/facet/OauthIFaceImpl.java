/*
 * Handles sign-in and authorization lookups for Sa-Token. Authority records are found by phone,
 * email, user id or open id by blocking on asynchronous fetchers. Login methods validate the
 * input, find the person, call StpUtil.login, read the token info that login created, and merge it
 * with the person view into one map. Through StpInterface, Sa-Token asks this bean for a user's
 * permission strings and role names. Permissions come from ResourcesIFace, roles come from
 * RoleTrunkApi, and both are passed the same fixed default role id.
 */
package com.prilelor.boxes.iface.facet;

import cn.dev33.satoken.stp.SaTokenInfo;
import cn.dev33.satoken.stp.StpInterface;
import cn.dev33.satoken.stp.StpUtil;
import cn.hutool.core.bean.BeanUtil;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.dennisit.vplus.data.security.AuthorityIFace;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.prilelor.boxes.iface.model.view.PersonView;
import com.prilelor.boxes.iface.server.OauthIFace;
import com.prilelor.boxes.iface.server.PersonIFace;
import com.prilelor.boxes.iface.server.ResourcesIFace;
import com.prilelor.boxes.mould.entity.Person;
import com.prilelor.boxes.mould.fetcher.async.PersonTrunkApi;
import com.prilelor.boxes.mould.fetcher.async.RoleTrunkApi;
import com.prilelor.boxes.mould.service.IPersonService;
import com.spring.boxes.dollar.term.Authority;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.regex.Pattern;

import org.apache.commons.codec.digest.DigestUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * 系统授权实现
 */
@Lazy
@Service
public class OauthIFaceImpl implements OauthIFace, StpInterface, AuthorityIFace<Authority, Long> {
    private final static Logger log = LoggerFactory.getLogger(OauthIFaceImpl.class);

    @Autowired
    private RoleTrunkApi roleTrunkApi;
    @Autowired
    private PersonTrunkApi personTrunkApi;

    @Autowired
    private ResourcesIFace resourcesIFace;
    @Autowired
    private PersonIFace personIFace;

    @Autowired
    private IPersonService personService;

    @Override
    public Authority selectByPhone(String phone) {
        Authority authority = null;
        try {
            // Blocks until the asynchronous lookup completes and returns whatever it produced,
            // including null when the fetcher found nothing.
            authority = personTrunkApi.selectAuthByPhone(phone).get();
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
            // Waiting on the future clears the thread's interrupt flag when it throws, so the flag
            // is set again before rethrowing and callers further up still see the interruption.
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            // Every failure, including an ExecutionException from the async call, is logged and
            // rethrown unchecked, so an error never shows up as a null result.
            throw new IllegalStateException(e);
        }
        return authority;
    }

    @Override
    public Authority selectByEmail(String email) {
        Authority authority = null;
        try {
            // Same blocking lookup and error handling as selectByPhone, keyed by email.
            authority = personTrunkApi.selectAuthByEmail(email).get();
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new IllegalStateException(e);
        }
        return authority;
    }

    @Override
    public Authority selectByUserId(long userId) {
        Authority authority = null;
        try {
            // Same blocking lookup and error handling, keyed by user id.
            authority = personTrunkApi.selectAuthByUserId(userId).get();
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new IllegalStateException(e);
        }
        return authority;
    }

    @Override
    public Authority selectByOpenId(String provider, String openId) {
        Authority authority = null;
        try {
            // Same pattern, keyed by the provider together with the open id.
            authority = personTrunkApi.selectByOpenId(provider, openId).get();
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new IllegalStateException(e);
        }
        return authority;
    }

    @Override
    public Authority selectByOpenId(String openId) {
        Authority authority = null;
        try {
            // Same pattern, keyed by open id alone with no provider.
            authority = personTrunkApi.selectByOpenId(openId).get();
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
            if (e instanceof InterruptedException) {
                Thread.currentThread().interrupt();
            }
            throw new IllegalStateException(e);
        }
        return authority;
    }

    /**
     * The phone pattern accepts exactly 11 digits, where the first is 1 and the second is 3 to 9.
     * A 10-digit value or one starting 12 fails with IllegalArgumentException before any lookup is
     * made.
     */
    @Override
    public Map<String, Object> loginByPhone(String phone) {
        // 快捷登录只支持手机接口
        Preconditions.checkArgument(Pattern.matches("^1[3456789]\\d{9}$", phone), "账号格式错误");
        PersonView personView = personIFace.queryMiniViewByPhone(phone);
        Preconditions.checkArgument(Objects.nonNull(personView), "账号不存在");

        // Creates the Sa-Token login for the person's id. getTokenInfo reads the token of the
        // current login, so it must come after this call.
        StpUtil.login(personView.getId());

        // 获取登录凭证
        SaTokenInfo saTokenInfo = StpUtil.getTokenInfo();
        // 附加一些必要的信息进 Map 返回
        return toAuthorityResult(saTokenInfo, personView);
    }

    /**
     * Logs in by id with only an existence check. There is no format check and no password.
     */
    @Override
    public Map<String, Object> loginByUserId(long userId) {
        // 快捷登陆只支持用户ID
        PersonView personView = personIFace.queryMiniViewById(userId);
        Preconditions.checkArgument(Objects.nonNull(personView), "账号不存在");

        StpUtil.login(personView.getId());

        // 获取登录凭证
        SaTokenInfo saTokenInfo = StpUtil.getTokenInfo();
        // 附加一些必要的信息进 Map 返回
        return toAuthorityResult(saTokenInfo, personView);
    }

    /**
     * 通过邮箱登录
     */
    @Override
    public Map<String, Object> loginByEmail(String email, String password) {
        // 校验邮箱格式
        Preconditions.checkArgument(Pattern.matches("^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$",
                email), "账号格式错误");
        // Finds the person by exact email match, ordered by id.
        LambdaQueryWrapper<Person> wp = Wrappers.lambdaQuery();
        wp.eq(Person::getEmail, email)
                .orderByAsc(Person::getId);
        Person person = personService.getOne(wp);
        Preconditions.checkArgument(Objects.nonNull(person), "账号不存在");
        // The stored password must equal the lowercase hex MD5 of the given password followed by
        // the salt. For example, password abc with salt xy is hashed as md5Hex of abcxy.
        // MessageDigest.isEqual compares the two byte arrays, and any mismatch fails with
        // IllegalArgumentException.
        Preconditions.checkArgument(MessageDigest.isEqual(person.getPassword().getBytes(StandardCharsets.UTF_8),
                        DigestUtils.md5Hex(password + person.getSalt()).getBytes(StandardCharsets.UTF_8))
                , "密码不正确");
        // Logs in with the entity id. The person view added to the result is fetched after the
        // token is read.
        StpUtil.login(person.getId());

        // 获取登录凭证
        SaTokenInfo saTokenInfo = StpUtil.getTokenInfo();
        // 获取用户信息
        PersonView personView = personIFace.queryMiniViewById(person.getId());
        // 附加一些必要的信息进 Map 返回
        return toAuthorityResult(saTokenInfo, personView);
    }

    /**
     * 附加一些必要的信息进 Map 返回
     */
    private Map<String, Object> toAuthorityResult(SaTokenInfo saTokenInfo,
                                                  PersonView personView) {
        // Person view fields go in first and token info fields second, so on a shared key the
        // token info value wins. A null argument is skipped, and the result is never null.
        Map<String, Object> context = Maps.newHashMap();
        if (Objects.nonNull(personView)) {
            context.putAll(BeanUtil.beanToMap(personView));
        }
        if (Objects.nonNull(saTokenInfo)) {
            context.putAll(BeanUtil.beanToMap(saTokenInfo));
        }
        return context;
    }

    @Override
    public List<String> getPermissionList(Object loginId, String loginType) {
        // The login id is parsed from its string form. A non-numeric id throws
        // NumberFormatException here, outside the try, so it reaches Sa-Token. loginType is not
        // used.
        long userId = Long.parseLong(String.valueOf(loginId));
        Set<String> permission = Sets.newHashSet();
        try {
            // 1001L is passed as the default role id, so the result is the user's own permissions
            // plus those of that role.
            permission = resourcesIFace.selectUserResourcePermissions(userId
                    , 1001L);
        } catch (Exception e) {
            // Lookup failures are only logged, so the user gets an empty permission list instead
            // of an error.
            log.error(e.getLocalizedMessage(), e);
        }
        return Lists.newArrayList(permission);
    }

    @Override
    public List<String> getRoleList(Object loginId, String loginType) {
        long userId = Long.parseLong(String.valueOf(loginId));
        Set<String> roles = Sets.newHashSet();
        try {
            // Blocks on the asynchronous role-name lookup, using the same default role id as
            // getPermissionList.
            roles = roleTrunkApi
                    .selectUserRoleNames(userId, 1001L).get();
        } catch (Exception e) {
            // As with permissions, failures and interruptions are logged and produce an empty role
            // list.
            log.error(e.getLocalizedMessage(), e);
        }
        return Lists.newArrayList(roles);
    }

    @Override
    public void logout() {
        // Ends the Sa-Token login of the current request's session.
        StpUtil.logout();
    }
}
