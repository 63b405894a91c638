/*
 * Manages short-URL mappings per application. It saves them with defaults and a generated path,
 * looks them up by id, original url or path, lists them by page, toggles their enabled flag, and
 * answers a request for a path with a redirect to the stored url. Most operations are scoped by
 * appId, through a query condition or a check on the loaded row; updateEnableByIds takes no appId.
 * Paths come from a murmur3_32 hash passed through $.encode. Every conversion to ShortUrlView goes
 * through toShortUrlView, which maps null to null.
 */
package com.prilelor.boxes.iface.space;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.dennisit.vplus.data.enums.common.CategoryIdEnum;
import com.github.dennisit.vplus.data.enums.common.TempType;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.hash.Hashing;
import com.prilelor.boxes.iface.model.entry.ShortUrlEntry;
import com.prilelor.boxes.iface.model.query.ShortUrlQuery;
import com.prilelor.boxes.iface.model.view.ShortUrlView;
import com.prilelor.boxes.mould.entity.ShortUrl;
import com.prilelor.boxes.mould.service.IShortUrlService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.PlatformEnum;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Function: 短地址管理
 *
 */
@Service
public class ShortUrlIFaceImpl implements ShortUrlIFace {

    private static final Logger log = LoggerFactory.getLogger(ShortUrlIFaceImpl.class);

    /**
     * Persistence service for ShortUrl rows; every lookup and save here goes through it.
     */
    @Autowired
    private IShortUrlService shortUrlService;

    /**
     * 保存或更新短地址
     * @param appId
     * @param entry
     * @return
     */
    @Override
    public ShortUrlView updateShortUrl(long appId, ShortUrlEntry entry) {
        // The checks run in order: non-null entry, non-blank url, then $.isHttpsUrl. Each failure
        // throws IllegalArgumentException before anything is read or written.
        Preconditions.checkArgument((entry != null), "参数不能为空");
        Preconditions.checkArgument(($.isNotBlank(entry.getUrl())), "URL不能为空");
        Preconditions.checkArgument(($.isHttpsUrl(entry.getUrl())), "URL格式不正确");

        ShortUrl shortUrl = new ShortUrl();
        $.copyProperties(entry, shortUrl);
        // For an edit, the existing row must belong to appId; if no row exists, the check passes.
        if($.val(shortUrl.getId()) > 0) {
            ShortUrl exist = shortUrlService.getById(shortUrl.getId());
            Preconditions.checkArgument(Objects.isNull(exist) || appId == exist.getAppId(), "参数错误");
        }
        shortUrl.setAppId(appId);
        LocalDateTime now = LocalDateTime.now();
        shortUrl.setUpdateTime(now);

        // New rows get a fresh IdWorker uuid, ENABLED, sort 1 and matching create and update
        // times.
        if($.val(shortUrl.getId()) <= 0) {
            shortUrl.setUuid(IdWorker.getIdStr());
            shortUrl.setEnabled(EnableEnum.ENABLED.getValue());
            shortUrl.setSort(1);
            shortUrl.setCreateTime(now);
            shortUrl.setUpdateTime(now);
        }

        // A userId that ValueUtils.val reduces to 0 is stored as -1, so 0 is never written.
        shortUrl.setUserId(ValueUtils.val(entry.getUserId()) == 0 ? -1L : entry.getUserId());

        // Covers edits whose entry carried no uuid, since the path hash below needs one.
        if ($.isBlank(shortUrl.getUuid())) {
            shortUrl.setUuid(IdWorker.getIdStr());
        }

        // 有效期设置
        if ($.val(shortUrl.getType()) != TempType.YES.getValue()) {
            // Any type other than YES is normalised to NO, and expireTime keeps whatever the entry
            // copied in.
            shortUrl.setType(TempType.NO.getValue());
        } else {
            // For YES, expiry counts from this save: effectDays 7 expires seven days from now.
            // Each later save with YES moves the date again.
            shortUrl.setExpireTime(LocalDateTime.now().plusDays(entry.getEffectDays()));
        }

        // 分类默认
        if ($.val(shortUrl.getCategoryId()) == 0L) {
            shortUrl.setCategoryId((long) CategoryIdEnum.DEFAULT.getValue());
        }

        // 平台默认官方
        if ($.val(shortUrl.getPlatform()) == 0) {
            shortUrl.setPlatform(PlatformEnum.OFFICIAL.getValue());
        }

        // 生成唯一标识
        if ($.isBlank(shortUrl.getPath())) {
            // A path is derived only when blank, so an edit that keeps its path keeps its link.
            // The hash input is uuid, a plus sign and the url, so the same url saved under two
            // uuids gets two paths. The md5 field stores the murmur3_32 hex digest, eight
            // characters long.
            StringBuilder sb = new StringBuilder();
            sb.append(shortUrl.getUuid()).append("+");
            sb.append(shortUrl.getUrl());

            String md5 = Hashing.murmur3_32().hashString(sb.toString(), StandardCharsets.UTF_8).toString();
            String path = $.encode(md5);
            shortUrl.setMd5(md5);
            shortUrl.setPath(path);
        }
        // 保存或更新短地址
        shortUrlService.saveOrUpdate(shortUrl);

        // 返回VO
        return toShortUrlView(shortUrl);
    }

