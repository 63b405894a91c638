/*
 * Handles account registration, sign-in and sign-out for the www API. Registration checks the
 * captcha, decides from the account's shape whether it is an email or an 11-digit phone number,
 * rejects accounts that already exist, and creates the person record. Phone sign-in relies on the
 * captcha and calls createByPhone before asking upmIFace for a token; email sign-in requires a
 * password instead. Sign-out delegates to upmTemplate.
 */
package com.prilelor.boxes.iface.mvc;

import com.github.dennisit.vplus.data.utils.StringUtils;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.UpmIFace;
import com.prilelor.boxes.iface.model.entry.SignInEntry;
import com.prilelor.boxes.iface.model.entry.SignUpEntry;
import com.prilelor.boxes.iface.model.view.PersonView;
import com.prilelor.boxes.iface.server.CaptchaIFace;
import com.prilelor.boxes.iface.server.PersonIFace;
import com.spring.boxes.dollar.RegexUtils;
import com.spring.boxes.dollar.enums.GenderTypeEnum;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.springframework.boxes.oauth.starter.upm.UpmTemplate;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.time.LocalDate;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = {"授权服务(Api)"})
@RestController
@RequestMapping(value = "/api/www/security")
public class WwwSecurityController {

    private static final Logger log = LoggerFactory.getLogger(WwwSecurityController.class);

    // Used only by signOut to end the current session.
    @Autowired
    private UpmTemplate upmTemplate;

    // Issues the token map for phone and email sign-in.
    @Autowired
    private UpmIFace upmIFace;

    @Autowired
    private PersonIFace personIFace;

    @Autowired
    private CaptchaIFace captchaIFace;



    @ApiOperation(value = "用户注册")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "body", value = "入参", dataTypeClass = SignUpEntry.class, example = "{\"account\":\"手机号|邮箱\",\"password\":\"test\",\"captcha\":\"52306\",\"nickname\":\"平台测试\"}"),
    })
    @PostMapping("/signUp")
    public ApiResult<?> signUp(@RequestBody SignUpEntry body){

        // 入参校验
        body.preconditions();

        // 校验验证码
        boolean match = captchaIFace.mathCaptcha(body.getAccount(),"signUp",body.getCaptcha());
        // The captcha is verified before the account shape is inspected, so a wrong code fails
        // even for an account that matches neither pattern.
        Preconditions.checkArgument(match,"验证码错误");

        // Stays false if the account is neither an email nor a phone number, which gives a success
        // response carrying false rather than an error. The two patterns cannot both match,
        // because one needs an @ and the other only digits, so at most one branch runs.
        boolean isOk = false;
        // 邮箱格式校验
        if(Pattern.matches("^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", body.getAccount())){
            // 判断用户存在
            PersonView one = personIFace.queryMiniViewByEmail(body.getAccount());
            // An existing email record aborts with IllegalArgumentException. A positive return
            // from createByEmail is treated as success, and the phone branch below follows the
            // same rule.
            Preconditions.checkArgument(Objects.isNull(one),"账号已被注册");
            // 根据邮箱注册
            isOk = personIFace.createByEmail(body.getAccount(),body.getNickname(),body.getPassword(),body.getAvatar(),body.getSex(),body.getBirthday()) > 0;
        }
        // 手机格式校验
        if(Pattern.matches("^1[3456789]\\d{9}$", body.getAccount())){
            // 判断用户存在
            PersonView one = personIFace.queryMiniViewByPhone(body.getAccount());
            Preconditions.checkArgument(Objects.isNull(one),"账号已被注册");
            // 根据手机号注册
            isOk = personIFace.createByPhone(body.getAccount(),body.getNickname(),body.getPassword(),body.getAvatar(),body.getSex(),body.getBirthday()) > 0;
        }

        return ApiResult.success(isOk);
    }

    @ApiOperation(value = "用户登录")
    @ApiImplicitParams(value = {
            @ApiImplicitParam(name = "body", value = "入参", dataTypeClass = SignInEntry.class, example = "{\"account\":\"手机号|邮箱\",\"password\":\"test\",\"captcha\":\"52306\"}"),
    })
    @PostMapping(value = "signIn")
    public ApiResult<?> login(@RequestBody SignInEntry body){

        // 根据邮箱|手机号登录验证
        Preconditions.checkArgument(Objects.nonNull(body),"参数错误");
        // The combined pattern accepts either account shape, and anything else fails here before
        // the captcha or password is consulted.
        Preconditions.checkArgument(RegexUtils.isMatch(body.getAccount(),"^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$|^1[3456789]\\d{9}$"),"账号格式错误(邮箱|手机)");

        // 手机登录
        if(Pattern.matches("^1[3456789]\\d{9}$", body.getAccount())){

            // 校验验证码
            boolean match = captchaIFace.mathCaptcha(body.getAccount(),"signIn",body.getCaptcha());
            Preconditions.checkArgument(match,"验证码错误");

            // 用户不存在直接注册
            personIFace.createByPhone(body.getAccount(),body.getAccount(),body.getAccount() + body.getCaptcha(),"", GenderTypeEnum.SECRET.getValue(),LocalDate.now());

            // createByPhone is called just before this, with the phone as nickname, phone plus
            // captcha as password, secret gender and today as birthday. Its result is not
            // inspected before the phone login is requested.
            Map<String,String> token = upmIFace.loginWithPhone(body.getAccount());
            return ApiResult.success(token);

        }
        // 邮箱登录
        if(Pattern.matches("^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", body.getAccount())){

            // 密码非空校验
            Preconditions.checkArgument(StringUtils.isNotBlank(body.getPassword()),"密码不能为空");

            // Email sign-in skips the captcha, and loginWithEmail receives the submitted password
            // after the non-blank check.
            Map<String,String> token = upmIFace.loginWithEmail(body.getAccount(),body.getPassword());
            return ApiResult.success(token);
        }

        // Fallback for an account that passes the combined check but matches neither full-string
        // pattern.
        throw new ApiException("账号格式错误");
    }

    /**
     * 登出
     */
    @ApiOperation(value = "用户登出")
    @GetMapping("signOut")
    public ApiResult<?> login(){
        // Returns success(true) whenever logout returns without throwing.
        upmTemplate.logout();
        return ApiResult.success(true);
    }

}
