/*
 * Issues verification codes over HTTP in two ways: a text code for an email or mobile account, and
 * an image code tied to the caller's HTTP session. The text endpoint checks the account format,
 * refuses while a code for the same account and function is still stored, then asks the captcha
 * service to create one. The image endpoint generates a code, stores its text under a
 * session-derived key and the requested function, and then writes the picture to the response.
 */
package com.prilelor.boxes.mvc.www;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.server.CaptchaIFace;
import com.spring.boxes.dollar.RegexUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.WwwApi;
import com.wf.captcha.SpecCaptcha;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.awt.Font;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.SneakyThrows;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "口令服务(Api)")
@WwwApi
@RestController
@RequestMapping("/api/www/captcha")
public class WwwCaptchaController {

    @Autowired
    private CaptchaIFace captchaIFace;

    @ApiOperation(value = "文本验证码")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "account", value = "手机号|邮箱", dataTypeClass = String.class),
            @ApiImplicitParam(name = "function", value = "功能函数(signIn:登录(默认)，signUp:注册: pwdFind:找回密码)", dataTypeClass = String.class),
    })
    @GetMapping("/text/getCode")
    public ApiResult<?> phoneCode(@RequestParam(name = "account") String account,
                                  @RequestParam(name = "function", required = false, defaultValue = "signIn") String func) {
        // The account must be either an email-style address or an 11-digit number starting with 1
        // whose second digit is 3 to 9. For example, "13812345678" passes and "12812345678" fails;
        // a failure throws IllegalArgumentException with the given message.
        Preconditions.checkArgument(RegexUtils.isMatch(account, "^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$|^1[3456789]\\d{9}$"), "账号格式错误(邮箱|手机)");
        String oldVal = captchaIFace.getCaptcha(account, func);
        // A non-blank stored value means an earlier code for this account and function is still
        // held, so the request is rejected instead of issuing a second code.
        Preconditions.checkArgument(StringUtils.isBlank(oldVal), "当前验证码在有效期");
        String newVal = captchaIFace.putCaptcha(account, func);
        // The response carries only a boolean, which is true when putCaptcha returned a non-blank
        // value; the code itself is not returned.
        return ApiResult.success(!StringUtils.isBlank(newVal));
    }

    @ApiOperation(value = "图片验证码")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "function", value = "功能函数(signIn:登录(默认)，signUp:注册: pwdFind:找回密码)", dataTypeClass = String.class),
    })
    @GetMapping("/image/getCode")
    @SuppressWarnings("Duplicates")
    @SneakyThrows
    public void imageCode(HttpServletRequest request,
                          HttpServletResponse response,
                          @RequestParam(name = "function", required = false, defaultValue = "signIn") String func) {
        // The key comes from the session id rather than an account, so each browser session holds
        // its own image code per function.
        String account = String.format("_captcha:%s", request.getSession().getId());
        // The image is 130 by 48 pixels and holds 5 characters.
        SpecCaptcha specCaptcha = new SpecCaptcha(130, 48, 5);
        specCaptcha.setFont(new Font("Verdana", Font.PLAIN, 32));  // 设置字体
        specCaptcha.setCharType(2);
        // Only the lowercased text is stored, so that is the form any later check sees.
        String code = specCaptcha.text().toLowerCase();
        // The code is stored before the image is written, so it exists even if streaming the image
        // fails.
        captchaIFace.putCaptcha(account, func, code);
        response.setContentType("image/gif");
        // These three headers disable caching, so the browser always shows the image that matches
        // the code just stored.
        response.setHeader("Pragma", "No-cache");
        response.setHeader("Cache-Control", "no-cache");
        response.setDateHeader("Expires", 0L);
        specCaptcha.out(response.getOutputStream());
    }

}
