/*
 * Hands out increasing numbers for each scene name from a Redis counter.
 */
package com.prilelor.boxes.iface.ifacet;

import com.prilelor.boxes.iface.space.UniqIdIFace;

import java.util.Objects;
import java.util.Optional;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Lazy
@Slf4j
@Service
public class UniqIdIFaceImpl implements UniqIdIFace {
    @Autowired
    private RedisTemplate redisTemplate;

    @Override
    public long getNextId(String scene) {
        // Redis INCR is atomic and creates a missing key at 0 before adding 1, so the first id for
        // a scene is 1. A null reply from the connection or from execute yields 0.
        Long value = (Long) this.redisTemplate.execute(connect -> {
            byte[] key = String.format("_uniq:increment:%s", scene).getBytes();
            Long id = connect.incr(key);
            if (Objects.nonNull(id)) {
                return id;
            }
            return 0L;
        });
        return Optional.ofNullable(value).orElse(0L);
    }
}
