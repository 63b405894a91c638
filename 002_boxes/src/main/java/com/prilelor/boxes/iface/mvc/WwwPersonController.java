/*
 * Serves user-profile endpoints under /api/www/user. Each handler reads a JSON body or a validated
 * PersonEntry and hands it to PersonIFace, returning the result through ApiResult.success. All
 * handlers except password reset take the user id from ScopeKey and reject values of zero or below
 * with UNAUTHORIZED, so updates target the session's user, not an id from the body. Password reset
 * instead finds the account from the body. It first checks a captcha through CaptchaIFace, then
 * looks the person up by phone or email and resets by the id it found.
 */
package com.prilelor.boxes.iface.mvc;

import com.alibaba.fastjson.JSONObject;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.PersonEntry;
import com.prilelor.boxes.iface.model.view.PersonView;
import com.prilelor.boxes.iface.space.CaptchaIFace;
import com.prilelor.boxes.iface.space.PersonIFace;
import com.spring.boxes.dollar.ValidateUtils;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.ApiStatus;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;

import java.util.Objects;
import java.util.regex.Pattern;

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
import org.springframework.web.bind.annotation.RestController;

/**
 * @Title WwwPersonController
 * @Package com.prilelor.boxes.iface.mvc
 */
@Api(tags = "用户服务(Api)")
@RestController
@RequestMapping(value = "/api/www/user")
public class WwwPersonController {

    private final static Logger log = LoggerFactory.getLogger(WwwPersonController.class);

    @Autowired
    private PersonIFace personIFace;

    /**
     * Only resetPassword uses this, to check the submitted code before any account lookup.
     */
    @Autowired
    private CaptchaIFace captchaIFace;

    /**
     * 查询基本信息
     * @return
     */
    @ApiOperation(value = "查询信息")
    @RequiresAuthentication
    @GetMapping(value = "/userInfo/query")
    public ApiResult<?> queryUserInfo(){

        long userId = ScopeKey.getUserId();
        if (userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED);
        }

        PersonView one = personIFace.queryMiniViewById(userId);
        return ApiResult.success(one);
    }

    /**
     * 修改头像
     * @param body
     * @return
     */
    @ApiOperation(value = "修改头像")
    @RequiresAuthentication
    @PostMapping(value = "/avatar/update")
    public ApiResult<?> updateAvatar(@RequestBody JSONObject body){

        long userId = ScopeKey.getUserId();
        if (userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED);
        }
        // fastjson getString returns null for a missing key, and that value is forwarded without a
        // check.
        boolean isOk = personIFace.updateAvatar(userId,body.getString("avatar"));
        return ApiResult.success(isOk);
    }

    /**
     * 修改手机
     * @param body
     * @return
     */
    @ApiOperation(value = "修改手机")
    @RequiresAuthentication
    @PostMapping(value = "/phone/update")
    public ApiResult<?> updatePhone(@RequestBody JSONObject body){

        long userId = ScopeKey.getUserId();
        if (userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED);
        }
        // No phone format check happens here; the raw string goes to PersonIFace.
        boolean isOk = personIFace.updatePhone(userId,body.getString("phone"));
        return ApiResult.success(isOk);
    }

    /**
     * 修改邮箱
     * @param body
     * @return
     */
    @ApiOperation(value = "修改邮箱")
    @RequiresAuthentication
    @PostMapping(value = "/email/update")
    public ApiResult<?> updateEmail(@RequestBody JSONObject body){

        long userId = ScopeKey.getUserId();
        if (userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED);
        }
        // As with phone, the email string is forwarded unvalidated.
        boolean isOk = personIFace.updateEmail(userId,body.getString("email"));
        return ApiResult.success(isOk);
    }

    /**
     * 修改密码
     * @param entry
     * @return
     */
    @ApiOperation(value = "修改密码")
    @RequiresAuthentication
    @PostMapping(value = "/password/update")
    public ApiResult<?> updatePassword(@RequestBody JSONObject entry){
        long userId = ScopeKey.getUserId();
        if (userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED);
        }
        // Both the old and the new password are passed; comparing the old one is left to
        // PersonIFace.
        boolean isOk = personIFace.updatePassword(userId, entry.getString("oldPassword"),
                        entry.getString("newPassword"));
        return ApiResult.success(isOk);
    }

    /**
     * 重置密码
     * @param body
     * @return
     */
    @ApiOperation(value = "重置密码")
    @RequiresAuthentication
    @PostMapping(value = "/password/reset")
    public ApiResult<?> resetPassword(@RequestBody JSONObject body){
        // This handler uses no session user id; the target account comes entirely from the body.
        String captcha = body.getString("captcha");
        String account = body.getString("account");
        String password = body.getString("password");
        boolean match = captchaIFace.mathCaptcha(account,"resetPassword",captcha);
        // The captcha is checked before the account lookup, so a wrong code fails with 验证码错误 even
        // for an unknown account.
        Preconditions.checkArgument(match,"验证码错误");
        PersonView one;
        // 非邮箱格式的账号按手机号查询
        if(!Pattern.matches("^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$",account)){
            // The email pattern needs a dot-separated domain, so "user@host" fails the match and
            // is looked up as a phone number.
            one = personIFace.queryMiniViewByPhone(account);
        }else{
            one = personIFace.queryMiniViewByEmail(account);
        }
        // An account with no match by phone or email fails with 账号无效.
        Preconditions.checkArgument(Objects.nonNull(one),"账号无效");

        // The reset uses the id of the person found by the lookup, not a session id.
        boolean isOk = personIFace.resetPassword(one.getId(),password);
        return ApiResult.success(isOk);
    }

    /**
     * 修改信息
     * @param entry
     * @return
     */
    @ApiOperation(value = "修改信息")
    @RequiresAuthentication
    @PostMapping(value = "/userInfo/update")
    public ApiResult<?> updatePerson(@Validated @RequestBody PersonEntry entry, BindingResult binding){

        // Because BindingResult directly follows the @Validated parameter, Spring records
        // validation failures here instead of throwing; only the first error is reported.
        if(binding.hasErrors()){
            throw new ApiException(ValidateUtils.wrapErrorFirst(binding));
        }

        long userId = ScopeKey.getUserId();
        if(userId <= 0){
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED,"会话过期，请重新登录");
        }

        // The id is forced to the session user, so an id in the body cannot redirect the update.
        entry.setId(userId);

        boolean isOk = personIFace.updatePerson(entry);
        return ApiResult.success(isOk);
    }
}
