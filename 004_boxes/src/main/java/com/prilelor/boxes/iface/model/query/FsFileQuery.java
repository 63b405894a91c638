/*
 * Filter criteria for finding stored files by application, id, storage name, bucket or object key.
 * Every field is boxed or a string, so each can be left null.
 */
package com.prilelor.boxes.iface.model.query;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;

/**
 * @description: 文件查询
 */
@Data
public class FsFileQuery implements Serializable {

    @ApiModelProperty("应用编号")
    private Long appId;

    @ApiModelProperty("文件编号")
    private Long id;

    @ApiModelProperty("存储名称")
    private String storageName;

    @ApiModelProperty("存储桶")
    private String bucket;

    @ApiModelProperty("对象Key")
    private String ossKey;
}