    /**
     * 根据id获取短地址映射
     * @param appId
     * @param id
     * @return
     */
    @Override
    public ShortUrlView queryShortUrlById(long appId, long id) {
        // A row belonging to another app is reported as missing (null).
        ShortUrl one = shortUrlService.getById(id);
        if(Objects.isNull(one) || appId != one.getAppId()) {
            return null;
        }
        return toShortUrlView(one);
    }

    @Override
    public List<ShortUrlView> queryShortUrlByIds(long appId, List<Long> ids) {
        // Missing ids and rows of other apps are dropped. The nonNull filter goes with
        // toShortUrlView's null-for-null mapping.
        List<ShortUrl> list = shortUrlService.listByIds(ids);
        return ListUtils.emptyIfNull(list).stream()
                .filter( e -> appId == e.getAppId())
                .map(e -> toShortUrlView(e))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * 根据url获取短地址映射
     * @param appId
     * @param url
     * @return
     */
    @Override
    public ShortUrlView queryShortUrlByUrl(long appId, String url) {
        LambdaQueryWrapper<ShortUrl> wp = Wrappers.lambdaQuery();
        wp.eq(ShortUrl::getAppId, appId).eq(ShortUrl::getUrl, url);
        // The same url may be saved more than once; the first row is taken. No match gives null.
        ShortUrl one = shortUrlService.getOne(wp, false);
        return toShortUrlView(one);
    }

    /**
     *  根据url列表获取短地址映射信息
     * @param appId
     * @param urls
     * @return
     */
    @Override
    public List<ShortUrlView> queryShortUrlByUrls(long appId, List<String> urls) {
        LambdaQueryWrapper<ShortUrl> wp = Wrappers.lambdaQuery();
        // Urls are matched exactly with IN, and every stored row for a url is returned, so the
        // result can hold more entries than urls.
        wp.eq(ShortUrl::getAppId, appId).in(ShortUrl::getUrl, urls);
        List<ShortUrl> list = shortUrlService.list(wp);
        return toShortUrlViews(list);
    }

    /**
     * 根据短地址path获取短地址映射
     * @param appId
     * @param path
     * @return
     */
    @Override
    public ShortUrlView queryShortUrlByPath(long appId, String path) {
        LambdaQueryWrapper<ShortUrl> wp = Wrappers.lambdaQuery();
        wp.eq(ShortUrl::getAppId, appId).eq(ShortUrl::getPath, path);
        // Unlike queryShortUrlByUrl, this one-argument getOne throws when more than one row in
        // this app has the path.
        ShortUrl one = shortUrlService.getOne(wp);
        return toShortUrlView(one);
    }

    /**
     * 随机生成短地址标识
     * @return
     */
    @Override
    public String createShortPath() {
        // Hashes a fresh IdWorker id rather than a url, so the returned path is not tied to any
        // saved row.
        return $.encode(Hashing.murmur3_32().hashString(IdWorker.getIdStr(), StandardCharsets.UTF_8).toString());
    }


    /**
     *  获取短地址分页列表
     * @param appId
     * @param query
     * @param page
     * @param size
     * @return
     */
    @Override
    public Pagination<ShortUrlView> queryShortUrlList(long appId, ShortUrlQuery query, int page, int size) {
        LambdaQueryWrapper<ShortUrl> wp = toQueryWrapper(appId, query);
        Pagination<ShortUrl> pagination = shortUrlService
                .selectPagination(PaginationPlus.page(page, size), wp);

        // A null page, or a page with no items, returns Pagination.empty(), which drops the row
        // total.
        if(Objects.isNull(pagination) || CollectionUtils.isEmpty(pagination.getItems())) {
            return Pagination.empty();
        }

        List<ShortUrl> list = pagination.getItems();
        return new Pagination<>(toShortUrlViews(list), pagination.getRowTotal(),
                pagination.getPage(), pagination.getSize());
    }


    /**
     * 跳转到短地址对应的原始链接，并附带请求参数
     */
    @Override
    public void redirect(long appId, String path, HttpServletRequest request, HttpServletResponse response) throws Exception {
        // Lookup goes through queryShortUrlByPath, so a path belonging to another app, or a row
        // with a blank url, answers 404.
        ShortUrlView view = queryShortUrlByPath(appId, path);
        if (Objects.isNull(view) || StringUtils.isBlank(view.getUrl())) {
            response.sendError(404);
            return;
        }
        String arguments = request.getQueryString();
        String url = StringUtils.trim(view.getUrl());
        if (StringUtils.isNotBlank(arguments)) {
            url += (url.contains("?") ? "&" : "?") + arguments;
        }
        response.sendRedirect(url);
    }

    /**
     * 批量更新启用状态
     */
    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        // ids must be non-empty, and no appId is involved, so rows of any app listed in ids are
        // updated. When none of the ids exist, nothing is written and the result is still true.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<ShortUrl> list = shortUrlService.listByIds(ids);
        if (CollectionUtils.isNotEmpty(list)) {
            list.forEach(e -> {
                e.setEnabled(enabled.getValue());
                e.setUpdateTime(LocalDateTime.now());
            });
            return shortUrlService.updateBatchById(list);
        }
        return true;
    }

