/*
 * Uploads files to object storage through OssTemplate, records each stored object as an FsFile
 * row, and serves stored objects back by key or by stored name. Every upload overload funnels into
 * the private stream-based uploadFile, which writes the object, reads it back for its metadata and
 * builds an FsFileView. The app- and user-aware overloads then map those views to FsFile entities
 * with the fixed ALI_YUN store type and save them. Multi-file uploads run one task per file and
 * drop failures, so only the views that are returned get saved. Lookups by stored name go through
 * FsFileTrunkApi, while listing pages through IFsFileService.
 */
package com.prilelor.boxes.iface.ifacet;

import com.amazonaws.services.s3.model.S3Object;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.github.dennisit.vplus.data.enums.common.FsStoreType;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.query.FsFileQuery;
import com.prilelor.boxes.iface.model.view.FsFileView;
import com.prilelor.boxes.iface.space.FsFileIFace;
import com.prilelor.boxes.mould.nebula.entity.FsFile;
import com.prilelor.boxes.mould.nebula.fetcher.async.FsFileTrunkApi;
import com.prilelor.boxes.mould.nebula.service.IFsFileService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.springframework.boxes.oss.starter.OssTemplate;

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
 * <p>文件接口实现</p>
 *
 */
@Lazy
@Service
public class FsFileIFaceImpl implements FsFileIFace {

    private static final Logger log = LoggerFactory.getLogger(FsFileIFaceImpl.class);

    @Autowired private OssTemplate ossTemplate;
    @Autowired private FsFileTrunkApi fsFileTrunkApi;
    @Autowired private IFsFileService fsFileService;
    /**
     * Runs the per-file tasks of the MultipartFile array upload; the List<File> upload does not
     * use it.
     */
    @Autowired private ContextAwarePoolExecutor contextAwarePoolExecutor;


    @Override
    public String getObjectUrl(String bucket, String ossKey) {
        return ossTemplate.getObjectURL(bucket, ossKey);
    }

    @Override
    public S3Object getObjectFile(String bucket, String storeName) throws Exception {
        // Blocks on the async lookup; a missing row fails checkArgument with an
        // IllegalArgumentException carrying the message, before the store is called.
        FsFile fsFile = this.fsFileTrunkApi.selectFsByStoreName(storeName).get();
        Preconditions.checkArgument(Objects.nonNull(fsFile), "文件不存在");
        return this.ossTemplate.getObject(bucket, fsFile.getOssKey());
    }

    @Override
    public ResponseEntity<byte[]> readFile(String bucket, String storeName) throws Exception{
        // Same lookup as getObjectFile; the stored original name then becomes the download file
        // name.
        FsFile fsFile = this.fsFileTrunkApi.selectFsByStoreName(storeName).get();
        Preconditions.checkArgument(Objects.nonNull(fsFile), "文件不存在");
        return this.readFile(bucket, fsFile.getOssKey(), fsFile.getOriginalName());
    }

    @Override
    public ResponseEntity<byte[]> readFile(String bucket, String ossKey, String originName) throws Exception {
        S3Object object = this.ossTemplate.getObject(bucket, ossKey);
        // The original name is URL-encoded as UTF-8 so non-ASCII names survive the header, for
        // example a space becomes "+"; content type and length come from the stored object's
        // metadata, and the whole body is read into memory before the response is built.
        return ResponseEntity.ok()
                .header(HttpHeaders.CONTENT_DISPOSITION, "fileName=\"" + URLEncoder.encode(originName, StandardCharsets.UTF_8.name()) + "\"")
                .header(HttpHeaders.CONTENT_TYPE, object.getObjectMetadata().getContentType())
                .header(HttpHeaders.CONTENT_LENGTH, String.valueOf(object.getObjectMetadata().getContentLength()))
                .header(HttpHeaders.CONNECTION, "close")
                .body(FileCopyUtils.copyToByteArray(object.getObjectContent()));
    }

    @Override
    public List<FsFileView> uploadFile(long appId, long userId, String bucket, String rootPath, MultipartFile[] files) {
        // Upload first, then persist: only views that uploaded successfully reach saveBatch, and
        // an empty result skips the database call.
        List<FsFileView> viewList = this.uploadFile(bucket, rootPath, files);
        if (CollectionUtils.isNotEmpty(viewList)) {
            List<FsFile> fileList = this.toFsFiles(appId, userId, FsStoreType.ALI_YUN, viewList);
            this.fsFileService.saveBatch(fileList);
        }
        return viewList;
    }

