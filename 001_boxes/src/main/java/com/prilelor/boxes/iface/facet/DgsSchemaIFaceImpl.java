/*
 * Stores schema SDL text as rows through IDgsSchemaService and reads it back. Reading either picks
 * the single current schema, meaning the enabled and active row with the lowest id, or fetches one
 * row by id. Both reads return an empty string when no row matches. A created schema is saved
 * enabled but inactive, with an MD5 hex digest of its text.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.server.DgsSchemaIFace;
import com.prilelor.boxes.mould.entity.DgsSchema;
import com.prilelor.boxes.mould.service.IDgsSchemaService;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;

import java.time.LocalDateTime;
import java.util.Optional;

import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class DgsSchemaIFaceImpl implements DgsSchemaIFace {

    private static final Logger log = LoggerFactory.getLogger(DgsSchemaIFaceImpl.class);

    @Autowired
    private IDgsSchemaService dgsSchemaService;

    @Override
    public String querySchemaDsl() {

        LambdaQueryWrapper<DgsSchema> wp = new LambdaQueryWrapper<>();

        // Only rows that are both enabled and active qualify. Ordering by id ascending makes the
        // lowest id win when several qualify.
        wp.eq(DgsSchema::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(DgsSchema::getActive, YesOrNoEnum.YES.getValue());
        wp.orderByAsc(DgsSchema::getId);

        // Passing false tells MyBatis-Plus to return the first row instead of throwing when more
        // than one row matches.
        DgsSchema schema = dgsSchemaService.getOne(wp, false);
        return Optional.ofNullable(schema)
                .map(DgsSchema::getSchemaSdl)
                .orElse(StringUtils.EMPTY);
    }

    @Override
    public String querySchemaDsl(long id) {
        DgsSchema one = dgsSchemaService.getById(id);
        return Optional.ofNullable(one)
                .map(DgsSchema::getSchemaSdl)
                .orElse(StringUtils.EMPTY);
    }

    @Override
    public boolean createSchemaDsl(long userId, String schema) {
        // A null or blank schema throws IllegalArgumentException before anything is built.
        Preconditions.checkArgument(StringUtils.isNotBlank(schema), "参数错误");

        LocalDateTime now = LocalDateTime.now();

        DgsSchema one = new DgsSchema();

        one.setSort(1);
        // New rows start with active set to NO, so querySchemaDsl() does not return them while
        // that stays so.
        one.setActive(YesOrNoEnum.NO.getValue());
        one.setUserId(userId);
        one.setUpdateTime(now);
        one.setSchemaSdl(schema);
        // The hash is taken over the exact SDL text stored in the row.
        one.setSchemaMd5(DigestUtils.md5Hex(schema));
        one.setVersion(1);
        one.setCreateTime(now);
        one.setEnabled(EnableEnum.ENABLED.getValue());
        one.setUuid(IdWorker.getIdStr());

        return dgsSchemaService.save(one);
    }
}
