// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.oss.starter.client;

import com.amazonaws.services.s3.model.ObjectMetadata;
import com.amazonaws.services.s3.model.S3Object;
import com.google.common.base.Preconditions;
import org.apache.commons.codec.binary.Base64;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

/**
 * Object store kept in a local folder: an object is the file root/bucket/key.
 */
public class OssTemplate {

    private final Path root;

    private final String endpoint;

    /**
     * @param localPath the folder holding the buckets
     * @param endpoint  URL prefix of objects; blank gives file: URLs
     */
    public OssTemplate(String localPath, String endpoint) {
        this.root = Paths.get(localPath).toAbsolutePath().normalize();
        this.endpoint = StringUtils.removeEnd(StringUtils.trimToEmpty(endpoint), "/");
    }

    /**
     * Stores the stream as the object, replacing any object of the same key, and closes it.
     */
    public void putObject(String bucket, String objectName, InputStream input) {
        Path path = resolve(bucket, objectName);
        try (InputStream in = input) {
            Files.createDirectories(path.getParent());
            Files.copy(in, path, StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The object with its key, bucket, length, content type and base64 MD5; null when absent. The
     * file is opened only when the content is read.
     */
    public S3Object getObject(String bucket, String objectName) {
        Path path = resolve(bucket, objectName);
        if (!Files.isRegularFile(path)) {
            return null;
        }
        try (InputStream in = Files.newInputStream(path)) {
            ObjectMetadata metadata = new ObjectMetadata();
            metadata.setContentMD5(Base64.encodeBase64String(DigestUtils.md5(in)));
            metadata.setContentLength(Files.size(path));
            String type = URLConnection.guessContentTypeFromName(path.getFileName().toString());
            metadata.setContentType(StringUtils.defaultIfBlank(type, "application/octet-stream"));
            S3Object object = new S3Object();
            object.setBucketName(bucket);
            object.setKey(objectName);
            object.setObjectMetadata(metadata);
            object.setObjectContent(new FileContent(path));
            return object;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * URL of the object: the endpoint followed by bucket/key, or a file: URL without an endpoint.
     */
    public String getObjectURL(String bucket, String objectName) {
        Path path = resolve(bucket, objectName);
        if (StringUtils.isBlank(endpoint)) {
            return path.toUri().toString();
        }
        return endpoint + "/" + bucket + "/" + StringUtils.stripStart(objectName, "/");
    }

    /**
     * The file of an object; the bucket must be one folder directly under the root, and the key
     * must stay inside it.
     */
    private Path resolve(String bucket, String objectName) {
        Preconditions.checkArgument(StringUtils.isNoneBlank(bucket, objectName), "bucket and key are required");
        Path dir = root.resolve(bucket).normalize();
        Path path = dir.resolve(StringUtils.stripStart(objectName, "/")).normalize();
        Preconditions.checkArgument(root.equals(dir.getParent()) && path.startsWith(dir) && !path.equals(dir),
                "invalid bucket or key");
        return path;
    }

    /**
     * Reads the file, opening it on the first read.
     */
    private static final class FileContent extends InputStream {

        private final Path path;

        private InputStream in;

        private FileContent(Path path) {
            this.path = path;
        }

        private InputStream in() throws IOException {
            if (in == null) {
                in = Files.newInputStream(path);
            }
            return in;
        }

        @Override
        public int read() throws IOException {
            return in().read();
        }

        @Override
        public int read(byte[] b, int off, int len) throws IOException {
            return in().read(b, off, len);
        }

        @Override
        public void close() throws IOException {
            if (in != null) {
                in.close();
            }
        }
    }
}
