/*
 * Accepts authenticated multipart uploads into a named bucket, either one file or a batch, and
 * hands them to FsFileIFace for storage. Both handlers check in the same order: a positive user id
 * from ScopeKey, then a non-blank bucket, then a non-null file argument, then uploadFileValidate
 * on each file. Only after all checks pass do they call the service, passing an empty string as
 * the fourth argument. uploadFileValidate is the shared gate for extension and size, so changing
 * the allowed types or the limit there changes both endpoints.
 */
package com.prilelor.boxes.iface.mvc;

import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.view.FsFileView;
import com.prilelor.boxes.iface.space.FsFileIFace;
import com.spring.boxes.dollar.FileUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.ApiResult;
import com.spring.boxes.dollar.support.ApiStatus;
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

@Api(tags = "文件服务(Api)")
@RestController
@RequestMapping("/api/www/file")
public class WwwFStoreController {

    private static final Logger log = LoggerFactory.getLogger(WwwFStoreController.class);

    @Autowired
    private FsFileIFace fsFileIFace;

    @ApiOperation("文件上传(单个)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "bucket", value = "文件桶", dataTypeClass = String.class),
            @ApiImplicitParam(name = "file", value = "文件", dataTypeClass = MultipartFile.class),
    })
    @RequiresAuthentication
    @PostMapping("/upload/{bucket}/single")
    public ApiResult<?> uploadFile(
            @RequestParam(name = "appKey", required = false) String appKey,
            @PathVariable(name = "bucket") String bucket,
            @RequestParam(name = "file") MultipartFile file) {
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        // Shiro's @RequiresAuthentication runs first, but the session can still give a
        // non-positive user id; that case becomes an ApiException with UNAUTHORIZED status before
        // the bucket or file is examined.
        if (userId <= 0) {
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }
        Preconditions.checkArgument(StringUtils.isNotBlank(bucket), "参数错误");
        Preconditions.checkArgument(Objects.nonNull(file), "文件格式错误");
        // Validation runs before fsFileIFace is called, so a rejected file throws
        // IllegalArgumentException and nothing is uploaded.
        uploadFileValidate(file);
        FsFileView one = fsFileIFace.uploadFile(appId, userId, bucket, "", file);
        return ApiResult.success(one);
    }

    @ApiOperation("文件上传(批量)")
    @ApiImplicitParams({
            @ApiImplicitParam(name = "appKey", value = "应用Key", dataTypeClass = String.class),
            @ApiImplicitParam(name = "bucket", value = "文件桶", dataTypeClass = String.class),
            @ApiImplicitParam(name = "files", value = "文件", dataTypeClass = MultipartFile.class),
    })
    @RequiresAuthentication
    @PostMapping("/upload/{bucket}/batch")
    public ApiResult<?> uploadFile(
            @RequestParam(name = "appKey", required = false) String appKey,
            @PathVariable(name = "bucket") String bucket,
            @RequestParam(name = "files") MultipartFile[] files) {
        long appId = ScopeKey.getAppId(appKey);
        long userId = ScopeKey.getUserId();
        if (userId <= 0) {
            throw new ApiException(ApiStatus.Status.UNAUTHORIZED, "会话过期，请重新登录");
        }
        Preconditions.checkArgument(StringUtils.isNotBlank(bucket), "参数错误");
        Preconditions.checkArgument(Objects.nonNull(files), "文件格式错误");
        // Every file is validated before the single batch call, so one bad file, such as a .exe
        // among three images, rejects the whole request and none of the files are uploaded.
        List<MultipartFile> fileList = Arrays.stream(files).collect(Collectors.toList());
        fileList.forEach(this::uploadFileValidate);
        // The original array, not fileList, is passed on, and the service returns one list of
        // views for the whole batch.
        List<FsFileView> list = fsFileIFace.uploadFile(appId, userId, bucket, "", files);
        return ApiResult.success(list);
    }

    /**
     * Throws IllegalArgumentException, naming the original filename, when the lower-cased
     * extension is not allowed or the size falls outside 1 byte to 1024 * 1024 * 50 = 52,428,800
     * bytes; a zero-byte file therefore fails the size check.
     */
    private void uploadFileValidate(MultipartFile file) {
        // The same name is used both to find the extension and in the error messages.
        String originalFilename = FileUtils.getOriginalFilename(file);
        // getExtension takes the text after the last dot, so report.final.PDF yields PDF, which is
        // lowered to pdf and accepted.
        String originalExtension = org.apache.commons.io.FilenameUtils.getExtension(originalFilename).toLowerCase();
        List<String> extensions = com.google.common.collect.Lists.newArrayList(
                "pdf",  "doc", "docx",
                "png", "jpeg", "jpg", "png", "webp", "gif");
        // contains compares exact strings, so it relies on the lower-casing above; Photo.JPG
        // becomes jpg and passes.
        if (!extensions.contains(originalExtension))
            throw new IllegalArgumentException(String.format("文件格式不受许可:%s", originalFilename));
        // 50 MB
        if (file.getSize() <= 0 || file.getSize() > 1024 * 1024 * 50)
            throw new IllegalArgumentException(String.format("文件大小超出限制:%s", originalFilename));
    }
}
