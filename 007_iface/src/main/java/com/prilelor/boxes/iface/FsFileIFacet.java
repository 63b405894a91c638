/*
 * Contract for reading files held in Aliyun OSS by bucket and key, as a string or as an HTTP
 * response that may throw.
 */
package com.prilelor.boxes.iface;

import org.springframework.http.ResponseEntity;

public interface FsFileIFacet {


    /**
     * 查询阿里云文件OBJECT字典
     */
    String selectAliYunFsFile(final String bucket, final String fileKey);


    /**
     * 基于阿里云OSS读取文件数据流
     * 文件预览，下载，视频播放，Excel预览，Word预览
     */
    ResponseEntity aliYunReaderFs(final String bucket, final String fileKey) throws Exception;


}
