/*
 * Entity for the fs_file table. Each row holds the metadata of one stored file: where it sits
 * (bucket, path, object key, access URL), its storage type and names, extension, content type, MD5
 * and size. It also has separate year, month and day columns next to its timestamps.
 */
package com.prilelor.boxes.mould.entity;

import com.baomidou.mybatisplus.annotation.IdType;
import com.baomidou.mybatisplus.annotation.TableId;
import com.baomidou.mybatisplus.annotation.TableName;
import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;
import lombok.Data;

import java.io.Serializable;
import java.time.LocalDateTime;

/*
 * FsFile对象
 */
@Data
@TableName("fs_file")
@ApiModel(value = "FsFile对象", description = "文件")
public class FsFile implements Serializable {

    private static final long serialVersionUID = 1L;

    @ApiModelProperty("自增主键")
    @TableId(value = "id", type = IdType.AUTO)
    private Long id;

    @ApiModelProperty("唯一标识")
    private String uuid;

    @ApiModelProperty("站内应用编号")
    private Long appId;

    @ApiModelProperty("用户编号")
    private Long userId;

    @ApiModelProperty("存储桶")
    private String bucket;

    @ApiModelProperty("存储路径")
    private String path;

    @ApiModelProperty("对象Key")
    private String ossKey;

    @ApiModelProperty("访问地址")
    private String fullPath;

    @ApiModelProperty("存储类型")
    private Integer storageType;

    @ApiModelProperty("存储名称")
    private String storageName;

    @ApiModelProperty("原始名称")
    private String originalName;

    @ApiModelProperty("扩展名")
    private String extension;

    @ApiModelProperty("内容类型")
    private String contentType;

    @ApiModelProperty("文件MD5")
    private String md5;

    /**
     * A boxed Long here, while FsFileView.size is a primitive long.
     */
    @ApiModelProperty("文件大小")
    private Long size;

    /**
     * year, month and day are separate integer columns; nothing here ties them to createTime.
     */
    @ApiModelProperty("年")
    private Integer year;

    @ApiModelProperty("月")
    private Integer month;

    @ApiModelProperty("日")
    private Integer day;

    @ApiModelProperty("记录有效性")
    private Integer enabled;

    @ApiModelProperty("创建时间")
    private LocalDateTime createTime;

    @ApiModelProperty("更新时间")
    private LocalDateTime updateTime;
}
