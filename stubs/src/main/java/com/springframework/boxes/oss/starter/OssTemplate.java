// Stand-in for the in-house framework, written from its callers.
package com.springframework.boxes.oss.starter;

import com.amazonaws.services.s3.model.S3Object;

import java.io.InputStream;

/**
 * Object store kept in a local folder; hands the work to the other starter's template.
 */
public class OssTemplate {

    private final com.spring.boxes.oss.starter.client.OssTemplate delegate;

    public OssTemplate(String localPath, String endpoint) {
        this.delegate = new com.spring.boxes.oss.starter.client.OssTemplate(localPath, endpoint);
    }

    public void putObject(String bucket, String objectName, InputStream input) {
        delegate.putObject(bucket, objectName, input);
    }

    public S3Object getObject(String bucket, String objectName) {
        return delegate.getObject(bucket, objectName);
    }

    public String getObjectURL(String bucket, String objectName) {
        return delegate.getObjectURL(bucket, objectName);
    }
}
