/*
 * Stores and lists moments for an app through IMomentService, using IFrienderService only to
 * resolve a user's friends. Each list method starts from toQueryWrapper, which fixes the app,
 * enabled rows and an optional type filter. It then adds its own condition and ordering and passes
 * the wrapper to toPagination. toPagination runs the paged select and maps each row to a
 * MomentView through toView. Deletion is soft: it flips enabled instead of removing the row, and
 * every read path filters on enabled.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.model.entry.MomentEntry;
import com.prilelor.boxes.iface.model.view.MomentView;
import com.prilelor.boxes.iface.space.MomentIFace;
import com.prilelor.boxes.mould.nebula.entity.Friender;
import com.prilelor.boxes.mould.nebula.entity.Moment;
import com.prilelor.boxes.mould.nebula.service.IFrienderService;
import com.prilelor.boxes.mould.nebula.service.IMomentService;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.MomentTypeEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.term.GeoPoint;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.collections4.CollectionUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * 动态服务: 发布、删除, 以及最新、推荐、附近、话题、好友、个人动态列表.
 * 单条查询与话题列表按调用方(WwwMomentController)的参数顺序实现: (appId, momentId, userId) 与 (appId, userId, topicId, ...).
 */
@Slf4j
@Service
public class MomentIFaceImpl implements MomentIFace {

    /**
     * 距离文本, 如 10km、500m; 不带单位按公里.
     */
    private static final Pattern DISTANCE = Pattern.compile("^\\s*(\\d+(?:\\.\\d+)?)\\s*(km|m)?\\s*$", Pattern.CASE_INSENSITIVE);

    /**
     * 地球平均半径(公里)
     */
    private static final double EARTH_RADIUS_KM = 6371.0D;

    /**
     * Reads and writes moment rows and runs every paged select.
     */
    @Autowired
    private IMomentService momentService;

    /**
     * Used only to find a user's friend ids for queryFriendMomentList.
     */
    @Autowired
    private IFrienderService frienderService;

    /**
     * Inserts a new enabled moment and returns the service's save result. appId and userId come
     * from the arguments, never from the entry.
     */
    @Override
    public boolean createMoment(long appId, long userId, MomentEntry entry) {
        // Guava's checkArgument throws IllegalArgumentException with the message, so a userId of 0
        // or below fails before anything is built.
        Preconditions.checkArgument(userId > 0, "参数错误");
        // The null check on entry comes first in this expression, so entry.getType() on the next
        // line never meets a null entry.
        Preconditions.checkArgument(Objects.nonNull(entry) && StringUtils.isNotBlank(entry.getContent()), "动态内容为空");
        // The type comes from ValueUtils.val with MomentTypeEnum.TEXT's value as the second
        // argument. It must still resolve in MomentTypeEnum's lookup.
        int type = ValueUtils.val(entry.getType(), MomentTypeEnum.TEXT.getValue());
        Preconditions.checkArgument(Objects.nonNull(MomentTypeEnum.Opt.INSTANCE().valueGet(type)), "动态类型错误");

        LocalDateTime now = LocalDateTime.now();
        Moment moment = new Moment();
        moment.setUuid(IdWorker.getIdStr());
        moment.setAppId(appId);
        moment.setUserId(userId);
        moment.setType(type);
        // queryTopicMomentList accepts only positive topic ids, so a moment stored without a
        // positive topicId appears in no topic list.
        moment.setTopicId(ValueUtils.val(entry.getTopicId()));
        moment.setContent(entry.getContent());
        // The coordinates are copied as sent. They are the columns that queryNearbyMomentList's
        // range and distance filters read.
        moment.setLatitude(entry.getLatitude());
        moment.setLongitude(entry.getLongitude());
        // Every new moment gets sort 1, the weight querySuggestMomentList orders by first. New
        // moments therefore tie on weight and fall back to newest first.
        moment.setSort(1);
        moment.setEnabled(EnableEnum.ENABLED.getValue());
        // Create and update times share one timestamp, so a fresh row shows equal values.
        moment.setCreateTime(now);
        moment.setUpdateTime(now);
        return momentService.save(moment);
    }

