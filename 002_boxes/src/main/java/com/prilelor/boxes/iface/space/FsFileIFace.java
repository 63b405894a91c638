/*
 * Declares file storage calls over a bucket and an object key. They cover a URL lookup, the AWS
 * SDK S3Object, and byte bodies wrapped in a Spring ResponseEntity. There are uploads of a File or
 * a MultipartFile, alone or in batches, and a paged listing per space.
 */
package com.prilelor.boxes.iface.space;

import com.amazonaws.services.s3.model.S3Object;
import com.prilelor.boxes.iface.model.query.FsFileQuery;
import com.prilelor.boxes.iface.model.view.FsFileView;
import com.spring.boxes.dollar.support.Pagination;

import java.io.File;
import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.multipart.MultipartFile;

public interface FsFileIFace {

    String getObjectUrl(String bucket, String objectKey);

    /**
     * An S3Object from the AWS SDK holds an open content stream, which the caller should close.
     */
    S3Object getObjectFile(String bucket, String objectKey) throws Exception;

    ResponseEntity<byte[]> readFile(String bucket, String objectKey) throws Exception;

    /**
     * This overload adds a type String to the read.
     */
    ResponseEntity<byte[]> readFile(String bucket, String objectKey, String type) throws Exception;

    FsFileView uploadFile(long userId, long spaceId, String bucket, String folder, File file);

    /**
     * Batch forms return a List of views, while the single forms return one view.
     */
    List<FsFileView> uploadFile(long userId, long spaceId, String bucket, String folder, List<File> files);

    FsFileView uploadFile(long userId, long spaceId, String bucket, String folder, MultipartFile file);

    List<FsFileView> uploadFile(long userId, long spaceId, String bucket, String folder, MultipartFile[] files);

    Pagination<FsFileView> queryObjectFileList(long spaceId, FsFileQuery query, int pageNum, int pageSize);

}
