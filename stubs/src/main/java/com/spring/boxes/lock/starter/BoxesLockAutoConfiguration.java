// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.lock.starter;

import org.springframework.boot.autoconfigure.AutoConfigureAfter;
import org.springframework.boot.autoconfigure.condition.ConditionalOnMissingBean;
import org.springframework.boot.autoconfigure.data.redis.RedisAutoConfiguration;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.data.redis.core.StringRedisTemplate;

/**
 * Registers the {@link LockTemplate} bean on the application's Redis.
 */
@Configuration(proxyBeanMethods = false)
@AutoConfigureAfter(RedisAutoConfiguration.class)
public class BoxesLockAutoConfiguration {

    @Bean
    @ConditionalOnMissingBean
    public LockTemplate boxesLockTemplate(StringRedisTemplate stringRedisTemplate) {
        return new LockTemplate(stringRedisTemplate);
    }
}
