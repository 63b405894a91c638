/*
 * Holds sign-in credentials: an account string plus password and captcha strings. The class checks
 * none of them, unlike SignUpEntry.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@AllArgsConstructor
@NoArgsConstructor
public class SignInEntry implements Serializable {

    @ApiModelProperty("账号(手机号|邮箱)")
    private String account;
    @ApiModelProperty("密码(邮箱登录)")
    private String password;
    @ApiModelProperty("验证码(手机登录)")
    private String captcha;

}
