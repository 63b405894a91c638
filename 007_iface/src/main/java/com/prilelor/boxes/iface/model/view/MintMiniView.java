/*
 * Holds one account's coin balance figures as a serializable record; Lombok generates accessors,
 * equals, hashCode, toString, a builder and both constructors.
 */
package com.prilelor.boxes.iface.model.view;

import com.github.dennisit.vplus.data.enums.common.IdTypeEnum;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

/**
 *
 * 账号余额数据返回视图
 */
@Data @AllArgsConstructor
@Builder @NoArgsConstructor
public class MintMiniView implements Serializable {

    @ApiModelProperty(value = "主键ID")
    private Long id;

    @ApiModelProperty(value = "账号编号")
    private String account;

    @ApiModelProperty(value = "账号类型")
    private IdTypeEnum accountType;

    /**
     * Primitive, so it reads 0 when never set, while the boxed Long fields stay null.
     */
    @ApiModelProperty(value = "账号编号")
    private long accountId;

    @ApiModelProperty(value = "可用币数量")
    private Long usefulTotal;

    @ApiModelProperty(value = "累计领取币数量")
    private Long obtainTotal;

    @ApiModelProperty(value = "累计消耗币数量")
    private Long outlayTotal;

}
