// Stand-in for the in-house framework, written from its callers.
package com.springframework.boxes.oss.starter;

import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.env.Environment;

/**
 * Registers the {@link OssTemplate} bean, on the same settings (oss.local-path, oss.endpoint) as
 * the other starter, so both see the same objects.
 */
@Configuration(proxyBeanMethods = false)
public class OssAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public OssTemplate ossTemplate(Environment environment) {
        return new OssTemplate(com.spring.boxes.oss.starter.client.BoxesOssAutoConfiguration.localPath(environment),
                environment.getProperty("oss.endpoint", ""));
    }
}
