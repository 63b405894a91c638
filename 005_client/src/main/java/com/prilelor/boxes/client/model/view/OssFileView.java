/*
 * Describes a stored file by its bucket, key, names, content type, digest, size, path and storage
 * time, as a Lombok data bean with generated accessors, equals, hashCode and toString.
 */
package com.prilelor.boxes.client.model.view;

import io.swagger.annotations.ApiModelProperty;

import java.time.LocalDateTime;

import lombok.Data;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Data
public class OssFileView {

    @ApiModelProperty("存储分桶")
    private String bucket;

    @ApiModelProperty("存储名")
    private String ossKey;

    @ApiModelProperty("文件原始名")
    private String originalName;

    @ApiModelProperty("文件存储名")
    private String storageName;

    @ApiModelProperty("文件扩展")
    private String extension;

    @ApiModelProperty("内容类型")
    private String contentType;

    @ApiModelProperty("文件摘要")
    private String md5;

    /**
     * This is a primitive long, so an unset size reads as 0 rather than null.
     */
    @ApiModelProperty("文件大小")
    private long size;

    @ApiModelProperty("文件全路径")
    private String fullPath;

    @ApiModelProperty("存储时间")
    private LocalDateTime createTime;

}
