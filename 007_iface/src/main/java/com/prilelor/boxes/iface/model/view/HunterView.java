/*
 * Holds a recruiter's public profile for API responses, with Lombok-generated accessors,
 * constructors and builder. A static undefine() factory returns a profile with fixed display
 * values.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.ToString;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

@ApiModel(description = "专员信息")
@AllArgsConstructor
@NoArgsConstructor
@Builder
@Data
@ToString
public class HunterView implements Serializable {

    @ApiModelProperty(value = "用户编号")
    private long id;

    @ApiModelProperty(value = "唯一标识")
    private String uuid;

    @ApiModelProperty(value = "专员姓名")
    private String showName;

    @ApiModelProperty(value = "专业岗位")
    private String identity;

    @ApiModelProperty(value = "专员头像")
    private String avatar;

    @ApiModelProperty(value = "性别")
    private int sex;

    @ApiModelProperty(value = "用户类型")
    private String userType;

    @ApiModelProperty(value = "职位发布总数")
    private long recruitTotal;

    @ApiModelProperty(value = "审核时间")
    private Date updateTime;

    @ApiModelProperty(value = "是否被认证")
    private boolean certified;

    /**
     * Each call builds a new object with a fresh random uuid, so results differ in uuid and so
     * under the Lombok equals. id, sex and recruitTotal stay 0, and userType and updateTime stay
     * null.
     */
    public static HunterView undefine() {
        HunterView view = new HunterView();
        view.setUuid(UUID.randomUUID().toString());
        view.setShowName("张先生");
        view.setAvatar("https://avatars.example/u/1000000?v=4");
        view.setIdentity("招聘经理");
        view.setCertified(true);
        return view;
    }
}
