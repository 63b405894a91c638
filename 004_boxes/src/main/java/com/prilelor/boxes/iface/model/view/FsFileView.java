/*
 * Output model describing one stored file: its bucket and object key, original and storage names,
 * extension, content type, MD5, size, full path and creation time.
 */
package com.prilelor.boxes.iface.model.view;

import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/**
 * @description: 文件信息
 */
@Data
public class FsFileView implements Serializable {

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
     * A primitive long while FsFile.size is a boxed Long, so passing a null Long to setSize throws
     * a NullPointerException on unboxing.
     */
    @ApiModelProperty("文件大小")
    private long size;

    @ApiModelProperty("文件全路径")
    private String fullPath;

    @ApiModelProperty("存储时间")
    private LocalDateTime createTime;
}
