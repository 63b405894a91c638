/*
 * Serves the front-end user endpoints under /api/www/user: looking up a user's info and changing
 * avatar, phone, email, password and profile fields. Each handler reads its inputs from a request
 * parameter or JSON body and, where needed, takes the acting user's id from the Sa-Token login
 * session. It then hands them to the injected PersonIFace and wraps the returned view or boolean
 * in ApiResult.success. Failed Preconditions checks throw IllegalArgumentException before any
 * service call is made.
 */
package com.prilelor.boxes.mvc.www;

import cn.dev33.satoken.stp.StpUtil;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.PersonEntry;
import com.prilelor.boxes.iface.model.view.PersonView;
import com.prilelor.boxes.iface.server.PersonIFace;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValidateUtils;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.WwwApi;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.validation.BindingResult;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 前台-用户模块
 */
@Api(tags = "账号服务(Api)")
@WwwApi
@RestController
@RequestMapping("/api/www/user")
public class WwwPersonController {
    private static final Logger log = LoggerFactory.getLogger(WwwPersonController.class);
    /**
     * Sole collaborator; every handler delegates its work here and keeps no state of its own.
     */
    @Autowired
    private PersonIFace personIFace;

    /**
     * 查询用户信息接口
     */
    @ApiOperation("查询信息")
    @RequiresAuthentication
    @GetMapping("/userInfo/query")
    public ApiResult<?> queryUserInfo(@RequestParam(name = "userId") long userId) {
        // Rejects zero and negative ids, so userId=0 fails here with IllegalArgumentException
        // before the session is read.
        Preconditions.checkArgument(userId > 0, "参数错误");
        // The logged-in user's id is passed as the visitor alongside the target userId, so the
        // same target can be queried on behalf of different callers.
        long visitorId = StpUtil.getLoginIdAsLong();
        PersonView one = this.personIFace.queryMiniViewById(userId, visitorId);
        return ApiResult.success(one);
    }

    /**
     * 修改头像
     */
    @ApiOperation("修改头像")
    @RequiresAuthentication
    @PostMapping("/avatar/update")
    public ApiResult<?> updateAvatar(@RequestBody JSONObject body) {
        // The id comes from the session, not the body, so this call can only change the caller's
        // own avatar; a missing "avatar" key reaches the service as null.
        long userId = StpUtil.getLoginIdAsLong();
        boolean isOk = this.personIFace.updateAvatar(userId, body.getString("avatar"));
        return ApiResult.success(isOk);
    }

    /**
     * 修改手机
     */
    @ApiOperation("修改手机")
    @RequiresAuthentication
    @PostMapping("/phone/update")
    public ApiResult<?> updatePhone(@RequestBody JSONObject body) {
        long userId = StpUtil.getLoginIdAsLong();
        // Account and captcha are forwarded unchecked; fastjson getString yields null when a key
        // is absent.
        String account = body.getString("account");
        String captcha = body.getString("captcha");
        boolean isOk = this.personIFace.updatePhoneWithCaptcha(userId, account, captcha);
        return ApiResult.success(isOk);
    }

    /**
     * 修改邮箱
     */
    @ApiOperation("修改邮箱")
    @RequiresAuthentication
    @PostMapping("/email/update")
    public ApiResult<?> updateEmail(@RequestBody JSONObject body) {
        // Same flow as the phone update: session id plus unchecked account and captcha.
        long userId = StpUtil.getLoginIdAsLong();
        String account = body.getString("account");
        String captcha = body.getString("captcha");
        boolean isOk = this.personIFace.updateEmailWithCaptcha(userId, account, captcha);
        return ApiResult.success(isOk);
    }

    /**
     * 修改密码
     */
    @ApiOperation("修改密码")
    @RequiresAuthentication
    @PostMapping("/password/updateByUserId")
    public ApiResult<?> updatePasswordByUserId(@RequestBody JSONObject body) {
        long userId = StpUtil.getLoginIdAsLong();
        String password = body.getString("password");
        String rePassword = body.getString("rePassword");
        // The blank check must run first, which also guarantees password is non-null for the
        // equals call below.
        Preconditions.checkArgument(StringUtils.isNotBlank(password) && StringUtils.isNotBlank(rePassword), "参数错误");
        // Example: password "abc" with rePassword "abd" passes the blank check but fails here with
        // the mismatch message.
        Preconditions.checkArgument(password.equals(rePassword), "两次密码不一致");

        boolean isOk = this.personIFace.updatePasswordByUserId(userId, password);
        return ApiResult.success(isOk);
    }

    /**
     * 修改密码
     */
    @ApiOperation("修改密码")
    @RequiresAuthentication
    @PostMapping("/password/updateByPassword")
    public ApiResult<?> updatePasswordByPassword(@RequestBody JSONObject body) {
        long userId = StpUtil.getLoginIdAsLong();
        String oldPassword = body.getString("oldPassword");
        String newPassword = body.getString("newPassword");

        // Unlike updateByUserId, neither password is checked here; both pass straight to the
        // service with the session id.
        boolean isOk = this.personIFace.updatePassword(userId, oldPassword, newPassword);
        return ApiResult.success(isOk);
    }

    /**
     * 重置密码
     */
    @ApiOperation("重置密码")
    @RequiresAuthentication
    @PostMapping("/password/updateByPhone")
    public ApiResult<?> updatePasswordByPhone(@RequestBody JSONObject body) {
        // No session id is read; the account and captcha alone identify whose password is reset.
        String account = body.getString("account");
        String captcha = body.getString("captcha");
        String password = body.getString("password");

        // The service takes password before captcha, the reverse of the order they are read above.
        boolean isOk = this.personIFace.updatePasswordByPhone(account, password, captcha);
        return ApiResult.success(isOk);
    }

    /**
     * 重置密码
     */
    @ApiOperation("重置密码")
    @RequiresAuthentication
    @PostMapping("/password/updateByEmail")
    public ApiResult<?> updatePasswordByEmail(@RequestBody JSONObject body) {
        String account = body.getString("account");
        String captcha = body.getString("captcha");
        String password = body.getString("password");

        // Same argument order as the phone reset: account, password, captcha.
        boolean isOk = this.personIFace.updatePasswordByEmail(account, password, captcha);
        return ApiResult.success(isOk);
    }

    /**
     * 修改信息
     */
    @ApiOperation("修改信息")
    @RequiresAuthentication
    @PostMapping("/userInfo/update")
    public ApiResult<?> updatePerson(@Validated @RequestBody PersonEntry entry, BindingResult binding) {
        // @Validated places constraint violations in binding instead of throwing, and only the
        // first one is turned into the ApiException message.
        if (binding.hasErrors()) {
            throw new ApiException(ValidateUtils.wrapErrorFirst(binding));
        }
        // Any id sent in the body is overwritten with ScopeKey.getUserId(), so the update always
        // targets that user.
        entry.setId(ScopeKey.getUserId());
        boolean isOk = this.personIFace.updatePerson(entry);
        return ApiResult.success(isOk);
    }

}
