/*
 * Handles sign-up, sign-in, profile lookup, login status and logout for accounts that are either
 * email addresses or 11-digit mobile numbers. The same two regexes classify the account in every
 * method and choose the branch taken. Sign-up checks a code stored under the "signUp" function,
 * refuses an account that already exists, and creates the person by email or by phone. Email
 * sign-in uses a password, while phone sign-in checks a "signIn" code, creates a person record for
 * the number and then logs in by phone. The profile call reads the current user id from ScopeKey
 * and attaches that user's menu resources as a sorted tree.
 */
package com.prilelor.boxes.mvc.www;

import cn.dev33.satoken.stp.StpUtil;

import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.SignInEntry;
import com.prilelor.boxes.iface.model.entry.SignUpEntry;
import com.prilelor.boxes.iface.model.view.PersonView;
import com.prilelor.boxes.iface.model.view.ResourcesView;
import com.prilelor.boxes.iface.server.CaptchaIFace;
import com.prilelor.boxes.iface.server.OauthIFace;
import com.prilelor.boxes.iface.server.PersonIFace;
import com.prilelor.boxes.iface.server.ResourcesIFace;
import com.spring.boxes.dollar.RegexUtils;
import com.spring.boxes.dollar.enums.GenderTypeEnum;
import com.spring.boxes.dollar.enums.ResourcesType;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.TreeFunction;
import com.spring.boxes.dollar.support.WwwApi;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.time.LocalDate;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Api(tags = "登录服务(Api)")
@WwwApi
@RestController
@RequestMapping("/api/www/user/")
public class WwwOauthController {

    private static final Logger log = LoggerFactory.getLogger(WwwOauthController.class);

    @Autowired
    private CaptchaIFace captchaIFace;
    @Autowired
    private PersonIFace personIFace;
    @Autowired
    private ResourcesIFace resourcesIFace;
    /**
     * Although the field is named authorityIFace, it holds the OauthIFace service that performs
     * email and phone login and logout.
     */
    @Autowired
    private OauthIFace authorityIFace;

