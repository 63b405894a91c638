// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.oss.starter.client;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

import java.nio.file.Paths;

/**
 * Registers the {@link OssTemplate} bean. Settings: oss.local-path, the folder of the buckets
 * (default boxes-oss under java.io.tmpdir); oss.endpoint, the URL prefix of objects (default
 * none, giving file: URLs).
 */
@Configuration(proxyBeanMethods = false)
public class BoxesOssAutoConfiguration {

    public static String localPath(Environment environment) {
        String tmp = Paths.get(System.getProperty("java.io.tmpdir"), "boxes-oss").toString();
        return environment.getProperty("oss.local-path", tmp);
    }

    @Bean
    @ConditionalOnMissingBean
    public OssTemplate boxesOssTemplate(Environment environment) {
        return new OssTemplate(localPath(environment), environment.getProperty("oss.endpoint", ""));
    }
}
