/*
 * Declares file-storage operations. It resolves an object's URL or fetches it as an S3Object from
 * a bucket. It reads stored bytes as a Spring ResponseEntity by namespace and path, with or
 * without a version. It uploads one or many java.io.File or MultipartFile values under a namespace
 * and path, for a given application and user. It also lists file views page by page and switches
 * the enable flag by ids.
 */
package com.prilelor.boxes.iface.server;

import com.amazonaws.services.s3.model.S3Object;
import com.prilelor.boxes.iface.model.query.FsFileQuery;
import com.prilelor.boxes.iface.model.view.FsFileView;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.io.File;
import java.util.List;

import org.springframework.http.ResponseEntity;
import org.springframework.web.multipart.MultipartFile;

/*
 * 文件
 */
public interface FsFileIFace {

  /*
   * 客户端
   */
  String getObjectUrl(String bucketName, String url);

  S3Object getObjectFile(final String bucketName, final String wholeKey) throws Exception;

  ResponseEntity<byte[]> readFile(String namespace, String path) throws Exception;

  ResponseEntity<byte[]> readFile(String namespace, String path, String version) throws Exception;

  /*
   * 操作
   */
  FsFileView uploadFile(long appId, long userId, String namespace, String path, File file);

  List<FsFileView> uploadFile(long appId, long userId, String namespace, String path, List<File> files);

  FsFileView uploadFile(long appId, long userId, String namespace, String path, MultipartFile file);

  List<FsFileView> uploadFile(long appId, long userId, String namespace, String path, MultipartFile[] files);

  Pagination<FsFileView> queryObjectFileList(final long appId, final FsFileQuery query,
                                             final int pageNum, final int pageSize);

  boolean updateEnableByIds(List<Long> ids, EnableEnum enable);

}
