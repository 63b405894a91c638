/*
 * Maps one row of person_social, pairing a user with an account on an outside provider, together
 * with its display name and access token. Unlike the other entities here it has no sort or enabled
 * column, so rows cannot be soft-disabled. Its service adds nothing to the generic MyBatis-Plus
 * methods.
 */
package com.prilelor.boxes.mould.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableField;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * PersonSocial对象
 */
@Data
@TableName("person_social")
@ApiModel(value = "PersonSocial对象", description = "第三方账号绑定")
public class PersonSocial implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;
    /**
     * Typed String, whereas PersonRole.userId is Long.
     */
    @ApiModelProperty("用户编号")
    @TableField("user_id")
    private String userId;
    @ApiModelProperty("第三方平台")
    @TableField("provider_id")
    private String providerId;
    @ApiModelProperty("第三方账号")
    @TableField("provider_user_id")
    private String providerUserId;
    @ApiModelProperty("显示名称")
    @TableField("display_name")
    private String displayName;
    @ApiModelProperty("访问令牌")
    @TableField("access_token")
    private String accessToken;
    @ApiModelProperty("创建时间")
    @TableField("create_time")
    private LocalDateTime createTime;
    @ApiModelProperty("更新时间")
    @TableField("update_time")
    private LocalDateTime updateTime;
}