    /**
     * Soft delete. It returns true without any ownership check when the row is missing or already
     * disabled, so repeated calls succeed.
     */
    @Override
    public boolean deleteMoment(long appId, long userId, long momentId) {
        Preconditions.checkArgument(userId > 0 && momentId > 0, "参数错误");
        Moment moment = momentService.getById(momentId);
        if (Objects.isNull(moment) || EnableEnum.DISABLE.getValue().equals(moment.getEnabled())) {
            return true;
        }
        // Ownership is checked only for a live row: both app and user must match, or
        // IllegalArgumentException is thrown.
        Preconditions.checkArgument(Objects.equals(moment.getAppId(), appId) && Objects.equals(moment.getUserId(), userId), "动态所属用户不匹配");
        // Only enabled changes and the row stays; reads drop it because they require ENABLED.
        moment.setEnabled(EnableEnum.DISABLE.getValue());
        moment.setUpdateTime(LocalDateTime.now());
        return momentService.updateById(moment);
    }

    /**
     * Returns null, rather than throwing, when the row is missing, belongs to another app or is
     * not ENABLED.
     */
    @Override
    public MomentView queryMomentById(long appId, long momentId, long userId) {
        Moment moment = momentService.getById(momentId);
        // Objects.equals boxes the long appId, so the comparison is by value and a null row appId
        // simply fails it.
        if (Objects.isNull(moment) || !Objects.equals(moment.getAppId(), appId)
                || !EnableEnum.ENABLED.getValue().equals(moment.getEnabled())) {
            return null;
        }
        return toView(moment);
    }

    @Override
    public Pagination<MomentView> queryPersonMomentList(long appId, long userId, List<Integer> types, int page, int size) {
        LambdaQueryWrapper<Moment> wp = toQueryWrapper(appId, types).eq(Moment::getUserId, userId);
        // Newest first. The id breaks ties between equal create times, so the order of rows, and
        // therefore the page boundaries, stay fixed from one page to the next.
        return toPagination(wp.orderByDesc(Moment::getCreateTime).orderByDesc(Moment::getId), page, size);
    }

    @Override
    public Pagination<MomentView> queryFriendMomentList(long appId, long userId, int page, int size) {
        LambdaQueryWrapper<Friender> fw = Wrappers.lambdaQuery();
        // Only this user's enabled friend links in this app count; friendIds holds their distinct
        // friendId values.
        fw.eq(Friender::getAppId, appId).eq(Friender::getUserId, userId).eq(Friender::getEnabled, EnableEnum.ENABLED.getValue());
        List<Long> friendIds = MoreStream.toListWithDistinct(frienderService.list(fw), Friender::getFriendId);
        // With no friends the method returns Pagination.empty() and no moment query runs, so an
        // empty list never reaches the IN condition.
        if (CollectionUtils.isEmpty(friendIds)) {
            return Pagination.empty();
        }
        // types is passed as null, so friends' moments of every type are listed.
        LambdaQueryWrapper<Moment> wp = toQueryWrapper(appId, null).in(Moment::getUserId, friendIds);
        return toPagination(wp.orderByDesc(Moment::getCreateTime).orderByDesc(Moment::getId), page, size);
    }

    @Override
    public Pagination<MomentView> queryTopicMomentList(long appId, long userId, long topicId, List<Integer> types, int page, int size) {
        // topicId must be positive; 0 or below throws IllegalArgumentException instead of
        // returning an empty page.
        Preconditions.checkArgument(topicId > 0, "无效的话题编号");
        LambdaQueryWrapper<Moment> wp = toQueryWrapper(appId, types).eq(Moment::getTopicId, topicId);
        return toPagination(wp.orderByDesc(Moment::getCreateTime).orderByDesc(Moment::getId), page, size);
    }

