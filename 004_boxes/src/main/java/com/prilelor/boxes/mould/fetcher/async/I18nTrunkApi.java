/*
 * Fetches I18n records by id, by a list of ids, or as an id-keyed map, using Spring's @Async and
 * wrapping each result in an AsyncResult. Calls made through the Spring proxy run on the async
 * executor. selectMapByIds calls selectListByIds on this same instance, which bypasses the proxy,
 * so that inner query runs synchronously on the same thread and get() returns at once.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Maps;
import com.prilelor.boxes.mould.entity.I18n;
import com.prilelor.boxes.mould.service.II18nService;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Future;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.scheduling.annotation.AsyncResult;
import org.springframework.scheduling.annotation.EnableAsync;
import org.springframework.stereotype.Service;

@Service
@EnableAsync
@Slf4j
public class I18nTrunkApi {

    @Autowired
    private II18nService ii18nService;

    @Async
    public Future<I18n> selectOneById(long id) throws Exception {
        QueryWrapper<I18n> wp = new QueryWrapper<>();
        wp.lambda().eq(I18n::getId, id);
        // getOne throws if more than one row has this id, and yields null if none does.
        I18n one = ii18nService.getOne(wp);
        return new AsyncResult<>(one);
    }

    @Async
    public Future<List<I18n>> selectListByIds(Collection<Long> ids) throws Exception {
        QueryWrapper<I18n> wp = new QueryWrapper<>();
        wp.lambda().in(I18n::getId, ids);
        List<I18n> list = ii18nService.list(wp);
        return new AsyncResult<>(list);
    }

    @Async
    public Future<Map<Long, I18n>> selectMapByIds(Collection<Long> ids) throws Exception {
        List<I18n> list = selectListByIds(ids).get();
        if (CollectionUtils.isEmpty(list)) {
            return new AsyncResult<>(Maps.newHashMap());
        } else {
            // Duplicate ids keep the last row, and an empty or null list has already become an
            // empty map above.
            Map<Long, I18n> map = list.stream().collect(Collectors.toMap(I18n::getId, Function.identity(), (k, v) -> v));
            return new AsyncResult<>(map);
        }
    }
}
