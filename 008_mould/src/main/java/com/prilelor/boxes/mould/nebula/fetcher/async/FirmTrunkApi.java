/*
 * Loads company records through IFirmService by primary key, by uuid, by a name or alias match or
 * by a caller wrapper, and counts or groups them. Each method queries on the calling thread and
 * returns a CompletableFuture that the ContextAwarePoolExecutor completes with the prepared value,
 * so database errors are thrown to the caller directly. The map variants key rows by id or uuid
 * and keep the later row on a duplicate key.
 */
package com.prilelor.boxes.mould.nebula.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.prilelor.boxes.mould.nebula.entity.Firm;
import com.prilelor.boxes.mould.nebula.service.IFirmService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.term.PairView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class FirmTrunkApi {

    private static final Logger log = LoggerFactory.getLogger(FirmTrunkApi.class);

    @Autowired
    private IFirmService firmService;

    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;


    public CompletableFuture<Firm> selectOneById(Long id) {
        // A null id, or an id with no row, resolves to null without an exception.
        Firm one = Optional.ofNullable(id).map(x -> firmService.getById(id)).orElse(null);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }


    public CompletableFuture<Collection<Firm>> selectListByIds(Collection<Long> ids) {
        // Null or empty ids return an empty ArrayList and issue no query.
        if (CollectionUtils.isEmpty(ids)) {
            return CompletableFuture.supplyAsync(ArrayList::new, contextAwarePoolExecutor);
        }
        Collection<Firm> list = firmService.listByIds(ids);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


    public CompletableFuture<Map<Long, Firm>> selectMapByIds(List<Long> ids) {
        // Null or empty ids leave list null, which the isEmpty check below treats as empty, so an
        // empty HashMap comes back without touching the database.
        Collection<Firm> list = CollectionUtils.isEmpty(ids) ? null : firmService.listByIds(ids);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        Map<Long, Firm> map = list.stream().collect(Collectors.toMap(Firm::getId, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 根据公司uuid查询信息
     *
     * @param uuid 公司uuid
     * @return 公司信息
     */
    public CompletableFuture<Firm> selectOneByUuid(String uuid) {
        QueryWrapper<Firm> wp = new QueryWrapper<>();
        // Matches on uuid alone with no enabled condition, so disabled firms are returned as well.
        wp.lambda().eq(Firm::getUuid, uuid);
        Firm one = firmService.getOne(wp);
        return CompletableFuture.supplyAsync(() -> one, contextAwarePoolExecutor);
    }


    public CompletableFuture<List<Firm>> selectListByUuids(Collection<String> uuids) {
        QueryWrapper<Firm> wp = new QueryWrapper<>();
        // uuids goes straight into the IN clause; unlike the id-based methods there is no empty
        // check first.
        wp.lambda().in(Firm::getUuid, uuids);
        List<Firm> list = firmService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


    public CompletableFuture<Map<String, Firm>> selectMapByUuids(Collection<String> uuids) {
        QueryWrapper<Firm> wp = new QueryWrapper<>();
        wp.lambda().in(Firm::getUuid, uuids);
        List<Firm> list = firmService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return CompletableFuture.supplyAsync(HashMap::new, contextAwarePoolExecutor);
        }
        // Keyed by uuid; if two rows share a uuid, the one later in the result wins.
        Map<String, Firm> map = list.stream().collect(Collectors.toMap(Firm::getUuid, Function.identity(), (k, v) -> v));
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 获取指定条件的公司信息的集合
     *
     * @param wp 查询条件
     * @return 公司信息的集合
     * @throws Exception 查询异常
     */
    public CompletableFuture<List<Firm>> selectListByWrapper(QueryWrapper<Firm> wp) throws Exception {
        List<Firm> list = firmService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }


    public CompletableFuture<List<PairView<Long, String>>> selectByName(String name, int size) {
        LambdaQueryWrapper<Firm> wp = Wrappers.lambdaQuery();
        // or() joins the two like conditions, so a firm matches when its name or its alias
        // contains the text; no enabled condition is added.
        wp.like(Firm::getName, name).or().like(Firm::getAlias, name);
        // Only the items of the paged result for page 1 and the given size are used; emptyIfNull
        // below turns a null item list into an empty one.
        List<Firm> list = firmService.selectPagination(PaginationPlus.page(1, size), wp).getItems();
        // Each firm becomes a pair of id and name, so a firm found through its alias still shows
        // its name.
        List<PairView<Long, String>> pairs = ListUtils.emptyIfNull(list).stream().map(x -> new PairView<>(x.getId(), x.getName())).collect(Collectors.toList());
        return CompletableFuture.supplyAsync(() -> pairs, contextAwarePoolExecutor);
    }


    /**
     * 查询公司的总数量
     *
     * @return long
     */
    public CompletableFuture<Long> selectFirmTotal() {
        LambdaQueryWrapper<Firm> wp = Wrappers.lambdaQuery();
        // Only enabled firms are counted.
        wp.eq(Firm::getEnabled, EnableEnum.ENABLED.getValue());
        long total = firmService.count(wp);
        return CompletableFuture.supplyAsync(() -> total, contextAwarePoolExecutor);
    }


    /**
     * 查询公司按行业分组后的数量
     *
     * @return List<Map < String, Object>>
     */
    public CompletableFuture<List<Map<String, Object>>> selectFirmIndustryGroupBy() {
        QueryWrapper<Firm> wp = new QueryWrapper<>();
        // Groups firms by industry_id under the aliases item and total, largest count first; with
        // no enabled condition, disabled firms are counted too, and the raw row maps are returned
        // without getPairMap.
        wp.select("industry_id as item", "count(0) as total");
        wp.groupBy("industry_id").orderByDesc("total");
        List<Map<String, Object>> map = firmService.listMaps(wp);
        return CompletableFuture.supplyAsync(() -> map, contextAwarePoolExecutor);
    }


    /**
     * 查询公司按月分组后的数量
     *
     * @return Map<String, Object>
     */
    public CompletableFuture<Map<String, Object>> selectMonthTotalGroupBy() {
        QueryWrapper<Firm> wp = new QueryWrapper<>();
        // Fixed-width year/month strings make descending order newest-month-first, and only
        // enabled firms are counted.
        wp.select("DATE_FORMAT(create_time,'%Y/%m') date", "count(0) as total");
        wp.eq("enabled", EnableEnum.ENABLED.getValue()).groupBy("date").orderByDesc("date");
        List<Map<String, Object>> list = firmService.listMaps(wp);
        // The getPairMap conversion runs in the supplier, on the pool thread.
        return CompletableFuture.supplyAsync(() -> $.getPairMap(list, "date", "total"), contextAwarePoolExecutor);
    }

}
