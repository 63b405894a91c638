/*
 * Declares two multipart POST endpoints that upload into the bucket named in the URL path. One
 * takes a single file and returns one OssFileView, and the other takes a file array and returns a
 * list of them. Both share the optional path parameter with the same default, and the two Java
 * methods overload the name uploadFile, told apart only by MultipartFile versus MultipartFile[].
 */
package com.prilelor.boxes.client.api.external;

import com.prilelor.boxes.client.model.view.OssFileView;
import com.spring.boxes.dollar.support.ApiResult;

import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.List;

import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.multipart.MultipartFile;

public interface OssFileApi {

    // 文件上传
    @PostMapping("/upload/{bucket}/single")
    ApiResult<OssFileView> uploadFile(@PathVariable(name = "bucket") String bucket,
                                      @RequestParam(name = "path", required = false, defaultValue = "anearly") String path,
                                      @RequestParam(name = "file") MultipartFile file);

    @ApiOperation("文件上传(批量)")
    @ApiImplicitParams({
            // appKey is listed in the docs only, since neither upload method binds it.
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "bucket", value = "文件桶", dataTypeClass = String.class),
            @ApiImplicitParam(name = "files", value = "文件", dataTypeClass = MultipartFile.class),
    })
    @PostMapping("/upload/{bucket}/batch")
    ApiResult<List<OssFileView>> uploadFile(@PathVariable(name = "bucket") String bucket,
                                            @RequestParam(name = "path", required = false, defaultValue = "anearly") String path,
                                            @RequestParam(name = "files") MultipartFile[] files);

}