    @Override
    public Pagination<FsFileView> queryObjectFileList(long appId, FsFileQuery query, int page, int size) {
        // Results are always limited to the app and to enabled rows; each query field below adds a
        // filter only when set, and a null query lists every enabled file of the app.
        LambdaQueryWrapper<FsFile> wp = Wrappers.lambdaQuery();
        wp.eq(FsFile::getAppId, appId)
                .eq(FsFile::getEnabled, EnableEnum.ENABLED.getValue())
        ;
        if (Objects.nonNull(query)) {
            // An id of 0 or less means no id filter.
            if (query.getId() > 0L) {
                wp.eq(FsFile::getId, query.getId());
            }
            if ($.isNotBlank(query.getStorageName())) {
                wp.like(FsFile::getStorageName, query.getStorageName());
            }
            if ($.isNotBlank(query.getBucket())) {
                // An in-filter with a single value matches like an equality test; the ossKey
                // filter works the same way.
                wp.in(FsFile::getBucket, query.getBucket());
            }
            if ($.isNotBlank(query.getOssKey())) {
                wp.in(FsFile::getOssKey, query.getOssKey());
            }
        }
        // The page of entities is converted to views, while the total, page and size are carried
        // over unchanged.
        Pagination<FsFile> pagination = this.fsFileService.selectPagination(new Page<>(page, size), wp);
        List<FsFile> list = PaginationPlus.items(pagination);
        return new Pagination<>(this.toFsFileViews(list), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    @Override
    public FsFileView uploadFile(long appId, long userId, String bucket, String rootPath, MultipartFile file) {
        // A null view means the upload failed and was logged, so nothing is saved and null is
        // returned.
        FsFileView fileView = this.uploadFile(bucket, rootPath, file);
        if (Objects.nonNull(fileView)) {
            FsFile fsFile = this.toFsFile(appId, userId, FsStoreType.ALI_YUN, fileView);
            this.fsFileService.save(fsFile);
        }
        return fileView;
    }

    @Override
    public List<FsFileView> uploadFile(long appId, long userId, String bucket, String rootPath, List<File> files) {
        // Same flow as the MultipartFile array overload, for local files.
        List<FsFileView> viewList = this.uploadFile(bucket, rootPath, files);
        if (CollectionUtils.isNotEmpty(viewList)) {
            List<FsFile> fileList = this.toFsFiles(appId, userId, FsStoreType.ALI_YUN, viewList);
            this.fsFileService.saveBatch(fileList);
        }
        return viewList;
    }

    @Override
    public FsFileView uploadFile(long appId, long userId, String bucket, String rootPath, File file) {
        FsFileView fileView = this.uploadFile(bucket, rootPath, file);
        if (Objects.nonNull(fileView)) {
            FsFile fsFile = this.toFsFile(appId, userId, FsStoreType.ALI_YUN, fileView);
            this.fsFileService.save(fsFile);
        }
        return fileView;
    }

    /**
     * Reuses the list mapper on a one-element list and returns its only entry, or null if it
     * produced none.
     */
    protected FsFile toFsFile(long appId, long userId, FsStoreType storeType, FsFileView one) {
        return this.toFsFiles(appId, userId, storeType, Lists.newArrayList(one))
                .stream().findFirst().orElse(null);
    }

    /**
     * Each view becomes a new enabled row with a fresh IdWorker uuid; create and update time both
     * take the view's create time, and path and ossKey both hold the stored object key.
     */
    protected List<FsFile> toFsFiles(long appId, long userId, FsStoreType storeType, List<FsFileView> viewList) {
        List<FsFile> list = Lists.newArrayList();
        ListUtils.emptyIfNull(viewList).forEach(x -> {
            FsFile fsFile = new FsFile();
            fsFile.setUuid(IdWorker.getIdStr());
            fsFile.setEnabled(EnableEnum.ENABLED.getValue());
            fsFile.setCreateTime(x.getCreateTime());
            fsFile.setUpdateTime(x.getCreateTime());
            fsFile.setAppId(appId);
            fsFile.setUserId(userId);
            fsFile.setBucket(x.getBucket());
            fsFile.setPath(x.getOssKey());
            fsFile.setOssKey(x.getOssKey());
            fsFile.setStorageType(storeType.getValue());
            fsFile.setMd5(x.getMd5());
            fsFile.setFullPath(x.getFullPath());
            fsFile.setExtension(fsFile.getExtension());
            fsFile.setContentType(x.getContentType());
            fsFile.setExtension(x.getExtension());
            fsFile.setOriginalName(x.getOriginalName());
            fsFile.setStorageName(x.getStorageName());
            // Date parts are set only when a create time exists: year, month value from 1 to 12,
            // and day of month.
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

    public List<FsFileView> uploadFile(String bucket, String rootPath, MultipartFile[] files) {
        // An empty array returns an empty list without starting any task.
        List<MultipartFile> fileList = Lists.newArrayList(files);
        if (CollectionUtils.isEmpty(fileList)) {
            return Lists.newArrayList();
        }
        // One task per file is submitted to the shared executor, all before any join, so uploads
        // run in parallel; join then collects results in input order.
        List<CompletableFuture<FsFileView>> futures = fileList.stream()
                .map(
                        t -> CompletableFuture.supplyAsync(() -> this.uploadFile(bucket, rootPath, t), this.contextAwarePoolExecutor)
                ).collect(Collectors.toList());
        // Upload failures come back as null and are filtered out, so the result can be shorter
        // than the input and positions no longer line up with the files.
        return futures.stream().map(CompletableFuture::join)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public FsFileView uploadFile(String bucket, String rootPath, MultipartFile file) {
        // The container's name is re-read: its characters are taken as ISO-8859-1 bytes and
        // decoded as UTF-8, which restores a UTF-8 name that was decoded byte by byte. A null
        // original name throws here, outside the try, so it is not turned into null.
        String originalFilename = new String(Objects.requireNonNull(file.getOriginalFilename()).getBytes(Charset.forName("ISO8859-1")), StandardCharsets.UTF_8);
        try {
            return this.uploadFile(bucket, rootPath, originalFilename, file.getInputStream());
        } catch (Exception e) {
            // Any failure while opening the stream or in the store calls is logged and mapped to
            // null, which callers treat as a skipped file.
            log.error("uploadFile.error:" + e.getLocalizedMessage(), e);
            return null;
        }
    }

    public List<FsFileView> uploadFile(String bucket, String rootPath, List<File> files) {
        if (com.amazonaws.util.CollectionUtils.isNullOrEmpty(files)) {
            return Lists.newArrayList();
        }
        List<CompletableFuture<FsFileView>> futures = files.stream()
                .map(
                        t -> CompletableFuture.supplyAsync(() -> this.uploadFile(bucket, rootPath, t))
                ).collect(Collectors.toList());
        return futures.stream().map(CompletableFuture::join)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public FsFileView uploadFile(String bucket, String rootPath, File file) {
        // The local file name is already a decoded Java string, so it is used as is.
        String originalFilename = file.getName();
        try {
            return this.uploadFile(bucket, rootPath, originalFilename, FileUtils.openInputStream(file));
        } catch (Exception e) {
            log.error("uploadFile.error:" + e.getLocalizedMessage(), e);
            return null;
        }
    }

    private FsFileView uploadFile(String bucket, String rootPath, String originalName, InputStream inputStream) throws Exception {
        // The object key comes from getStorePath using rootPath, this time and the storage name
        // from snowRename; the original name is kept only in the view.
        DateTime dateTime = DateTime.now();
        String storageName = com.spring.boxes.dollar.FileUtils.snowRename(originalName);
        // Lowercased extension without the dot, empty when the name has none.
        String extension = FilenameUtils.getExtension(originalName).toLowerCase();
        String objectName = com.spring.boxes.dollar.FileUtils.getStorePath(rootPath, dateTime, storageName);
        // The object is read back right after the write so the view can carry the stored key,
        // bucket, MD5, size and content type; try-with-resources closes that read-back object.
        ossTemplate.putObject(bucket, objectName, inputStream);
        try (S3Object s3Object = ossTemplate.getObject(bucket, objectName)) {
            String s3ObjectUrl = ossTemplate.getObjectURL(bucket, objectName);
            FsFileView fileView = new FsFileView();
            fileView.setBucket(bucket);
            fileView.setCreateTime(LocalDateTime.now());
            fileView.setExtension(extension);
            fileView.setOriginalName(originalName);
            fileView.setStorageName(storageName);
            // Key and bucket start from the request values and are replaced below only when the
            // read-back object reports a key.
            fileView.setOssKey(objectName);
            fileView.setFullPath(s3ObjectUrl);
            if (Objects.nonNull(s3Object) && Objects.nonNull(s3Object.getKey())) {
                fileView.setOssKey(s3Object.getKey());
                fileView.setBucket(s3Object.getBucketName());
                fileView.setMd5(s3Object.getObjectMetadata().getContentMD5());
                fileView.setSize(s3Object.getObjectMetadata().getContentLength());
                fileView.setContentType(s3Object.getObjectMetadata().getContentType());
            }
            return fileView;
        }
    }

    /**
     * Single-entity form of toFsFileViews; a null entity yields null.
     */
    protected FsFileView toFacialView(FsFile one) {
        return this.toFsFileViews(Lists.newArrayList(one))
                .stream().findFirst().orElse(null);
    }

    protected List<FsFileView> toFsFileViews(List<FsFile> coll) {
        // Null entities are dropped and the rest are copied into new views by matching property
        // names.
        return ListUtils.emptyIfNull(coll).stream().filter(Objects::nonNull)
                .map(e -> {
                    FsFileView view = new FsFileView();
                    $.copyProperties(e, view);
                    return view;
                }).collect(Collectors.toList());
    }
}
