/*
 * Hands out increasing numbers per scene from a Redis counter, running INCR on the key
 * "_uniq:increment:<scene>" through a raw connection callback. INCR is atomic on the server, so
 * concurrent callers of one scene get distinct values, and the first call for a scene returns 1.
 */
package com.prilelor.boxes.iface.facet;

import com.prilelor.boxes.iface.server.UniqIdIFace;

import java.util.Objects;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.data.redis.core.RedisCallback;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class UniqIdIFaceImpl implements UniqIdIFace {

    private static final Logger log = LoggerFactory.getLogger(UniqIdIFaceImpl.class);
    @Autowired
    private RedisTemplate redisTemplate;

    /**
     * 获取唯一的自增长数值
     *
     * @param scene 场景值
     * @return 自增值，失败时为 0
     */
    @Override
    public long getNextId(String scene) {
        Long value = (Long) this.redisTemplate.execute((RedisCallback<Long>) connect -> {
            // Built as raw bytes, so the template's serializers are not applied. For example,
            // scene "order" becomes "_uniq:increment:order", and a null scene becomes
            // "_uniq:increment:null".
            byte[] key = String.format("_uniq:increment:%s", scene).getBytes();
            Long id = connect.incr(key);
            if (Objects.nonNull(id)) {
                return id;
            }
            return 0L;
        });
        // A null result from execute is mapped to 0, the failure value named in the javadoc.
        return Optional.ofNullable(value).orElse(0L);
    }

}
