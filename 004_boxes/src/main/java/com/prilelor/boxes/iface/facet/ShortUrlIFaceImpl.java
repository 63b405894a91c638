/*
 * Manages per-application short links: writes go through IShortUrlService, while every returned
 * view is built by a named template query sent through DgsQueryIFace. Lookups by URL, path or
 * filter first find matching row ids in the database, then reload them through queryShortUrlById
 * or queryShortUrlByIds. updateShortUrl fills defaults, derives the path from a murmur3 hash of
 * uuid and URL, saves, and reads the saved row back the same way. redirect resolves a path to its
 * stored URL and forwards the caller with the incoming query string appended.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.hash.Hashing;
import com.prilelor.boxes.iface.model.entry.ShortUrlEntry;
import com.prilelor.boxes.iface.model.query.ShortUrlQuery;
import com.prilelor.boxes.iface.model.view.ShortUrlView;
import com.prilelor.boxes.iface.server.DgsQueryIFace;
import com.prilelor.boxes.iface.server.ShortUrlIFace;
import com.prilelor.boxes.mould.entity.ShortUrl;
import com.prilelor.boxes.mould.service.IShortUrlService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.HttpUtils;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EffectTypeEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.PlatformEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.support.UnModifyMap;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ShortUrlIFaceImpl implements ShortUrlIFace {

    private static final Logger log = LoggerFactory.getLogger(ShortUrlIFaceImpl.class);

    /**
     * Backs every view read: the "getShortUrlById" and "getShortUrlByIds" templates receive appId
     * plus id or ids, and the JSON they return is mapped onto ShortUrlView.
     */
    @Autowired
    private DgsQueryIFace dgsQueryIFace;
    @Autowired
    private IShortUrlService shortUrlService;

    /**
     * 创建或更新短连接，返回保存后的短连接
     */
    @Override
    public ShortUrlView updateShortUrl(long appId, ShortUrlEntry entry) {
        // Guava checkArgument throws IllegalArgumentException with the given message, so a null
        // entry, a blank URL or one failing HttpUtils.isHttpsUrl stops before anything is copied
        // or saved.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数不能为空");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getUrl()), "URL不能为空");
        Preconditions.checkArgument(HttpUtils.isHttpsUrl(entry.getUrl()), "URL格式不正确");
        ShortUrl shortUrl = new ShortUrl();
        BeanUtils.copyProperties(entry, shortUrl);
        // When an id is supplied, the stored row must belong to appId; an id with no stored row
        // passes this check.
        if (ValueUtils.val(shortUrl.getId()) > 0) {
            ShortUrl exists = this.shortUrlService.getById(shortUrl.getId());
            Preconditions.checkArgument(Objects.isNull(exists) || Objects.equals(exists.getAppId(), appId), "参数错误");
        }
        // Set after the ownership check, so any appId copied from the entry is always replaced by
        // the caller's appId.
        shortUrl.setAppId(appId);

        LocalDateTime now = LocalDateTime.now();
        shortUrl.setUpdateTime(now);
        // Only new rows (id absent or not positive) get a fresh uuid, enabled state, sort 1 and a
        // create time; updates keep whatever the entry copied in.
        if (ValueUtils.val(shortUrl.getId()) <= 0) {
            shortUrl.setUuid(IdWorker.getIdStr());
            shortUrl.setEnabled(EnableEnum.ENABLED.getValue());
            shortUrl.setSort(1);
            shortUrl.setCreateTime(now);
            shortUrl.setUpdateTime(now);
        }
        // A userId that ValueUtils.val reads as 0 is stored as -1.
        shortUrl.setUserId(ValueUtils.val(entry.getUserId()) == 0 ? -1 : entry.getUserId());
        // Also covers updates whose entry carried no uuid, because the path seed below needs one.
        if (StringUtils.isBlank(shortUrl.getUuid())) {
            shortUrl.setUuid(IdWorker.getIdStr());
        }
        // Any effect type other than PERMANENT becomes TEMPORARY, expiring the absolute number of
        // effectDays after now. For example, effectDays -7 gives an expiry seven days from now.
        // The expiry is recomputed on every save; the permanent branch leaves expireTime as
        // copied.
        if (entry.getEffectType() != EffectTypeEnum.PERMANENT.getValue()) {
            shortUrl.setType(EffectTypeEnum.TEMPORARY.getValue());
            shortUrl.setExpireTime(LocalDateTime.now().plusDays(Math.abs(entry.getEffectDays())));
        } else {
            shortUrl.setType(EffectTypeEnum.PERMANENT.getValue());
        }

        // A zero category becomes -1 and a zero platform becomes OFFICIAL.
        if (ValueUtils.val(shortUrl.getCategoryId()) == 0) {
            shortUrl.setCategoryId(-1L);
        }
        if (ValueUtils.val(shortUrl.getPlatform()) == 0) {
            shortUrl.setPlatform(PlatformEnum.OFFICIAL.getValue());
        }
        // A path is generated only when none was given, so an existing path survives updates. The
        // seed is uuid + "+" + url, so the same URL saved under two uuids gets two different
        // paths. The md5 field is derived from the path, not from the URL.
        if (StringUtils.isBlank(shortUrl.getPath())) {
            String path = this.createShortPath(shortUrl.getUuid() + "+" + shortUrl.getUrl());
            shortUrl.setMd5($.md5Hex(path));
            shortUrl.setPath(path);
        }
        this.shortUrlService.saveOrUpdate(shortUrl);

        // Reads the row back through the template query. An id that is still not positive after
        // saving yields null.
        return queryShortUrlById(appId, shortUrl.getId());
    }

    /**
     * 根据ID查询短连接
     */
    @Override
    public ShortUrlView queryShortUrlById(long appId, long id) {
        // A non-positive id returns null without calling the template query.
        if (id <= 0) {
            return null;
        }
        Map<String, Object> params = UnModifyMap.builder().put("appId", appId).put("id", id).build();
        String json = this.dgsQueryIFace.queryTemplate("getShortUrlById", params);
        return JSONUtils.fromJSON(json, ShortUrlView.class);
    }

    /**
     * 根据ID列表查询短连接
     */
    @Override
    public List<ShortUrlView> queryShortUrlByIds(long appId, List<Long> ids) {
        // A null or empty id list returns a new empty list without querying.
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> params = UnModifyMap.builder().put("appId", appId).put("ids", ids).build();
        String json = this.dgsQueryIFace.queryTemplate("getShortUrlByIds", params);
        List<ShortUrlView> list = JSONUtils.fromJSON(json, List.class, ShortUrlView.class);
        // Also covers a null parse result and drops null elements, so callers never see null
        // entries.
        return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * 根据原始链接查询短连接
     */
    @Override
    public ShortUrlView queryShortUrlByUrl(long appId, String url) {
        // getOne with false returns one of the rows instead of throwing when several rows share
        // this URL within the app.
        Preconditions.checkArgument(StringUtils.isNotBlank(url), "链接内容不能为空");
        LambdaQueryWrapper<ShortUrl> wp = Wrappers.lambdaQuery();
        wp.eq(ShortUrl::getAppId, appId).eq(ShortUrl::getUrl, url);
        // When several rows match, only one of them is reloaded and returned.
        ShortUrl one = this.shortUrlService.getOne(wp, false);
        if (Objects.isNull(one)) {
            return null;
        }
        return this.queryShortUrlById(appId, one.getId());
    }

    /**
     * 根据原始链接列表查询短连接
     */
    @Override
    public List<ShortUrlView> queryShortUrlByUrls(long appId, List<String> urls) {
        // Unlike queryShortUrlByIds, an empty input here throws instead of returning an empty
        // list.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(urls), "参数错误");
        LambdaQueryWrapper<ShortUrl> wp = Wrappers.lambdaQuery();
        wp.eq(ShortUrl::getAppId, appId).in(ShortUrl::getUrl, urls);
        List<ShortUrl> list = this.shortUrlService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return Lists.newArrayList();
        }
        // The database rows supply only their ids; the views come from the template query.
        return this.queryShortUrlByIds(appId, MoreStream.toList(list, ShortUrl::getId));
    }

    /**
     * 根据短路径查询短连接
     */
    @Override
    public ShortUrlView queryShortUrlByPath(long appId, String path) {
        Preconditions.checkArgument(StringUtils.isNotBlank(path), "链接内容不能为空");
        LambdaQueryWrapper<ShortUrl> wp = Wrappers.lambdaQuery();
        wp.eq(ShortUrl::getAppId, appId).eq(ShortUrl::getPath, path);
        // The single-argument getOne throws when more than one row has this path in the app; no
        // match returns null.
        ShortUrl one = this.shortUrlService.getOne(wp);
        if (Objects.isNull(one)) {
            return null;
        }
        return this.queryShortUrlById(appId, one.getId());
    }

    /**
     * 生成随机短路径
     */
    @Override
    public String createShortPath() {
        // The seed is a fresh IdWorker id, so the path is unrelated to any URL.
        return this.createShortPath(IdWorker.getIdStr());
    }

    /**
     * 分页查询短连接
     */
    @Override
    public Pagination<ShortUrlView> queryShortUrlList(long appId, ShortUrlQuery query, int page, int size) {
        // The page of rows comes from the database with only enabled rows for appId. Their ids are
        // then reloaded as views, while total, page and size stay those of the database page. If
        // the template query returns fewer rows, the items can be fewer than size.
        LambdaQueryWrapper<ShortUrl> wp = this.toQueryWrapper(appId, query);
        Pagination<ShortUrl> pagination = shortUrlService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Long> idList = MoreStream.toList(PaginationPlus.items(pagination), ShortUrl::getId);
        return new Pagination<>(this.queryShortUrlByIds(appId, idList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    /**
     * 跳转到短路径对应的原始链接，并附带请求参数
     */
    @Override
    public void redirect(long appId, String path, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // No row, or a row with a blank URL, answers 404 and stops before redirecting.
        ShortUrlView view = this.queryShortUrlByPath(appId, path);
        if (Objects.isNull(view) || StringUtils.isBlank(view.getUrl())) {
            response.sendError(404);
            return;
        }
        String arguments = request.getQueryString();
        String url = StringUtils.trim(view.getUrl());
        if (StringUtils.isNotBlank(arguments)) {
            url = url + (url.contains("?") ? "&" : "?") + arguments;
        }
        response.sendRedirect(url);
    }

    /**
     * 批量更新启用状态
     */
    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        // peek runs while collecting, so each loaded row is changed before the batch update. Ids
        // with no row are skipped, and each row gets its own now() timestamp.
        List<ShortUrl> list = ListUtils.emptyIfNull(shortUrlService.listByIds(ids)).stream().peek(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        }).collect(Collectors.toList());
        if (CollectionUtils.isNotEmpty(list)) {
            return shortUrlService.updateBatchById(list);
        }
        // When none of the ids exist, the method reports success without writing.
        return true;
    }

    /**
     * 由种子的murmur3哈希编码生成短路径
     */
    private String createShortPath(String seed) {
        // murmur3_32 gives a 32-bit hash whose hex string is 8 characters; that string is then
        // passed through $.encode to form the path.
        return $.encode(Hashing.murmur3_32().hashString(seed, StandardCharsets.UTF_8).toString());
    }

    /**
     * 构建分页查询条件
     */
    private LambdaQueryWrapper<ShortUrl> toQueryWrapper(long appId, ShortUrlQuery query) {
        LambdaQueryWrapper<ShortUrl> wp = Wrappers.lambdaQuery();
        // Every listing is limited to appId and enabled rows, whatever the query holds.
        wp.eq(ShortUrl::getAppId, appId).eq(ShortUrl::getEnabled, EnableEnum.ENABLED.getValue());
        if (Objects.nonNull(query)) {
            if (ValueUtils.val(query.getId()) > 0) {
                wp.eq(ShortUrl::getId, query.getId());
            }
            // This is ANDed with the appId condition above, so a query appId different from the
            // caller's matches no rows.
            if (ValueUtils.val(query.getAppId()) > 0) {
                wp.eq(ShortUrl::getAppId, query.getAppId());
            }
            if (CollectionUtils.isNotEmpty(query.getCategoryId())) {
                wp.in(ShortUrl::getCategoryId, query.getCategoryId());
            }
            if (ValueUtils.val(query.getUserId()) > 0) {
                wp.eq(ShortUrl::getUserId, query.getUserId());
            }
            if (CollectionUtils.isNotEmpty(query.getType())) {
                wp.in(ShortUrl::getType, query.getType());
            }
            if (StringUtils.isNotBlank(query.getTitle())) {
                // likeLeft puts the wildcard before the value, so title, url and path filters
                // match stored values ending with the given text.
                wp.likeLeft(ShortUrl::getTitle, query.getTitle());
            }
            if (StringUtils.isNotBlank(query.getUrl())) {
                wp.likeLeft(ShortUrl::getUrl, query.getUrl());
            }
            if (StringUtils.isNotBlank(query.getPath())) {
                wp.likeLeft(ShortUrl::getPath, query.getPath());
            }
            if (CollectionUtils.isNotEmpty(query.getPlatform())) {
                wp.in(ShortUrl::getPlatform, query.getPlatform());
            }
        }
        return wp;
    }

}
