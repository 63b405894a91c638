/*
 * Collects registration input and validates its required parts through preconditions. Callers must
 * invoke that method themselves, because nothing here runs it automatically.
 */
package com.prilelor.boxes.iface.model.entry;

import com.google.common.base.Preconditions;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.time.LocalDate;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import org.apache.commons.lang3.StringUtils;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class SignUpEntry implements Serializable {

    @ApiModelProperty("账号(手机号|邮箱)")
    private String account;
    @ApiModelProperty("密码")
    private String password;
    @ApiModelProperty("验证码")
    private String captcha;
    @ApiModelProperty("昵称")
    private String nickname;
    @ApiModelProperty("头像")
    private String avatar;
    @ApiModelProperty("性别")
    private int sex;
    @ApiModelProperty("生日")
    private LocalDate birthday;

    /**
     * 注册入参校验: 账号、密码与验证码不能为空.
     */
    public void preconditions() {
        // Guava checkArgument throws IllegalArgumentException with the given message at the first
        // failing check, so a blank account is reported before password or captcha. isNotBlank
        // also rejects null and whitespace-only values.
        Preconditions.checkArgument(StringUtils.isNotBlank(account), "账号不能为空");
        Preconditions.checkArgument(StringUtils.isNotBlank(password), "密码不能为空");
        Preconditions.checkArgument(StringUtils.isNotBlank(captcha), "验证码不能为空");
    }
}
