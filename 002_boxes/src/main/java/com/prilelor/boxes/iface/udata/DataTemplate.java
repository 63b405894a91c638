/*
 * Reads display views for articles, ads, merchants, products, news items, firms, recruiting,
 * points, comments, social links, groups, boards and venue parts. Each call sends a named query
 * template and a parameter map to the injected DgsQueryIFace, then turns the returned JSON into
 * view classes through JSONUtils. The public methods share one shape. A non-positive id or an
 * empty id list returns early. Otherwise they build a map of keys such as appId, id or ids and
 * visitorId, run the template, parse the JSON, and for lists drop null elements. The later methods
 * reach this flow through the private getOne and getList helpers.
 */
package com.prilelor.boxes.iface.udata;

import com.beust.jcommander.internal.Lists;
import com.prilelor.boxes.iface.neubla.model.view.AdEntityView;
import com.prilelor.boxes.iface.neubla.model.view.AdPlaceView;
import com.prilelor.boxes.iface.neubla.model.view.ArticleView;
import com.prilelor.boxes.iface.neubla.model.view.AttributeView;
import com.prilelor.boxes.iface.neubla.model.view.DatumView;
import com.prilelor.boxes.iface.neubla.model.view.FirmView;
import com.prilelor.boxes.iface.neubla.model.view.MerchantView;
import com.prilelor.boxes.iface.neubla.model.view.MintFlowView;
import com.prilelor.boxes.iface.neubla.model.view.ProductSkuTempletView;
import com.prilelor.boxes.iface.neubla.model.view.ProductView;
import com.prilelor.boxes.iface.neubla.model.view.RecruitInputView;
import com.prilelor.boxes.iface.neubla.model.view.RecruitView;
import com.prilelor.boxes.iface.neubla.model.view.ServiceView;
import com.prilelor.boxes.iface.model.view.CommentView;
import com.prilelor.boxes.iface.model.view.FollowView;
import com.prilelor.boxes.iface.model.view.FriendView;
import com.prilelor.boxes.iface.model.view.GroupView;
import com.prilelor.boxes.iface.model.view.MemberView;
import com.prilelor.boxes.iface.model.view.PersonView;
import com.prilelor.boxes.iface.model.view.PlateView;
import com.prilelor.boxes.iface.model.view.SolutionView;
import com.prilelor.boxes.iface.model.view.TopicView;
import com.prilelor.boxes.iface.model.view.VenueBrickView;
import com.prilelor.boxes.iface.model.view.VenuePageView;
import com.prilelor.boxes.iface.model.view.WidgetView;
import com.prilelor.boxes.iface.server.DgsQueryIFace;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.support.UnModifyMap;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class DataTemplate {

    /**
     * Runs every query in this class. Each method passes it a template name and a parameter map,
     * and it returns a JSON string to parse.
     */
    @Autowired
    private DgsQueryIFace dgsQueryIFace;

    /**
     * 文章概要视图
     */
    public ArticleView getArticleMiniView(long appId, long id, long visitorId) {
        // Ids of zero or below return null before any query is sent, so an id of 0 never reaches
        // the template.
        if (id <= 0) {
            return null;
        }
        // The map carries appId, the article id and visitorId, so the template can scope the
        // article to an app and to the viewing user.
        Map<String, Object> params = UnModifyMap.builder()
                .put("appId", appId)
                .put("id", id)
                .put("visitorId", visitorId)
                .build();
        // The template name alone selects the mini or the full article shape. getArticleFullView
        // sends the same three keys under a different name.
        String json = dgsQueryIFace.queryTemplate("getMiniArticleById", params);
        // The JSON is parsed straight into ArticleView, so a response that JSONUtils parses as
        // null reaches the caller as null.
        return (ArticleView) JSONUtils.fromJSON(json, ArticleView.class);
    }

    /**
     * Same guard and parameters as the mini variant. Only the template name differs, so both must
     * change together if the parameter keys change.
     */
    public ArticleView getArticleFullView(long appId, long id, long visitorId) {
        if (id <= 0) {
            return null;
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("id", id)
                .put("appId", appId)
                .put("visitorId", visitorId)
                .build();
        String json = dgsQueryIFace.queryTemplate("getFullArticleById", params);
        return (ArticleView) JSONUtils.fromJSON(json, ArticleView.class);
    }

    /**
     * 文章概要视图
     */
    public List<ArticleView> getArticleMiniView(long appId, List<Long> ids, long visitorId) {
        // An empty or null id list returns a fresh list without a query, so callers can always
        // iterate the result.
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("ids", ids)
                .put("appId", appId)
                .put("visitorId", visitorId)
                .build();
        String json = dgsQueryIFace.queryTemplate("getMiniArticleByIds", params);
        // The raw List cast is unchecked, so the element type here depends on the ArticleView
        // class passed to JSONUtils.
        List<ArticleView> views = (List) JSONUtils.fromJSON(json, List.class, ArticleView.class);
        // A null parse result becomes an empty list and null elements are dropped. For ids [3, 7]
        // with parsed result [view3, null], the caller gets [view3]. The result can hold fewer
        // views than ids.
        return ListUtils.emptyIfNull(views).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    /**
     * Batch counterpart of the full single view, with the same empty-list and null-element
     * handling as the mini batch.
     */
    public List<ArticleView> getArticleFullView(long appId, List<Long> ids, long visitorId) {
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("ids", ids)
                .put("appId", appId)
                .put("visitorId", visitorId)
                .build();
        String json = dgsQueryIFace.queryTemplate("getFullArticleByIds", params);
        List<ArticleView> views = (List) JSONUtils.fromJSON(json, List.class, ArticleView.class);
        return ListUtils.emptyIfNull(views).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    // 广告明细视图
    public AdEntityView getAdEntityView(long appId, long entityId) {
        // The entity id goes under the key "id" and no visitorId is sent, so the ad templates get
        // only appId and the id.
        if (entityId <= 0) {
            return null;
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("appId", appId)
                .put("id", entityId)
                .build();
        String json = dgsQueryIFace.queryTemplate("getAdEntityById", params);
        return (AdEntityView) JSONUtils.fromJSON(json, AdEntityView.class);
    }

    /**
     * Batch ad entities are sent under the key "ids". An empty list returns a new list before any
     * query.
     */
    public List<AdEntityView> getAdEntityView(long appId, List<Long> entityIds) {
        if (CollectionUtils.isEmpty(entityIds)) {
            return Lists.newArrayList();
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("appId", appId)
                .put("ids", entityIds)
                .build();
        String json = dgsQueryIFace.queryTemplate("getAdEntityByIds", params);
        List<AdEntityView> views = (List) JSONUtils.fromJSON(json, List.class, AdEntityView.class);
        return ListUtils.emptyIfNull(views).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    // 广告位明细视图
    public AdPlaceView getAdPlaceView(long appId, long placeId) {
        // Same flow as the ad entity lookup, with placeId sent under the key "id".
        if (placeId <= 0) {
            return null;
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("appId", appId)
                .put("id", placeId)
                .build();
        String json = dgsQueryIFace.queryTemplate("getAdPlaceById", params);
        return (AdPlaceView) JSONUtils.fromJSON(json, AdPlaceView.class);
    }

    public List<AdPlaceView> getAdPlaceView(long appId, List<Long> placeIds) {
        if (CollectionUtils.isEmpty(placeIds)) {
            return Lists.newArrayList();
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("appId", appId)
                .put("ids", placeIds)
                .build();
        String json = dgsQueryIFace.queryTemplate("getAdPlaceByIds", params);
        List<AdPlaceView> views = (List) JSONUtils.fromJSON(json, List.class, AdPlaceView.class);
        return ListUtils.emptyIfNull(views).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    // 商户详细视图
    public MerchantView getMerchantView(long appId, long id) {
        // Merchant lookups send no visitorId, only id and appId.
        if (id <= 0) {
            return null;
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("id", id)
                .put("appId", appId)
                .build();
        String json = dgsQueryIFace.queryTemplate("getMerchantById", params);
        return (MerchantView) JSONUtils.fromJSON(json, MerchantView.class);
    }

    /**
     * Batch merchant lookup. The parsed list is null-filtered like the other batch reads.
     */
    public List<MerchantView> getMerchantView(long appId, List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("ids", ids)
                .put("appId", appId)
                .build();
        String json = dgsQueryIFace.queryTemplate("getMerchantByIds", params);
        List<MerchantView> views = (List) JSONUtils.fromJSON(json, List.class, MerchantView.class);
        return ListUtils.emptyIfNull(views).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    // 商品概要视图
    public ProductView getProductMiniView(long appId, long id, long visitorId) {
        // Product views send visitorId together with appId and id. Mini and full differ only in
        // template name.
        if (id <= 0) {
            return null;
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("appId", appId)
                .put("id", id)
                .put("visitorId", visitorId)
                .build();
        String json = dgsQueryIFace.queryTemplate("getProductMiniViewById", params);
        return (ProductView) JSONUtils.fromJSON(json, ProductView.class);
    }

    public List<ProductView> getProductMiniView(long appId, List<Long> ids, long visitorId) {
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("appId", appId)
                .put("ids", ids)
                .put("visitorId", visitorId)
                .build();
        String json = dgsQueryIFace.queryTemplate("getProductMiniViewByIds", params);
        List<ProductView> views = (List) JSONUtils.fromJSON(json, List.class, ProductView.class);
        return ListUtils.emptyIfNull(views).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    // 商品详细视图
    public ProductView getProductFullView(long appId, long id, long visitorId) {
        // Full product view. It uses the same guard and keys as getProductMiniView and only the
        // template name changes.
        if (id <= 0) {
            return null;
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("appId", appId)
                .put("id", id)
                .put("visitorId", visitorId)
                .build();
        String json = dgsQueryIFace.queryTemplate("getProductFullViewById", params);
        return (ProductView) JSONUtils.fromJSON(json, ProductView.class);
    }

    /**
     * Batch full product view. An empty id list returns a new list without a query.
     */
    public List<ProductView> getProductFullView(long appId, List<Long> ids, long visitorId) {
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("appId", appId)
                .put("ids", ids)
                .put("visitorId", visitorId)
                .build();
        String json = dgsQueryIFace.queryTemplate("getProductFullViewByIds", params);
        List<ProductView> views = (List) JSONUtils.fromJSON(json, List.class, ProductView.class);
        return ListUtils.emptyIfNull(views).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    // 商品服务集合视图
    public List<ServiceView> getProductServiceView(List<Long> ids) {
        // Only the ids key is sent here, with no appId or visitorId, so the template receives no
        // app scope.
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("ids", ids)
                .build();
        String json = dgsQueryIFace.queryTemplate("getProductServiceViewByIds", params);
        List<ServiceView> views = (List) JSONUtils.fromJSON(json, List.class, ServiceView.class);
        return ListUtils.emptyIfNull(views).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    // 商品属性模板视图
    public AttributeView getProductAttrView(long id) {
        // Attribute templates are looked up by id alone. Ids of zero or below return null without
        // a query.
        if (id <= 0) {
            return null;
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("id", id)
                .build();
        String json = dgsQueryIFace.queryTemplate("getProductAttrViewById", params);
        AttributeView one = (AttributeView) JSONUtils.fromJSON(json, AttributeView.class);
        // Returns the parsed view as is, and null when the parse gives null.
        return Optional.ofNullable(one).orElse(null);
    }

    /**
     * Batch attribute lookup by ids only, null-filtered like the other lists.
     */
    public List<AttributeView> getProductAttrView(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("ids", ids)
                .build();
        String json = dgsQueryIFace.queryTemplate("getProductAttrViewByIds", params);
        List<AttributeView> views = (List) JSONUtils.fromJSON(json, List.class, AttributeView.class);
        return ListUtils.emptyIfNull(views).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    // 商品SKU模板视图
    public ProductSkuTempletView getProductSkuTempletView(long id) {
        // SKU template lookup by id alone. It follows the same guard and null handling as
        // getProductAttrView.
        if (id <= 0) {
            return null;
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("id", id)
                .build();
        String json = dgsQueryIFace.queryTemplate("getProductSkuTempletViewById", params);
        ProductSkuTempletView one = (ProductSkuTempletView) JSONUtils.fromJSON(json, ProductSkuTempletView.class);
        return Optional.ofNullable(one).orElse(null);
    }

    /**
     * Batch SKU templates are sent with only the ids key.
     */
    public List<ProductSkuTempletView> getProductSkuTempletView(List<Long> ids) {
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("ids", ids)
                .build();
        String json = dgsQueryIFace.queryTemplate("getProductSkuTempletViewByIds", params);
        List<ProductSkuTempletView> views = (List) JSONUtils.fromJSON(json, List.class, ProductSkuTempletView.class);
        return ListUtils.emptyIfNull(views).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }

    // 资讯视图: 概要与详细
    public DatumView getDatumMiniView(long appId, long id, long visitorId) {
        // From here on, the public methods delegate to getOne or getList, so the id guard,
        // parameter keys and null filtering live in those helpers.
        return getOne("getMiniDatumById", appId, id, visitorId, DatumView.class);
    }

    public List<DatumView> getDatumMiniView(long appId, List<Long> ids, long visitorId) {
        return getList("getMiniDatumByIds", appId, ids, visitorId, DatumView.class);
    }

    public DatumView getDatumFullView(long appId, long id, long visitorId) {
        return getOne("getFullDatumById", appId, id, visitorId, DatumView.class);
    }

    public List<DatumView> getDatumFullView(long appId, List<Long> ids, long visitorId) {
        return getList("getFullDatumByIds", appId, ids, visitorId, DatumView.class);
    }

    // 企业视图: 概要与详细
    public FirmView getFirmMiniView(long appId, long id, long visitorId) {
        return getOne("getMiniFirmById", appId, id, visitorId, FirmView.class);
    }

    public List<FirmView> getFirmMiniView(long appId, List<Long> ids, long visitorId) {
        return getList("getMiniFirmByIds", appId, ids, visitorId, FirmView.class);
    }

    public FirmView getFirmFullView(long appId, long id, long visitorId) {
        return getOne("getFullFirmById", appId, id, visitorId, FirmView.class);
    }

    public List<FirmView> getFirmFullView(long appId, List<Long> ids, long visitorId) {
        return getList("getFullFirmByIds", appId, ids, visitorId, FirmView.class);
    }

    // 招聘职位视图: 详细与概要
    public RecruitView getRecruitFullView(long appId, long id, long visitorId) {
        return getOne("getFullRecruitById", appId, id, visitorId, RecruitView.class);
    }

    /**
     * The mini recruit view is available only as a list here, and the full recruit view only as a
     * single item.
     */
    public List<RecruitView> getRecruitMiniView(long appId, List<Long> ids, long visitorId) {
        return getList("getMiniRecruitByIds", appId, ids, visitorId, RecruitView.class);
    }

    // 职位投递视图
    public RecruitInputView getRecruitInputView(long appId, long id, long visitorId) {
        return getOne("getRecruitInputById", appId, id, visitorId, RecruitInputView.class);
    }

    public List<RecruitInputView> getRecruitInputView(long appId, List<Long> ids, long visitorId) {
        return getList("getRecruitInputByIds", appId, ids, visitorId, RecruitInputView.class);
    }

    // 积分流水视图
    public List<MintFlowView> getMintFlowViews(long appId, List<Long> ids) {
        // Passes 0 as visitorId, so the template still receives a visitorId key with value 0.
        return getList("getMintFlowByIds", appId, ids, 0L, MintFlowView.class);
    }

    // 评论视图: 评论列表带回复数, 回复列表带被回复的用户与评论
    public List<CommentView> getCommentView(long appId, List<Long> ids, long visitorId) {
        // Comment views and replied views share CommentView and differ only in the template they
        // run.
        return getList("getCommentViewByIds", appId, ids, visitorId, CommentView.class);
    }

    public List<CommentView> getCommentRepliedView(long appId, List<Long> ids, long visitorId) {
        return getList("getCommentRepliedViewByIds", appId, ids, visitorId, CommentView.class);
    }

    // 好友与粉丝视图: 用户编号对应的用户概要
    public List<FriendView> getFriendView(long appId, List<Long> userIds) {
        // Resolves the user ids to small person views through getList. Empty input gives an empty
        // list and unresolved users are dropped.
        List<PersonView> persons = getList("getPersonSmallByIds", appId, userIds, 0L, PersonView.class);
        // Each person becomes a FriendView whose userId is the person's own id, so the output
        // follows the parsed person order and can be shorter than userIds.
        return persons.stream().map(e -> FriendView.builder().userId(e.getId()).friend(e).build()).collect(Collectors.toList());
    }

    public List<FollowView> getFollowView(long appId, List<Long> userIds) {
        // Same lookup as getFriendView. The person is wrapped as the followed user instead of as a
        // friend.
        List<PersonView> persons = getList("getPersonSmallByIds", appId, userIds, 0L, PersonView.class);
        return persons.stream().map(e -> FollowView.builder().userId(e.getId()).follow(e).build()).collect(Collectors.toList());
    }

    // 群组与成员视图
    public GroupView getGroupMiniView(long appId, long id, long visitorId) {
        return getOne("getGroupMiniViewById", appId, id, visitorId, GroupView.class);
    }

    public List<GroupView> getGroupMiniView(long appId, List<Long> ids, long visitorId) {
        return getList("getGroupMiniViewByIds", appId, ids, visitorId, GroupView.class);
    }

    public GroupView getGroupMemberView(long appId, long id, long visitorId) {
        return getOne("getGroupMemberViewById", appId, id, visitorId, GroupView.class);
    }

    public List<GroupView> getGroupMemberView(long appId, List<Long> ids, long visitorId) {
        return getList("getGroupMemberViewByIds", appId, ids, visitorId, GroupView.class);
    }

    public MemberView getMemberView(long appId, long id) {
        // Member lookups pass 0 as visitorId.
        return getOne("getMemberViewById", appId, id, 0L, MemberView.class);
    }

    public List<MemberView> getMemberView(long appId, List<Long> ids) {
        return getList("getMemberViewByIds", appId, ids, 0L, MemberView.class);
    }

    // 板块与话题视图
    public PlateView getPlateMiniView(long appId, long id, long visitorId) {
        return getOne("getPlateMiniViewById", appId, id, visitorId, PlateView.class);
    }

    public List<PlateView> getPlateMiniView(long appId, List<Long> ids, long visitorId) {
        return getList("getPlateMiniViewByIds", appId, ids, visitorId, PlateView.class);
    }

    public TopicView getTopicMiniView(long appId, long id, long visitorId) {
        return getOne("getTopicMiniViewById", appId, id, visitorId, TopicView.class);
    }

    public List<TopicView> getTopicMiniView(long appId, List<Long> ids, long visitorId) {
        return getList("getTopicMiniViewByIds", appId, ids, visitorId, TopicView.class);
    }

    public TopicView getTopicFullView(long appId, long id, long visitorId) {
        return getOne("getTopicFullViewById", appId, id, visitorId, TopicView.class);
    }

    public List<TopicView> getTopicFullView(long appId, List<Long> ids, long visitorId) {
        return getList("getTopicFullViewByIds", appId, ids, visitorId, TopicView.class);
    }

    // 场馆视图: 解决方案、展位、页面、组件
    public SolutionView getSolutionView(long id) {
        // Venue-related views pass 0 for both appId and visitorId. The templates still receive
        // those keys, with value 0.
        return getOne("getSolutionViewById", 0L, id, 0L, SolutionView.class);
    }

    public List<SolutionView> getSolutionView(List<Long> ids) {
        return getList("getSolutionViewByIds", 0L, ids, 0L, SolutionView.class);
    }

    public VenueBrickView getVenueBrickView(long id) {
        return getOne("getVenueBrickViewById", 0L, id, 0L, VenueBrickView.class);
    }

    public List<VenueBrickView> getVenueBrickView(List<Long> ids) {
        return getList("getVenueBrickViewByIds", 0L, ids, 0L, VenueBrickView.class);
    }

    public VenuePageView getVenuePageView(long id) {
        return getOne("getVenuePageViewById", 0L, id, 0L, VenuePageView.class);
    }

    public List<VenuePageView> getVenuePageView(List<Long> ids) {
        return getList("getVenuePageViewByIds", 0L, ids, 0L, VenuePageView.class);
    }

    public WidgetView getWidgetView(long id) {
        return getOne("getWidgetViewById", 0L, id, 0L, WidgetView.class);
    }

    public List<WidgetView> getWidgetView(List<Long> ids) {
        return getList("getWidgetViewByIds", 0L, ids, 0L, WidgetView.class);
    }

    /**
     * Same rules as the methods above: an id of zero or below gives null without a query.
     */
    private <T> T getOne(String template, long appId, long id, long visitorId, Class<T> clazz) {
        // A guard of zero or below covers both the unset default 0 and negative ids. For example,
        // getOne(t, 1, 0, 5, X.class) returns null and sends nothing.
        if (id <= 0) {
            return null;
        }
        // All three keys are always sent. Callers without an app or visitor pass 0, so the
        // templates must accept 0 for those keys.
        Map<String, Object> params = UnModifyMap.builder()
                .put("appId", appId)
                .put("id", id)
                .put("visitorId", visitorId)
                .build();
        // The template name comes straight from the caller, so a wrong name is only found when the
        // query runs.
        String json = dgsQueryIFace.queryTemplate(template, params);
        // This cast to T is unchecked. The returned type depends on JSONUtils honouring clazz.
        return (T) JSONUtils.fromJSON(json, clazz);
    }

    /**
     * Same rules as the methods above: empty ids give a new list without a query, and null
     * elements are dropped.
     */
    private <T> List<T> getList(String template, long appId, List<Long> ids, long visitorId, Class<T> clazz) {
        // A null or empty list gives a fresh list. No query is sent, so callers such as
        // getFriendView map over nothing.
        if (CollectionUtils.isEmpty(ids)) {
            return Lists.newArrayList();
        }
        Map<String, Object> params = UnModifyMap.builder()
                .put("appId", appId)
                .put("ids", ids)
                .put("visitorId", visitorId)
                .build();
        String json = dgsQueryIFace.queryTemplate(template, params);
        // The raw List cast is unchecked, so elements are not type-checked here.
        List<T> views = (List) JSONUtils.fromJSON(json, List.class, clazz);
        // A null parse becomes an empty list and null entries are removed. Five ids can yield
        // fewer than five views, and in the order of the parsed JSON.
        return ListUtils.emptyIfNull(views).stream().filter(Objects::nonNull).collect(Collectors.toList());
    }
}
