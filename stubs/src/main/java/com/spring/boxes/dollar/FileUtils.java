// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.springframework.web.multipart.MultipartFile;

import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * Upload file names and storage paths.
 */
public final class FileUtils {

    private FileUtils() {
    }

    /**
     * The client's file name, "" when it sent none.
     */
    public static String getOriginalFilename(MultipartFile file) {
        return file == null ? "" : StringUtils.trimToEmpty(file.getOriginalFilename());
    }

    /**
     * A new unique storage name: a snowflake id, keeping the original extension.
     */
    public static String snowRename(String originalName) {
        String extension = org.springframework.util.StringUtils.getFilenameExtension(originalName);
        return IdWorker.getIdStr() + (StringUtils.isBlank(extension) ? "" : "." + extension);
    }

    /**
     * Object key "root/yyyy/MM/dd/storageName"; a blank root is left out.
     */
    public static String getStorePath(String rootPath, DateTime dateTime, String storageName) {
        String root = StringUtils.strip(rootPath, "/ ");
        return Stream.of(root, dateTime.toString("yyyy/MM/dd"), storageName)
                .filter(StringUtils::isNotBlank).collect(Collectors.joining("/"));
    }
}
