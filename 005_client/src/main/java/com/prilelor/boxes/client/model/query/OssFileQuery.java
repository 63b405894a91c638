/*
 * Carries the metadata of one stored file as a query object: the owning app and user, the bucket
 * and storage key, the original and stored names, the extension, the content type, the md5 digest,
 * the size, the full path and the storage time. Each field is also labelled for Swagger
 * documentation.
 */
package com.prilelor.boxes.client.model.query;

import io.swagger.annotations.ApiModelProperty;

import java.util.Date;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;
import lombok.extern.slf4j.Slf4j;

/**
 * Lombok generates the accessors, equals, hashCode, toString and both constructors, and the
 * all-args constructor takes the fields in declaration order from id to createTime. id, appId,
 * userId and size are primitive long, so a no-args instance holds 0 for them rather than null; the
 * other fields start as null.
 */
@Data
@AllArgsConstructor
@NoArgsConstructor
@Slf4j
public class OssFileQuery {

    /**
     * 主键编号
     */
    @ApiModelProperty(value = "主键编号")
    private long id;
    /**
     * 应用编号
     */
    @ApiModelProperty(value = "应用编号")
    private long appId;
    /**
     * 用户编号
     */
    @ApiModelProperty(value = "用户编号")
    private long userId;
    /**
     * 存储分桶
     */
    @ApiModelProperty(value = "存储分桶")
    private String bucket;
    /**
     * 存储名
     */
    @ApiModelProperty(value = "存储名")
    private String ossKey;
    /**
     * 文件原始名
     */
    @ApiModelProperty(value = "文件原始名")
    private String originalName;
    /**
     * 文件存储名
     */
    @ApiModelProperty(value = "文件存储名")
    private String storageName;
    /**
     * 文件扩展
     */
    @ApiModelProperty(value = "文件扩展")
    private String extension;
    /**
     * 内容类型
     */
    @ApiModelProperty(value = "内容类型")
    private String contentType;
    /**
     * 文件摘要
     */
    @ApiModelProperty(value = "文件摘要")
    private String md5;
    /**
     * 文件大小
     */
    @ApiModelProperty(value = "文件大小")
    private long size;
    /**
     * 文件全路径
     */
    @ApiModelProperty(value = "文件全路径")
    private String fullPath;
    /**
     * 存储时间
     */
    @ApiModelProperty(value = "存储时间")
    private Date createTime;
}