    /**
     * 以 location 为中心、distance 为半径: 先按经纬度范围粗筛, 再按球面距离精确过滤, 最新的在前.
     */
    @Override
    public Pagination<MomentView> queryNearbyMomentList(long appId, long userId, GeoPoint location, String distance, List<Integer> types, int page, int size) {
        Preconditions.checkArgument(Objects.nonNull(location), "地理位置定位失败");
        // A blank distance is matched as the empty string, which the pattern rejects because it
        // needs at least one digit.
        Matcher matcher = DISTANCE.matcher(StringUtils.isBlank(distance) ? "" : distance);
        Preconditions.checkArgument(matcher.matches(), "附近范围格式错误");
        // group(2) is the unit or null, and only m divides by 1000. For example, "500m" gives 500
        // / 1000 = 0.5 km, while "10" and "10KM" both give 10 km.
        double km = Double.parseDouble(matcher.group(1)) / ("m".equalsIgnoreCase(matcher.group(2)) ? 1000.0D : 1.0D);

        double lat = location.getLat();
        double lon = location.getLon();
        // The degrees of latitude the radius spans: 10 km gives toDegrees(10 / 6371), about 0.0899
        // degrees.
        double latDelta = Math.toDegrees(km / EARTH_RADIUS_KM);
        // A degree of longitude shrinks by cos(lat), so the span widens. At latitude 60, cos is
        // 0.5, so 10 km spans about 0.18 degrees. The 0.01 floor keeps the division finite near
        // the poles and caps the span at 100 times latDelta.
        double lonDelta = latDelta / Math.max(Math.cos(Math.toRadians(lat)), 0.01D);
        // The BETWEEN ranges cut rows cheaply before the exact great-circle test. apply binds {0},
        // {1} and {2} to lat, lon and km. LEAST clamps the cosine at 1 so that rounding cannot
        // push ACOS outside its domain. latitude and longitude are written as raw column names, so
        // renaming those columns means editing this string.
        LambdaQueryWrapper<Moment> wp = toQueryWrapper(appId, types)
                .between(Moment::getLatitude, lat - latDelta, lat + latDelta)
                .between(Moment::getLongitude, lon - lonDelta, lon + lonDelta)
                .apply("6371.0 * ACOS(LEAST(1.0, COS(RADIANS({0})) * COS(RADIANS(latitude)) * COS(RADIANS(longitude) - RADIANS({1}))"
                        + " + SIN(RADIANS({0})) * SIN(RADIANS(latitude)))) <= {2}", lat, lon, km);
        // Results are ordered by time, not by distance.
        return toPagination(wp.orderByDesc(Moment::getCreateTime).orderByDesc(Moment::getId), page, size);
    }

    /**
     * 推荐: 排序权重高的在前, 同权重时最新的在前.
     */
    @Override
    public Pagination<MomentView> querySuggestMomentList(long appId, long userId, List<Integer> types, int page, int size) {
        LambdaQueryWrapper<Moment> wp = toQueryWrapper(appId, types);
        return toPagination(wp.orderByDesc(Moment::getSort).orderByDesc(Moment::getCreateTime).orderByDesc(Moment::getId), page, size);
    }

    @Override
    public Pagination<MomentView> queryNewestMomentList(long appId, long userId, List<Integer> types, int page, int size) {
        // Newest first across the app, limited only by the shared conditions.
        LambdaQueryWrapper<Moment> wp = toQueryWrapper(appId, types);
        return toPagination(wp.orderByDesc(Moment::getCreateTime).orderByDesc(Moment::getId), page, size);
    }

    /**
     * Builds the base wrapper for every list: this app, ENABLED rows, and a type IN filter only
     * when types has elements. A null or empty list allows all types. Callers chain further
     * conditions onto the returned wrapper.
     */
    private LambdaQueryWrapper<Moment> toQueryWrapper(long appId, List<Integer> types) {
        LambdaQueryWrapper<Moment> wp = Wrappers.lambdaQuery();
        wp.eq(Moment::getAppId, appId).eq(Moment::getEnabled, EnableEnum.ENABLED.getValue());
        if (CollectionUtils.isNotEmpty(types)) {
            wp.in(Moment::getType, types);
        }
        return wp;
    }

    /**
     * Runs one paged select through momentService. It rebuilds a Pagination of views whose total,
     * page and size are taken from the query result.
     */
    private Pagination<MomentView> toPagination(LambdaQueryWrapper<Moment> wp, int page, int size) {
        Pagination<Moment> pagination = momentService.selectPagination(PaginationPlus.page(page, size), wp);
        // PaginationPlus.items extracts the rows, and each becomes a view in the same order.
        List<MomentView> views = PaginationPlus.items(pagination).stream().map(this::toView).collect(Collectors.toList());
        return new Pagination<>(views, pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    /**
     * Copies the row's properties into a new MomentView through BeanUtils.copyProperties; single
     * reads and list pages both use it.
     */
    private MomentView toView(Moment moment) {
        MomentView view = new MomentView();
        BeanUtils.copyProperties(moment, view);
        return view;
    }
}
