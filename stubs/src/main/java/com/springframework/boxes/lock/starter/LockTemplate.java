// Stand-in for the in-house framework, written from its callers.
package com.springframework.boxes.lock.starter;

import org.springframework.data.redis.core.StringRedisTemplate;

import java.util.function.Supplier;

/**
 * Distributed lock on Redis; hands the work to the other starter's template.
 */
public class LockTemplate {

    private final com.spring.boxes.lock.starter.LockTemplate delegate;

    public LockTemplate(StringRedisTemplate redisTemplate) {
        this.delegate = new com.spring.boxes.lock.starter.LockTemplate(redisTemplate);
    }

    /**
     * See {@link com.spring.boxes.lock.starter.LockTemplate#execute}.
     */
    public <T> LockResult<T> execute(String lockKey, long waitMillis, long leaseMillis, Supplier<T> action) {
        com.spring.boxes.lock.starter.LockResult<T> result = delegate.execute(lockKey, waitMillis, leaseMillis, action);
        return new LockResult<>(result.isSuccess(), result.getReturnValue().orElse(null));
    }
}
