/*
 * Holds one proxy row with its type, host address and port plus a validity flag, and has no uuid
 * or timestamps.
 */
package com.prilelor.boxes.mould.nebula.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/*
 * Proxy对象
 */
@Data
@TableName("proxy")
@ApiModel(value = "Proxy对象", description = "网络代理")
public class Proxy implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("代理类型")
    private String type;

    @ApiModelProperty("代理地址")
    private String ip;

    /**
     * port is an Integer with no range check here, so null or a value outside 0 to 65535 passes
     * through unchanged.
     */
    @ApiModelProperty("代理端口")
    private Integer port;

    @ApiModelProperty("记录有效性")
    private Integer enabled;
}
