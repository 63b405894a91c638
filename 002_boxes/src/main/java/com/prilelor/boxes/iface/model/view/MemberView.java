/*
 * Describes one membership record within an app: a user linked to a piece of data, which is named
 * by a data type and that type's id.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * 成员视图
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
@ApiModel("成员视图")
public class MemberView implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("成员编号")
    private Long id;

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("数据类型")
    private Integer type;

    /**
     * Read together with type; the pair names the data the member belongs to.
     */
    @ApiModelProperty("数据编号")
    private Long typeId;

    @ApiModelProperty("用户编号")
    private Long userId;

    /**
     * userType is the member's own type and is separate from the data type above.
     */
    @ApiModelProperty("成员类型")
    private Integer userType;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;
}
