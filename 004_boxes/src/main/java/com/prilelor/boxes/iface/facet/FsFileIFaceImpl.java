/*
 * Uploads files to object storage through ossTemplate, records each upload as an FsFile row
 * through fsFileService, and serves downloads and paged listings of those rows. An upload with
 * appId and userId first calls the storage-only overload of the same shape; the array and list
 * overloads fan each file out to an async task. Every task ends in the private InputStream
 * overload, which puts the object, reads it back for metadata and builds an FsFileView. Successful
 * views are then turned into entities by toFsFiles and saved, always tagged as ALI_YUN storage. A
 * file whose upload fails yields null, is dropped from list results and is never saved.
 */
package com.prilelor.boxes.iface.facet;

import com.amazonaws.services.s3.model.S3Object;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.query.FsFileQuery;
import com.prilelor.boxes.iface.model.view.FsFileView;
import com.prilelor.boxes.iface.server.FsFileIFace;
import com.prilelor.boxes.mould.entity.FsFile;
import com.prilelor.boxes.mould.fetcher.async.FsFileTrunkApi;
import com.prilelor.boxes.mould.service.IFsFileService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.FsStoreType;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.oss.starter.client.OssTemplate;

import java.io.File;
import java.io.InputStream;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Service;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.multipart.MultipartFile;

/**
 * 文件服务 录入 & 录出端
 **/
@Lazy
@Service
public class FsFileIFaceImpl implements FsFileIFace {
    private static final Logger log = LoggerFactory.getLogger(FsFileIFaceImpl.class);

    @Autowired
    private OssTemplate ossTemplate;

    @Autowired
    private FsFileTrunkApi fsFileTrunkApi;

    @Autowired
    private IFsFileService fsFileService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public String getObjectUrl(String bucket, String ossKey) {
        return ossTemplate.getObjectURL(bucket, ossKey);
    }

    @Override
    public S3Object getObjectFile(String bucket, String storeName) throws Exception {
        // get() blocks until the lookup future completes; when no row has this store name,
        // checkArgument throws IllegalArgumentException.
        FsFile fsFile = fsFileTrunkApi.selectFsByStoreName(storeName).get();
        Preconditions.checkArgument(Objects.nonNull(fsFile), "文件不存在");
        return ossTemplate.getObject(bucket, fsFile.getOssKey());
    }

    @Override
    public ResponseEntity<byte[]> readFile(String bucket, String storeName) throws Exception {
        FsFile fsFile = fsFileTrunkApi.selectFsByStoreName(storeName).get();
        Preconditions.checkArgument(Objects.nonNull(fsFile), "文件不存在");
        // The stored original name, not the generated storage name, becomes the download name.
        return readFile(bucket, fsFile.getOssKey(), fsFile.getOriginalName());
    }

