/*
 * Same shape as AlonePair except that the target is a List of generic ids, so one request can
 * carry many targets; Lombok supplies accessors, a builder and no-arg and all-args constructors.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;
import java.util.List;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class MultiPair<T>  implements Serializable {

    @ApiModelProperty("应用编号")
    protected long appId;
    @ApiModelProperty("用户编号")
    protected long userId;
    @ApiModelProperty("业务类型")
    protected String type;
    @ApiModelProperty("目标编号")
    protected List<T> targetIds;
    @ApiModelProperty("扩展信息")
    protected String carries;

}
