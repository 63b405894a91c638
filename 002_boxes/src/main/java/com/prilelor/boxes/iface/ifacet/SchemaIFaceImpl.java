/*
 * Stores and reads GraphQL schema SDL text in DgsSchema rows. Reads return an empty string instead
 * of null when no row is found. New schemas are saved inactive, so the no-argument lookup, which
 * only sees enabled and active rows, does not return them until their active flag is set to yes.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.space.SchemaIFace;
import com.prilelor.boxes.mould.nebula.entity.DgsSchema;
import com.prilelor.boxes.mould.nebula.service.IDgsSchemaService;
import com.spring.boxes.dollar.DigestUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;

import java.time.LocalDateTime;
import java.util.Optional;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class SchemaIFaceImpl implements SchemaIFace {
    private static final Logger log = LoggerFactory.getLogger(SchemaIFaceImpl.class);

    @Autowired
    private IDgsSchemaService dgsSchemaService;

    @Override
    public String querySchemaDsl() {
        LambdaQueryWrapper<DgsSchema> wp = new LambdaQueryWrapper<>();
        wp.eq(DgsSchema::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(DgsSchema::getActive, YesOrNoEnum.YES.getValue());
        wp.orderByAsc(DgsSchema::getId);
        DgsSchema schema = dgsSchemaService.getOne(wp);
        return Optional.ofNullable(schema).map(DgsSchema::getSchemaSdl).orElse("");
    }

    @Override
    public String querySchemaDsl(long id) {
        DgsSchema one = dgsSchemaService.getById(id);
        return Optional.ofNullable(one).map(DgsSchema::getSchemaSdl).orElse("");
    }

    @Override
    public boolean createSchemaDsl(long userId,String schema) {
        Preconditions.checkArgument(StringUtils.isNotBlank(schema),"参数错误");
        LocalDateTime now = LocalDateTime.now();
        DgsSchema one = new DgsSchema();
        one.setSort(1);
        // Saved as inactive, so creating a schema does not change what querySchemaDsl() returns.
        one.setActive(YesOrNoEnum.NO.getValue());
        one.setUserId(userId);
        one.setUpdateTime(now);
        one.setSchemaSdl(schema);
        one.setSchemaMd5(DigestUtils.md5Hex(schema));
        one.setVersion(1);
        one.setCreateTime(now);
        one.setEnabled(EnableEnum.ENABLED.getValue());
        one.setUuid(IdWorker.getIdStr());
        return dgsSchemaService.save(one);
    }
}