    @Override
    public ResponseEntity<byte[]> readFile(String bucket, String ossKey, String originName) throws Exception {
        // The whole object body is copied into one byte array in memory. The name is URL-encoded,
        // so "a b.txt" is sent as "a+b.txt".
        S3Object s3Object = ossTemplate.getObject(bucket, ossKey);

        return ResponseEntity
                .ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "fileName=\"" + URLEncoder.encode(originName, StandardCharsets.UTF_8.name()) + "\"")
                .header(HttpHeaders.CONTENT_TYPE, s3Object.getObjectMetadata().getContentType())
                .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(s3Object.getObjectMetadata().getContentLength()))
                .header("Connection", "close")
                .body(FileCopyUtils.copyToByteArray(s3Object.getObjectContent()));
    }

    @Override
    public List<FsFileView> uploadFile(long appId, long userId, String bucket, String rootPath, MultipartFile[] files) {
        // Storage upload happens first, and only files that stored without error reach the
        // database; saveBatch is skipped when none did.
        List<FsFileView> viewList = uploadFile(bucket, rootPath, files);
        if (CollectionUtils.isNotEmpty(viewList)) {
            List<FsFile> fileList = toFsFiles(appId, userId, FsStoreType.ALI_YUN, viewList);
            fsFileService.saveBatch(fileList);
        }

        return viewList;
    }

    @Override
    public Pagination<FsFileView> queryObjectFileList(long appId, FsFileQuery query, int page, int size) {
        // 拼接查询条件
        LambdaQueryWrapper<FsFile> wp = Wrappers.lambdaQuery();
        // The caller's appId and the enabled flag are always applied. Conditions are ANDed, so a
        // different non-zero query appId below matches no rows.
        wp.eq(FsFile::getAppId, appId).eq(FsFile::getEnabled, EnableEnum.ENABLED.getValue());
        if (Objects.nonNull(query)) {
            // Only ids for which ValueUtils.val returns a positive value add a filter.
            if (ValueUtils.val((query.getAppId())) > 0) {
                wp.eq(FsFile::getAppId, query.getAppId());
            }

            if (ValueUtils.val((query.getId())) > 0) {
                wp.eq(FsFile::getId, query.getId());
            }

            if (StringUtils.isNotBlank(query.getStorageName())) {
                // MyBatis-Plus like matches the text anywhere in the storage name.
                wp.like(FsFile::getStorageName, query.getStorageName());
            }

            if (StringUtils.isNotBlank(query.getBucket())) {
                // in with the single string given works as an equality match.
                wp.in(FsFile::getBucket, query.getBucket());
            }

            if (StringUtils.isNotBlank(query.getOssKey())) {
                wp.in(FsFile::getOssKey, query.getOssKey());
            }
        }

        // 调用接口实现分页查询
        Pagination<FsFile> pagination = fsFileService.selectPagination(new Page(page, size), wp);
        // Entities are mapped to views, while the total, page and size come unchanged from the
        // entity page.
        List<FsFile> list = PaginationPlus.items(pagination);
        return new Pagination(toFsFileViews(list), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    @Override
    public FsFileView uploadFile(long appId, long userId, String bucket, String rootPath, MultipartFile file) {
        FsFileView fileView = uploadFile(bucket, rootPath, file);
        // A null view means the upload failed; nothing is saved and null is returned to the
        // caller.
        if (Objects.nonNull(fileView)) {
            FsFile fsFile = toFsFile(appId, userId, FsStoreType.ALI_YUN, fileView);
            fsFileService.save(fsFile);
        }

        return fileView;
    }

    @Override
    public List<FsFileView> uploadFile(long appId, long userId, String bucket, String rootPath, List<File> files) {
        List<FsFileView> viewList = uploadFile(bucket, rootPath, files);
        if (CollectionUtils.isNotEmpty(viewList)) {
            List<FsFile> fileList = toFsFiles(appId, userId, FsStoreType.ALI_YUN, viewList);
            fsFileService.saveBatch(fileList);
        }
        return viewList;
    }

    @Override
    public FsFileView uploadFile(long appId, long userId, String bucket, String rootPath, File file) {
        FsFileView fileView = uploadFile(bucket, rootPath, file);
        if (Objects.nonNull(fileView)) {
            FsFile fsFile = toFsFile(appId, userId, FsStoreType.ALI_YUN, fileView);
            fsFileService.save(fsFile);
        }

        return fileView;
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // A null or empty id list throws IllegalArgumentException before any query runs.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<FsFile> list = fsFileService.listByIds(ids);
        // Ids that match no rows are not an error; the call reports success without writing.
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }

        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });
        // Every loaded row gets the new flag and the current time, and the result of
        // updateBatchById is returned.
        return fsFileService.updateBatchById(list);
    }

    protected FsFile toFsFile(long appId, long userId, FsStoreType storeType, FsFileView one) {
        // Wraps the single view in a list so both paths share the mapping in toFsFiles.
        return toFsFiles(appId, userId, storeType, Lists.newArrayList(one)).stream().findFirst().orElse(null);
    }

    /**
     * Builds one new entity per view in input order, each with a fresh IdWorker uuid and marked
     * enabled; a null list gives an empty result.
     */
    protected List<FsFile> toFsFiles(long appId, long userId, FsStoreType storeType, List<FsFileView> viewList) {
        List<FsFile> list = Lists.newArrayList();
        ListUtils.emptyIfNull(viewList).forEach(x -> {
            FsFile fsFile = new FsFile();
            fsFile.setUuid(IdWorker.getIdStr());
            fsFile.setEnabled(EnableEnum.ENABLED.getValue());
            // Update time starts equal to create time, both taken from the view.
            fsFile.setCreateTime(x.getCreateTime());
            fsFile.setUpdateTime(x.getCreateTime());
            fsFile.setAppId(appId);
            fsFile.setUserId(userId);
            fsFile.setBucket(x.getBucket());
            // Path and ossKey both hold the object key.
            fsFile.setPath(x.getOssKey());
            fsFile.setOssKey(x.getOssKey());
            fsFile.setStorageType(storeType.getValue());
            fsFile.setMd5(x.getMd5());
            fsFile.setFullPath(x.getFullPath());
            fsFile.setExtension(fsFile.getExtension());
            fsFile.setContentType(x.getContentType());
            fsFile.setExtension(x.getExtension());
            fsFile.setOriginalName(x.getOriginalName()); // 文件名
            fsFile.setStorageName(x.getStorageName());
            // Year, month (1 to 12) and day of month are split out of the create time and stay
            // unset when it is null.
            if (Objects.nonNull(x.getCreateTime())) {
                fsFile.setYear(x.getCreateTime().getYear());
                fsFile.setMonth(x.getCreateTime().getMonthValue());
                fsFile.setDay(x.getCreateTime().getDayOfMonth());
            }

            fsFile.setSize(x.getSize());
            list.add(fsFile);
        });

        return list;
    }

    /***
     * 上传文件
     */
    public List<FsFileView> uploadFile(String bucket, String rootPath, MultipartFile[] files) {
        List<MultipartFile> fileList = Lists.newArrayList(files);
        // An empty array returns an empty list without starting any task.
        if (CollectionUtils.isEmpty(fileList)) {
            return Lists.newArrayList();
        }

        // Each file is uploaded concurrently on contextAwarePoolExecutor. Joining in list order
        // keeps results in input order, minus failed uploads.
        List<CompletableFuture<FsFileView>> futures = fileList.stream()
                .map(t -> CompletableFuture.supplyAsync(() -> uploadFile(bucket, rootPath, t), contextAwarePoolExecutor))
                .collect(Collectors.toList());

        // Errors caught inside a task become null and are filtered; an exception thrown outside
        // that try, such as a null original file name, surfaces from join as a
        // CompletionException.
        return futures.stream().map(CompletableFuture::join)
                .filter(Objects::nonNull).collect(Collectors.toList());
    }

    public FsFileView uploadFile(String bucket, String rootPath, MultipartFile file) {
        // Re-encodes a name that was decoded as ISO-8859-1 back to UTF-8: "é" arrives as bytes C3
        // A9, reads as "Ã©", and this line restores "é".
        String originalFilename = new String(Objects.requireNonNull(file.getOriginalFilename()).getBytes(Charset.forName("ISO8859-1")), StandardCharsets.UTF_8);
        try {
            return uploadFile(bucket, rootPath, originalFilename, file.getInputStream());
        } catch (Exception e) {
            // Any storage or stream error is logged and turned into null, so one bad file does not
            // fail a batch.
            log.error("uploadFile.error:" + e.getLocalizedMessage(), e);
            return null;
        }
    }

    public List<FsFileView> uploadFile(String bucket, String rootPath, List<File> files) {
        // A null or empty list returns an empty list.
        if (com.amazonaws.util.CollectionUtils.isNullOrEmpty(files)) {
            return Lists.newArrayList();
        }

        // No executor is passed, so these tasks run on the common ForkJoinPool instead of
        // contextAwarePoolExecutor.
        List<CompletableFuture<FsFileView>> futures = files.stream().map(t -> CompletableFuture.supplyAsync(() -> uploadFile(bucket, rootPath, t)))
                .collect(Collectors.toList());
        return futures.stream().map(CompletableFuture::join).filter(Objects::nonNull).collect(Collectors.toList());
    }

    public FsFileView uploadFile(String bucket, String rootPath, File file) {
        String originalFilename = file.getName();
        try {
            // A missing, unreadable or directory path throws here and ends as a logged null.
            return uploadFile(bucket, rootPath, originalFilename, FileUtils.openInputStream(file));
        } catch (Exception e) {
            log.error("uploadFile.error:" + e.getLocalizedMessage(), e);
            return null;
        }
    }

    private FsFileView uploadFile(String bucket, String rootPath, String originalName, InputStream inputStream) throws Exception {
        // This one timestamp shapes the object path; the view's create time is read separately
        // below.
        DateTime dateTime = DateTime.now();
        // 文件名称
        String storageName = com.spring.boxes.dollar.FileUtils.snowRename(originalName);
        // The extension is lower-cased, so "A.PNG" is stored as "png".
        String extension = FilenameUtils.getExtension(originalName).toLowerCase();
        String objectName = com.spring.boxes.dollar.FileUtils.getStorePath(rootPath, dateTime, storageName);
        // The object is read back right after the put because the metadata recorded below comes
        // from the stored object.
        ossTemplate.putObject(bucket, objectName, inputStream);
        S3Object s3Object = ossTemplate.getObject(bucket, objectName);
        String s3ObjectUrl = ossTemplate.getObjectURL(bucket, objectName);

        FsFileView fileView = new FsFileView();
        fileView.setBucket(bucket);
        fileView.setCreateTime(LocalDateTime.now());
        fileView.setExtension(extension);
        fileView.setOriginalName(originalName);
        fileView.setStorageName(storageName);
        fileView.setOssKey(objectName);
        fileView.setFullPath(s3ObjectUrl);
        // When the read-back has a key, the stored key and bucket replace the computed ones, and
        // md5, size and content type are filled; otherwise those three stay unset.
        if (Objects.nonNull(s3Object) && Objects.nonNull(s3Object.getKey())) {
            fileView.setOssKey(s3Object.getKey());
            fileView.setBucket(s3Object.getBucketName());
            fileView.setMd5(s3Object.getObjectMetadata().getContentMD5());
            fileView.setSize(s3Object.getObjectMetadata().getContentLength());
            fileView.setContentType(s3Object.getObjectMetadata().getContentType());
        }

        if (Objects.nonNull(s3Object)) {
            // The body is never read here, so closing releases the object's content stream.
            s3Object.close();
        }

        return fileView;
    }

    protected FsFileView toFacialView(FsFile one) {
        // Maps one entity through the list conversion and returns its first element.
        return MoreStream.getFirst(toFsFileViews(Lists.newArrayList(one)));
    }

    protected List<FsFileView> toFsFileViews(List<FsFile> coll) {
        // A null list gives an empty result, and null elements are skipped rather than mapped.
        return ListUtils.emptyIfNull(coll).stream().filter(Objects::nonNull).map(e -> {
            FsFileView view = new FsFileView();
            $.copyProperties(e, view);
            return view;
        }).collect(Collectors.toList());
    }
}
