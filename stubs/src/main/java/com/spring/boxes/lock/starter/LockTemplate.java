// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.lock.starter;

import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.data.redis.core.script.DefaultRedisScript;
import org.springframework.data.redis.core.script.RedisScript;

import java.time.Duration;
import java.util.Collections;
import java.util.UUID;
import java.util.function.Supplier;

/**
 * Distributed lock on Redis: SET key token NX with an expiry, released only by its holder.
 */
public class LockTemplate {

    private static final long RETRY_MILLIS = 50L;

    private static final RedisScript<Long> UNLOCK = new DefaultRedisScript<>(
            "if redis.call('get', KEYS[1]) == ARGV[1] then return redis.call('del', KEYS[1]) else return 0 end",
            Long.class);

    private final StringRedisTemplate redisTemplate;

    public LockTemplate(StringRedisTemplate redisTemplate) {
        this.redisTemplate = redisTemplate;
    }

    /**
     * Runs the action while holding the lock lockKey. It tries for up to waitMillis; the lock
     * expires after leaseMillis if it is never released. When the lock is not had in time the
     * action does not run and the result is unsuccessful and empty. An exception of the action
     * propagates, after the lock is released.
     */
    public <T> LockResult<T> execute(String lockKey, long waitMillis, long leaseMillis, Supplier<T> action) {
        String token = UUID.randomUUID().toString();
        if (!acquire(lockKey, token, waitMillis, leaseMillis)) {
            return new LockResult<>(false, null);
        }
        try {
            return new LockResult<>(true, action.get());
        } finally {
            redisTemplate.execute(UNLOCK, Collections.singletonList(lockKey), token);
        }
    }

    private boolean acquire(String lockKey, String token, long waitMillis, long leaseMillis) {
        long deadline = System.currentTimeMillis() + waitMillis;
        while (true) {
            Boolean set = redisTemplate.opsForValue().setIfAbsent(lockKey, token, Duration.ofMillis(leaseMillis));
            if (Boolean.TRUE.equals(set)) {
                return true;
            }
            if (System.currentTimeMillis() >= deadline) {
                return false;
            }
            try {
                Thread.sleep(RETRY_MILLIS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return false;
            }
        }
    }
}
