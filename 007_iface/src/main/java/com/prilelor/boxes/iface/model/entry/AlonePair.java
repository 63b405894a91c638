/*
 * Holds one event request: app id, user id, a string business type, a single generic target id and
 * an extension string; Lombok generates accessors, a builder and no-arg and all-args constructors.
 */
package com.prilelor.boxes.iface.model.entry;

import io.swagger.annotations.ApiModelProperty;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

import java.io.Serializable;

@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AlonePair<T>  implements Serializable {

    @ApiModelProperty("应用编号")
    protected long appId;
    @ApiModelProperty("用户编号")
    protected long userId;
    @ApiModelProperty("业务类型")
    protected String type;
    @ApiModelProperty("目标编号")
    protected T targetId;
    @ApiModelProperty("扩展信息")
    protected String carries;

}