    @ApiOperation("用户注册")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "body", value = "入参", dataTypeClass = SignUpEntry.class, example = "{\"account\":\"手机号|邮箱\",\"password\":\"test\",\"captcha\":\"52306\",\"nickname\":\"平台测试\"}")
    })
    @PostMapping("/signUp")
    public ApiResult<?> signUp(@RequestBody SignUpEntry body) {
        Preconditions.checkArgument(Objects.nonNull(body), "参数错误");
        String account = body.getAccount();
        // Blank accounts and accounts that are neither an email address nor a mobile number are
        // rejected before any service call.
        Preconditions.checkArgument(StringUtils.isNotBlank(account)
                && RegexUtils.isMatch(account, "^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$|^1[3456789]\\d{9}$"), "账号格式错误(邮箱|手机)");
        // When no nickname is given, the account string is used as the nickname.
        if (StringUtils.isBlank(body.getNickname())) {
            body.setNickname(account);
        }
        // The submitted code must match the one held for this account under the "signUp" function,
        // which is the function value a client passes when requesting a text code for
        // registration.
        boolean match = captchaIFace.mathCaptcha(body.getAccount(), "signUp", body.getCaptcha());
        Preconditions.checkArgument(match, "验证码错误");
        long userId = 0;
        // The email branch looks up an existing person by email first and rejects duplicates
        // before creating the account.
        if (Pattern.matches("^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", body.getAccount())) {
            PersonView one = personIFace.queryMiniViewByEmail(body.getAccount());
            Preconditions.checkArgument(Objects.isNull(one), "账号已被注册");
            userId = personIFace.createByEmail(body.getAccount(), body.getNickname(), body.getPassword(), body.getAvatar(), body.getSex(), body.getBirthday());
        }
        // The phone branch performs the same duplicate check and creation, but keyed by phone
        // number.
        if (Pattern.matches("^1[3456789]\\d{9}$", body.getAccount())) {
            PersonView one = personIFace.queryMiniViewByPhone(body.getAccount());
            Preconditions.checkArgument(Objects.isNull(one), "账号已被注册");
            userId = personIFace.createByPhone(body.getAccount(), body.getNickname(), body.getPassword(), body.getAvatar(), body.getSex(), body.getBirthday());
        }
        return ApiResult.success(userId);
    }

    @ApiOperation("用户登录")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "body", value = "入参", dataTypeClass = SignInEntry.class, example = "{\"account\":\"手机号|邮箱\",\"password\":\"test\",\"captcha\":\"52306\"}")
    })
    @PostMapping("signIn")
    public ApiResult<?> login(@RequestBody SignInEntry body) {
        Preconditions.checkArgument(Objects.nonNull(body), "参数错误");
        Preconditions.checkArgument(RegexUtils.isMatch(body.getAccount(), "^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$|^1[3456789]\\d{9}$"), "账号格式错误(邮箱|手机)");
        // Email sign-in needs only a non-blank password; any captcha in the body is ignored on
        // this path.
        if (Pattern.matches("^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$", body.getAccount())) {
            Preconditions.checkArgument(StringUtils.isNotBlank(body.getPassword()), "密码不能为空");
            Map<String, Object> token = authorityIFace.loginByEmail(body.getAccount(), body.getPassword());
            return ApiResult.success(token);
        }
        // Phone sign-in ignores the password and relies on the "signIn" captcha instead.
        if (Pattern.matches("^1[3456789]\\d{9}$", body.getAccount())) {
            Map<String, Object> token = loginByPhoneWithCaptcha(body.getAccount(), body.getCaptcha());
            return ApiResult.success(token);
        }
        throw new ApiException("账号格式错误");
    }

    /**
     * Combines both checks for email accounts: a valid address, a non-blank password, and a
     * matching "signIn" code, and only then a password login.
     */
    private Map<String, Object> loginByEmailWithCaptcha(String account, String password, String captcha) {
        Preconditions.checkArgument(RegexUtils.isMatch(account, "^[A-Za-z0-9\\u4e00-\\u9fa5._+-]+@[a-zA-Z0-9_-]+(\\.[a-zA-Z0-9_-]+)+$"), "账号格式错误(邮箱|手机)");
        Preconditions.checkArgument(StringUtils.isNotBlank(password), "密码不能为空");
        boolean match = captchaIFace.mathCaptcha(account, "signIn", captcha);
        Preconditions.checkArgument(match, "验证码错误");
        return authorityIFace.loginByEmail(account, password);
    }

    /**
     * The code is verified first; only after that is a person record created and a token issued
     * for the phone number.
     */
    private Map<String, Object> loginByPhoneWithCaptcha(String phone, String captcha) {
        Preconditions.checkArgument(RegexUtils.isMatch(phone, "^1[3456789]\\d{9}$"), "账号格式错误(邮箱|手机)");
        boolean match = captchaIFace.mathCaptcha(phone, "signIn", captcha);
        Preconditions.checkArgument(match, "验证码错误");
        // The call passes the phone number as the nickname and the phone followed by the captcha
        // as the password. For example, "13812345678" with "52306" gives "1381234567852306", along
        // with an empty avatar, the SECRET gender and today's date as the birthday.
        personIFace.createByPhone(phone, phone, phone + captcha, "", GenderTypeEnum.SECRET.getValue(), LocalDate.now());
        return authorityIFace.loginByPhone(phone);
    }

    @ApiOperation("查询用户信息")
    @GetMapping("/queryProfile")
    public ApiResult<?> selectProfile() {
        // The user id comes from ScopeKey for the current request, not from any request parameter.
        long userId = ScopeKey.getUserId();
        PersonView view = personIFace.queryMiniViewById(userId);
        Preconditions.checkArgument(Objects.nonNull(view), "用户给信息无效");
        // Only resources of the MENU type are loaded for the profile.
        List<ResourcesView> resourcesList = resourcesIFace.selectUserResourcesView(userId, Collections.singletonList(ResourcesType.MENU.getValue()));
        // TreeFunction.tree nests the flat list, and only the resulting top-level nodes are sorted
        // here, in ascending order of getSort.
        List<ResourcesView> resourcesTree = TreeFunction.tree(resourcesList).stream().sorted(Comparator.comparing(ResourcesView::getSort)).collect(Collectors.toList());
        view.setResources(resourcesTree);
        return ApiResult.success(view);
    }

    @ApiOperation("登录状态")
    @GetMapping("isLogin")
    public ApiResult<?> isLogin() {
        // Sa-Token's StpUtil reports whether the current request carries a logged-in session.
        return ApiResult.success(StpUtil.isLogin());
    }

    @ApiOperation("用户退出")
    @GetMapping("logout")
    public ApiResult<?> logout() {
        authorityIFace.logout();
        // After logout the result is true when Sa-Token no longer sees the request as logged in.
        return ApiResult.success(!StpUtil.isLogin());
    }

}