    /**
     *  query 转 Wrapper
     * @param query
     * @return
     */
    private LambdaQueryWrapper<ShortUrl> toQueryWrapper(long appId, ShortUrlQuery query) {
        // Writes appId into the caller's query object as a side effect, and also makes it the
        // first condition.
        query.setAppId(appId);
        LambdaQueryWrapper<ShortUrl> wp = Wrappers.lambdaQuery();
        wp.eq(ShortUrl::getAppId, appId);
        // The remaining conditions apply only when set: a positive id or userId, non-empty
        // category, type or platform lists (matched with IN), and non-blank title, url or path
        // matched as a LIKE '%value' suffix.
        if($.val(query.getId()) >0L) {
            wp.eq(ShortUrl::getId, query.getId());
        }

        if($.isNotEmpty(query.getCategoryId())) {
            wp.in(ShortUrl::getCategoryId, query.getCategoryId());
        }

        if($.val(query.getUserId()) > 0L) {
            wp.eq(ShortUrl::getUserId, query.getUserId());
        }

        if($.isNotEmpty(query.getType())) {
            wp.in(ShortUrl::getType, query.getType());
        }
        if($.isNotBlank(query.getTitle())) {
            wp.likeLeft(ShortUrl::getTitle, query.getTitle());
        }
        if($.isNotBlank(query.getUrl())) {
            wp.likeLeft(ShortUrl::getUrl, query.getUrl());
        }
        if($.isNotBlank(query.getPath())) {
            wp.likeLeft(ShortUrl::getPath, query.getPath());
        }
        if($.isNotEmpty(query.getPlatform())) {
            wp.in(ShortUrl::getPlatform, query.getPlatform());
        }
        // No ordering is added, so page order is left to the database.
        return wp;
    }

    /**
     * DO->VO
     * @param coll
     * @return
     */
    private List<ShortUrlView> toShortUrlViews(Collection<ShortUrl> coll) {
        // A null collection gives an empty list, and null results from the single conversion are
        // dropped.
        return Optional.ofNullable(coll).orElse(Lists.newArrayList())
                .stream()
                .map(this::toShortUrlView)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * DO->VO
     * @param one
     * @return
     */
    private ShortUrlView toShortUrlView(ShortUrl one) {
        // A null row maps to null; otherwise a new view is filled by $.copyProperties.
        return Optional.ofNullable(one)
                .map(x -> {
                    ShortUrlView view = new ShortUrlView();
                    $.copyProperties(x, view);
                    return view;
                })
                .orElse(null);
    }
}
