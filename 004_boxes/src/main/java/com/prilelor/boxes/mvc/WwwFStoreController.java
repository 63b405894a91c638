/*
 * Accepts file uploads for the public site under /api/www/file/upload/{bucket}, either one file or
 * an array of files, and returns the stored file views. Shiro's @RequiresAuthentication guards
 * both endpoints. Each one then resolves the application and user ids from ScopeKey, checks the
 * bucket and the multipart input, and runs uploadFileValidate on every file before anything
 * reaches FsFileIFace. The shared validator allows a fixed set of extensions and sizes from one
 * byte up to 50 MiB. The first file that fails aborts the whole request with
 * IllegalArgumentException, so this controller hands no part of a failing batch to the service.
 */
package com.prilelor.boxes.mvc;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.view.FsFileView;
import com.prilelor.boxes.iface.server.FsFileIFace;
import com.spring.boxes.dollar.FileUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.WwwApi;
import com.spring.boxes.dollar.term.ScopeKey;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiImplicitParam;
import io.swagger.annotations.ApiImplicitParams;
import io.swagger.annotations.ApiOperation;

import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import org.apache.commons.io.FilenameUtils;
import org.apache.shiro.authz.annotation.RequiresAuthentication;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件存储API
 */
@Api(tags = "文件服务(Api)")
@WwwApi
@RestController
@RequestMapping("/api/www/file")
public class WwwFStoreController {
    private static final Logger log = LoggerFactory.getLogger(WwwFStoreController.class);

    /**
     * Storage service that receives files only after they have passed the checks in this class.
     */
    @Autowired
    private FsFileIFace fsFileIFace;

    /**
     * 文件上传(单个)
     *
     * @param appKey:应用Key
     * @param bucket：存储桶
     * @param file：文件
     */
    @ApiOperation(value = "文件上传(单个)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "bucket", value = "文件桶", dataTypeClass = String.class),
            @ApiImplicitParam(name = "file", value = "文件", dataTypeClass = MultipartFile.class),
    })
    @RequiresAuthentication
    @PostMapping(value = "/upload/{bucket}/single")
    public ApiResult<?> uploadFile(@RequestParam(name = "appKey", required = false) String appKey,
                                   @PathVariable(name = "bucket") String bucket,
                                   @RequestParam(name = "file") MultipartFile file) {
        long appId = ScopeKey.getAppId(appKey);
        // Read after authentication has been required, and passed to the service as the uploader's
        // id.
        long userId = ScopeKey.getUserId();
        // A blank bucket such as a single space fails with 参数错误 before the file is inspected.
        Preconditions.checkArgument(StringUtils.isNotBlank(bucket), "参数错误");
        Preconditions.checkArgument(Objects.nonNull(file), "文件格式错误");
        // Validation happens before the service call, so a rejected file is never handed to
        // storage.
        uploadFileValidate(file);
        // 请求上传
        FsFileView fsFile = fsFileIFace.uploadFile(appId, userId, bucket, "", file);
        return ApiResult.success(fsFile);
    }

    /**
     * 文件上传(批量)
     *
     * @param appKey:应用Key
     * @param bucket：存储桶
     * @param files：文件
     */
    @ApiOperation(value = "文件上传(批量)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "bucket", value = "文件桶", dataTypeClass = String.class),
            @ApiImplicitParam(name = "files", value = "文件", dataTypeClass = MultipartFile.class),
    })
    @RequiresAuthentication
    @PostMapping(value = "/upload/{bucket}/batch")
    public ApiResult<?> uploadFile(@RequestParam(name = "appKey", required = false) String appKey,
                                   @PathVariable(name = "bucket") String bucket,
                                   @RequestParam(name = "files") MultipartFile[] files) {
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        Preconditions.checkArgument(StringUtils.isNotBlank(bucket), "参数错误");
        // This null check covers only the array itself, not the elements inside it.
        Preconditions.checkArgument(Objects.nonNull(files), "文件格式错误");
        // Each element is checked in array order, and the first failure ends the request. An empty
        // array passes this loop untouched and goes to the service as it is.
        Arrays.stream(files).collect(Collectors.toList()).forEach(this::uploadFileValidate);
        // 请求上传
        List<FsFileView> fsFileViews = fsFileIFace.uploadFile(appId, userId, bucket, "", files);
        return ApiResult.success(fsFileViews);
    }


    /**
     * 文件检查
     *
     * @param file：文件
     */
    private void uploadFileValidate(MultipartFile file) {
        // 1. 文件类型检查
        String originalFileName = FileUtils.getOriginalFilename(file);
        // getExtension returns the text after the last dot, and lowercasing makes the match
        // case-insensitive. So report.PDF gives pdf and is accepted, while archive.tar.gz gives gz
        // and is rejected.
        String fileType = FilenameUtils.getExtension(originalFileName).toLowerCase();
        // Accepted extensions are the documents pdf, doc and docx and the images png, jpeg, jpg,
        // webp and gif, matched exactly against the lowercased extension.
        List<String> allowType = Lists.newArrayList("pdf", "doc", "docx", "png", "jpeg", "jpg", "png", "webp", "gif");
        if (!allowType.contains(fileType)) {
            // The message includes the original file name, so the caller can tell which file in a
            // batch was refused.
            throw new IllegalArgumentException(String.format("文件格式不受许可:%s", originalFileName));
        }
        // 2. 文件大小检查
        if (file.getSize() <= 0 || file.getSize() > 50 * 1024 * 1024) {
            // The limit is 50 * 1024 * 1024 = 52,428,800 bytes. A file of exactly that size passes
            // and one byte more fails. An empty file of size 0 is rejected with the same message.
            throw new IllegalArgumentException(String.format("文件大小超出限制:%s", originalFileName));
        }
    }
}
