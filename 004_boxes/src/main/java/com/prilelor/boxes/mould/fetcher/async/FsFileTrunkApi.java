/*
 * Looks up file records through the file service by numeric id, uuid, storage name, OSS key or a
 * caller-built wrapper, and counts enabled records per month. Each result comes back as a
 * CompletableFuture on the shared ContextAwarePoolExecutor. In most methods the database call runs
 * on the calling thread, and the executor only delivers the finished value, so callers wait for
 * the query before they get the future. selectFsByStoreName, selectFsByOssKey and the pairing step
 * of the monthly count run inside the executor instead. Map methods index rows by id or uuid and
 * keep the later row when a key repeats.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.prilelor.boxes.mould.entity.FsFile;
import com.prilelor.boxes.mould.service.IFsFileService;
import com.spring.boxes.dollar.MultipUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Slf4j
@Lazy
@Service
@SuppressWarnings("all")
public class FsFileTrunkApi {

    @Autowired
    private IFsFileService fsFileService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    public CompletableFuture<FsFile> selectOneById(Long id) {
        // A null id skips the service call, and the future completes with null.
        final FsFile one = Optional.ofNullable(id)
                .map(x -> fsFileService.getById(id))
                .orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<Collection<FsFile>> selectListByIds(Collection<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            // Empty or null ids return an empty list without touching the database.
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        } else {
            final Collection<FsFile> list = fsFileService.listByIds(ids);
            return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
        }
    }

    public CompletableFuture<Map<Long, FsFile>> selectMapByIds(List<Long> ids) {
        // Empty ids leave list null, which isEmpty treats the same as an empty result, so both
        // cases fall through to an empty HashMap.
        final Collection<FsFile> list = CollectionUtils.isEmpty(ids) ? null : fsFileService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            final Map<Long, FsFile> map = list.stream()
                    .collect(Collectors.toMap(FsFile::getId, Function.identity(),
                            (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }


    public CompletableFuture<FsFile> selectOneByUuid(String uuid) {
        final QueryWrapper<FsFile> wp = new QueryWrapper();
        wp.lambda().eq(FsFile::getUuid, uuid);
        // getOne with only a wrapper throws when more than one row matches the uuid, and yields
        // null when none match.
        final FsFile one = fsFileService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }

    public CompletableFuture<List<FsFile>> selectListByUuids(Collection<String> uuids) {
        final QueryWrapper<FsFile> wp = new QueryWrapper();
        // The uuids go straight into an IN clause with no prior empty check.
        wp.lambda().in(FsFile::getUuid, uuids);
        final List<FsFile> list = fsFileService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, FsFile>> selectMapByUuids(Collection<String> uuids) {
        final QueryWrapper<FsFile> wp = new QueryWrapper();
        wp.lambda().in(FsFile::getUuid, uuids);
        final List<FsFile> list = fsFileService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        } else {
            final Map<String, FsFile> map = list.stream()
                    .collect(Collectors.toMap(FsFile::getUuid, Function.identity(),
                            (k, v) -> v));
            return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
        }
    }


    public CompletableFuture<List<FsFile>> selectListByWrapper(QueryWrapper<FsFile> wp) throws Exception {
        // The caller owns the wrapper's conditions, and this method adds none.
        final List<FsFile> list = fsFileService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    public CompletableFuture<FsFile> selectFsByStoreName(String storeName) {
        final QueryWrapper<FsFile> wp = new QueryWrapper();
        wp.lambda()
                .eq(FsFile::getStorageName, storeName)
                .eq(FsFile::getEnabled, EnableEnum.ENABLED.getValue());
        // Unlike the lookups above, the query itself runs on the executor thread, and only enabled
        // records can match.
        return CompletableFuture.supplyAsync(() -> fsFileService.getOne(wp), contextAwarePoolExecutor);
    }

    public CompletableFuture<FsFile> selectFsByOssKey(String ossKey) {
        final QueryWrapper<FsFile> wp = new QueryWrapper();
        wp.lambda()
                .eq(FsFile::getOssKey, ossKey)
                .eq(FsFile::getEnabled, EnableEnum.ENABLED.getValue());
        // Follows the same pattern as selectFsByStoreName but is keyed by OSS key, so a disabled
        // record never matches.
        return CompletableFuture.supplyAsync(() -> fsFileService.getOne(wp), contextAwarePoolExecutor);
    }

    public CompletableFuture<Map<String, Object>> selectMonthTotalGroupBy(String bucket) {
        final QueryWrapper<FsFile> wp = new QueryWrapper();
        // This select list replaces the entity columns, so each returned row is a map with a date
        // column holding create_time formatted as year/month and a total column holding the row
        // count.
        wp.select(
                "DATE_FORMAT(create_time,'%Y/%m') date",
                "count(0) as total"
        );
        wp.lambda().eq(FsFile::getEnabled, EnableEnum.ENABLED.getValue());
        // A null or blank bucket adds no bucket filter, so the counts span every bucket.
        if (StringUtils.isNotBlank(bucket)) {
            wp.lambda().eq(FsFile::getBucket, bucket);
        }
        // Grouping and ordering both use the date alias, so the newest months come first in the
        // row list.
        wp.groupBy("date")
                .orderByDesc("date");
        final List<Map<String, Object>> list = fsFileService.listMaps(wp);
        // The rows are fetched synchronously, and only MultipUtils.getPairMap, given the date and
        // total column names, runs on the executor.
        return CompletableFuture.supplyAsync(() -> MultipUtils.getPairMap(list, "date", "total"), contextAwarePoolExecutor);
    }

}
