/*
 * Manages short links for each application: it creates or updates rows with a hashed short path,
 * looks them up by id, URL or path, lists them with filters and paging, and redirects a short path
 * to its target. Writes and row searches go through the short URL service. Every returned view is
 * fetched through DataTemplate by id, so search methods first collect matching ids and then load
 * views. A short path is the encoded 32-bit murmur3 hash of a seed.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.dennisit.vplus.data.enums.common.CategoryIdEnum;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.hash.Hashing;
import com.prilelor.boxes.iface.model.entry.ShortUrlEntry;
import com.prilelor.boxes.iface.model.query.ShortUrlQuery;
import com.prilelor.boxes.iface.model.view.ShortUrlView;
import com.prilelor.boxes.iface.space.ShortUrlIFace;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.ShortUrl;
import com.prilelor.boxes.mould.nebula.service.IShortUrlService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.HttpUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EffectTypeEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.PlatformEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class ShortUrlIFaceImpl implements ShortUrlIFace {
    private static final Logger log = LoggerFactory.getLogger(ShortUrlIFaceImpl.class);

    @Autowired
    private DataTemplate dataTemplate;

    @Autowired
    private IShortUrlService shortUrlService;

    @Override
    public ShortUrlView updateShortUrl(long appId, ShortUrlEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数不能为空");
        Preconditions.checkArgument(StringUtils.isNotBlank(entry.getUrl()), "URL不能为空");
        Preconditions.checkArgument(HttpUtils.isHttpsUrl(entry.getUrl()), "URL格式不正确");
        ShortUrl shortUrl = new ShortUrl();
        BeanUtils.copyProperties(entry, shortUrl);
        shortUrl.setAppId(appId);
        LocalDateTime now = LocalDateTime.now();
        shortUrl.setUpdateTime(now);
        if (ValueUtils.val(shortUrl.getId()) <= 0) {
            shortUrl.setUuid(IdWorker.getIdStr());
            shortUrl.setEnabled(EnableEnum.ENABLED.getValue());
            shortUrl.setSort(1);
            shortUrl.setCreateTime(now);
            shortUrl.setUpdateTime(now);

        }
        // A zero or missing user id is stored as -1.
        shortUrl.setUserId(ValueUtils.val(entry.getUserId()) == 0 ? -1 :entry.getUserId());
        if (StringUtils.isBlank(shortUrl.getUuid())) {
            shortUrl.setUuid(IdWorker.getIdStr());
        }
        // Any effect type other than permanent is stored as temporary, expiring the absolute
        // number of effect days from now. With effectDays -7, the link expires 7 days from now.
        if (entry.getEffectType() != EffectTypeEnum.PERMANENT.getValue()) {
            shortUrl.setType(EffectTypeEnum.TEMPORARY.getValue());
            shortUrl.setExpireTime(LocalDateTime.now().plusDays(Math.abs(entry.getEffectDays())));
        } else {
            shortUrl.setType(EffectTypeEnum.PERMANENT.getValue());
        }

        if(ValueUtils.val(shortUrl.getCategoryId()) == 0){
            shortUrl.setCategoryId(CategoryIdEnum.DEFAULT.getValue().longValue());
        }

        if(ValueUtils.val(shortUrl.getPlatform()) == 0){
            shortUrl.setPlatform(PlatformEnum.OFFICIAL.getValue());
        }

        // The seed joins uuid and URL with "+", so the same URL gets a different path under each
        // uuid. The MD5 is taken of the path, not of the URL.
        if (StringUtils.isBlank(shortUrl.getPath())) {
            String path = createShortPath(shortUrl.getUuid() + "+" + shortUrl.getUrl());
            shortUrl.setMd5($.md5Hex(path));
            shortUrl.setPath(path);
        }
        shortUrlService.saveOrUpdate(shortUrl);
        return queryShortUrlById(appId, shortUrl.getId());
    }


    @Override
    public ShortUrlView queryShortUrlById(long appId, long id) {
        return dataTemplate.getShortUrlView(appId, id);
    }

    @Override
    public List<ShortUrlView> queryShortUrlByIds(long appId, List<Long> ids) {
        return dataTemplate.getShortUrlView(appId, ids);
    }

    @Override
    public ShortUrlView queryShortUrlByUrl(long appId, String url) {
        Preconditions.checkArgument(StringUtils.isNotBlank(url), "链接内容不能为空");
        LambdaQueryWrapper<ShortUrl> wp = Wrappers.lambdaQuery();
        wp.eq(ShortUrl::getAppId, appId)
                .eq(ShortUrl::getUrl, url);
        ShortUrl one = shortUrlService.getOne(wp, false);
        if (Objects.isNull(one)) {
            return null;
        }
        return queryShortUrlById(appId, one.getId());
    }

    @Override
    public List<ShortUrlView> queryShortUrlByUrls(long appId, List<String> urls) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(urls), "参数错误");
        LambdaQueryWrapper<ShortUrl> wp = Wrappers.lambdaQuery();
        wp.eq(ShortUrl::getAppId, appId)
                .in(ShortUrl::getUrl, urls);
        List<ShortUrl> list = shortUrlService.list(wp);
        if (CollectionUtils.isEmpty(list)) {
            return Lists.newArrayList();
        }
        return queryShortUrlByIds(appId, MoreStream.toList(list, ShortUrl::getId));
    }


    @Override
    public ShortUrlView queryShortUrlByPath(long appId, String path) {
        Preconditions.checkArgument(StringUtils.isNotBlank(path), "链接内容不能为空");
        LambdaQueryWrapper<ShortUrl> wp = Wrappers.lambdaQuery();
        wp.eq(ShortUrl::getAppId, appId)
                .eq(ShortUrl::getPath, path);
        ShortUrl one = shortUrlService.getOne(wp);
        if (Objects.isNull(one)) {
            return null;
        }
        return queryShortUrlById(appId, one.getId());
    }

    @Override
    public String createShortPath() {
        return this.createShortPath(IdWorker.getIdStr());
    }

    @Override
    public Pagination<ShortUrlView> queryShortUrlList(long appId, ShortUrlQuery query, int page, int size) {
        LambdaQueryWrapper<ShortUrl> wp = toQueryWrapper(appId, query);
        Pagination<ShortUrl> pagination = shortUrlService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Long> idList = MoreStream.toList(PaginationPlus.items(pagination), ShortUrl::getId);
        return new Pagination<>(queryShortUrlByIds(appId, idList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    @Override
    public void redirect(long appId, String path, HttpServletRequest request, HttpServletResponse response) throws Exception {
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

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<ShortUrl> list = shortUrlService.listByIds(ids);
        if(CollectionUtils.isNotEmpty(list)){
            list.forEach(e -> {
                e.setEnabled(enabled.getValue());
                e.setUpdateTime(LocalDateTime.now());
            });
            return shortUrlService.updateBatchById(list);
        }
        return true;
    }

    // Short path is the encoded murmur3 hash of the seed
    private String createShortPath(String seed) {
        // Guava's 32-bit hash prints as 8 lowercase hex characters, which are then passed through
        // $.encode.
        return $.encode(Hashing.murmur3_32().hashString(seed, StandardCharsets.UTF_8).toString());
    }


    /**
     * Also writes appId into the query object. Only enabled rows are matched. likeLeft puts the
     * wildcard before the value, so title, URL and path match on values ending with the given
     * text. The id and user filters apply only when positive, and the list filters apply only when
     * non-empty.
     */
    private LambdaQueryWrapper<ShortUrl> toQueryWrapper(long appId, ShortUrlQuery query) {
        query.setAppId(appId);
        LambdaQueryWrapper<ShortUrl> wp = Wrappers.lambdaQuery();
        wp.eq(ShortUrl::getAppId, appId)
                .eq(ShortUrl::getEnabled, EnableEnum.ENABLED.getValue());
        if ($.val(query.getId()) > 0) {
            wp.eq(ShortUrl::getId, query.getId());
        }
        if ($.isNotEmpty(query.getCategoryId())) {
            wp.in(ShortUrl::getCategoryId, query.getCategoryId());
        }
        if ($.val(query.getUserId()) > 0) {
            wp.eq(ShortUrl::getUserId, query.getUserId());
        }
        if ($.isNotEmpty(query.getType())) {
            wp.in(ShortUrl::getType, query.getType());
        }
        if ($.isNotBlank(query.getTitle())) {
            wp.likeLeft(ShortUrl::getTitle, query.getTitle());
        }
        if ($.isNotBlank(query.getUrl())) {
            wp.likeLeft(ShortUrl::getUrl, query.getUrl());
        }

        if ($.isNotBlank(query.getPath())) {
            wp.likeLeft(ShortUrl::getPath, query.getPath());
        }

        if ($.isNotEmpty(query.getPlatform())) {
            wp.in(ShortUrl::getPlatform, query.getPlatform());
        }

        return wp;
    }
}
