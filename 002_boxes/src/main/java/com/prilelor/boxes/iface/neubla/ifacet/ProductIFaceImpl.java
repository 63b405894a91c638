/*
 * Implements the product-admin operations: attribute keys and values, service items, category
 * links, product basics, SKU stock rows and SKU templates, plus the read side that assembles
 * product views. Writes go through the MyBatis-Plus services injected below, and every read of a
 * full view is delegated to DataTemplate after the ids are found. Updates that can race, attribute
 * saves and category relinking, run inside LockTemplate keyed by their input. Methods marked
 * @Transactional re-check product ownership and refuse to edit a product whose pubState is YES.
 * Records are never deleted; removal flips the enabled column.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.alibaba.fastjson.JSON;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.view.CategoryView;
import com.prilelor.boxes.iface.neubla.iface.ProductIFace;
import com.prilelor.boxes.iface.neubla.model.entry.ProductEntry;
import com.prilelor.boxes.iface.neubla.model.entry.ProductSkuStockEntry;
import com.prilelor.boxes.iface.neubla.model.entry.ProductSkuTempletEntry;
import com.prilelor.boxes.iface.neubla.model.query.ProductQuery;
import com.prilelor.boxes.iface.neubla.model.query.ProductSkuTempletQuery;
import com.prilelor.boxes.iface.neubla.model.view.AttributeView;
import com.prilelor.boxes.iface.neubla.model.view.ProductSkuTempletView;
import com.prilelor.boxes.iface.neubla.model.view.ProductView;
import com.prilelor.boxes.iface.neubla.model.view.ServiceView;
import com.prilelor.boxes.iface.neubla.model.view.TypeDataView;
import com.prilelor.boxes.iface.server.CategoryIFace;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.Product;
import com.prilelor.boxes.mould.nebula.entity.ProductAttrKey;
import com.prilelor.boxes.mould.nebula.entity.ProductAttrValue;
import com.prilelor.boxes.mould.nebula.entity.ProductCategory;
import com.prilelor.boxes.mould.nebula.entity.ProductService;
import com.prilelor.boxes.mould.nebula.entity.ProductSkuStock;
import com.prilelor.boxes.mould.nebula.entity.ProductSkuTemplet;
import com.prilelor.boxes.mould.nebula.service.IProductAttrKeyService;
import com.prilelor.boxes.mould.nebula.service.IProductAttrValueService;
import com.prilelor.boxes.mould.nebula.service.IProductCategoryService;
import com.prilelor.boxes.mould.nebula.service.IProductService;
import com.prilelor.boxes.mould.nebula.service.IProductServiceService;
import com.prilelor.boxes.mould.nebula.service.IProductSkuStockService;
import com.prilelor.boxes.mould.nebula.service.IProductSkuTempletService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.JoiningUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.term.KeyNameView;
import com.spring.boxes.lock.starter.LockResult;
import com.spring.boxes.lock.starter.LockTemplate;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Service
public class ProductIFaceImpl implements ProductIFace {

    private static final Logger log = LoggerFactory.getLogger(ProductIFaceImpl.class);

    @Autowired
    private DataTemplate dataTemplate;
    @Autowired
    private LockTemplate lockTemplate;
    @Autowired
    private CategoryIFace categoryIFace;
    @Autowired
    private IProductService productService;
    @Autowired
    private IProductAttrKeyService productAttrKeyService;
    @Autowired
    private IProductServiceService productServiceService;
    @Autowired
    private IProductCategoryService productCategoryService;
    @Autowired
    private IProductSkuStockService productSkuStockService;
    @Autowired
    private IProductAttrValueService productAttrValueService;
    @Autowired
    private IProductSkuTempletService productSkuTempletService;

    @Override
    public boolean updateAttribute(AttributeView entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");

        LocalDateTime now = LocalDateTime.now();

        // The lock key is the MD5 of the entry's JSON, so only byte-identical submissions share a
        // lock and run one after another; the two durations are 3 and 5 seconds converted to
        // milliseconds. The boolean comes from the lock result, and an empty return value is
        // reported as false.
        final LockResult<Boolean> lockResult = lockTemplate.execute(String.format("_lock:productAttribute:update:%s",
                $.md5Hex(JSONUtils.toJSON(entry))),
                TimeUnit.SECONDS.toMillis(3), TimeUnit.SECONDS.toMillis(5), () -> {

                    ProductAttrKey attrKey = new ProductAttrKey();
                    attrKey.setUpdateTime(now);
                    attrKey.setId(entry.getId());
                    attrKey.setName(entry.getName());
                    attrKey.setType(entry.getType());

                    // An id that ValueUtils.val maps to zero or below means a new key, so only
                    // then are createTime, a fresh IdWorker uuid and the enabled flag filled in;
                    // an update keeps the stored values of those columns.
                    boolean create = ValueUtils.val(attrKey.getId()) <= 0;
                    if (create) {
                        attrKey.setCreateTime(now);
                        attrKey.setUuid(IdWorker.getIdStr());
                        attrKey.setEnabled(EnableEnum.ENABLED.getValue());
                    }

                    // The save must come first because a newly inserted key only has its generated
                    // id after this call, and createAttrValue needs that id to attach the values.
                    productAttrKeyService.saveOrUpdate(attrKey);

                    // On create only the names of the attribute list are used, since the values do
                    // not exist yet; on update the key/name pairs are passed so updateAttrValue
                    // can rename rows by their ids.
                    if (create) {
                        createAttrValue(attrKey.getId(), MoreStream.toList(entry.getAttrList(), KeyNameView::getName));
                    } else {
                        updateAttrValue(entry.getAttrList());
                    }

                    return true;
                });

        return lockResult.getReturnValue().orElse(false);
    }

    @Override
    public boolean createAttrValue(long attrId, List<String> list) {
        // attrId must be positive and the name list non-empty, otherwise Preconditions throws
        // IllegalArgumentException before any query.
        Preconditions.checkArgument(attrId > 0 && CollectionUtils.isNotEmpty(list), "参数错误");

        LocalDateTime now = LocalDateTime.now();

        // Loads only the stored values of this attribute whose text is among the requested names,
        // so the insert below can skip them; for stored "red" and a request of ["red","blue"],
        // only "blue" becomes a new row.
        final LambdaQueryWrapper<ProductAttrValue> wp = Wrappers.lambdaQuery();
        wp.eq(ProductAttrValue::getAttrId, attrId)
                .in(ProductAttrValue::getAttrVal, list);
        final List<ProductAttrValue> existList = Lists.newArrayList(productAttrValueService.list(wp));

        final List<String> existName = MoreStream.toListWithDistinct(existList, ProductAttrValue::getAttrVal);

        List<ProductAttrValue> batch = Lists.newArrayList();
        // The filter compares each name only against values already in the table, not against
        // other names earlier in the same list.
        list.stream().filter(e -> !existName.contains(e)).forEach(e -> {
            ProductAttrValue productAttrValue = new ProductAttrValue();
            productAttrValue.setUuid(IdWorker.getIdStr());
            productAttrValue.setAttrId(attrId);
            productAttrValue.setAttrVal(e);
            productAttrValue.setEnabled(EnableEnum.ENABLED.getValue());
            productAttrValue.setCreateTime(now);
            productAttrValue.setUpdateTime(now);
            batch.add(productAttrValue);
        });

       return productAttrValueService.saveBatch(batch);
    }

    @Override
    public boolean updateAttrValue(List<KeyNameView> list) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(list), "参数错误");

        // Keys are collected without duplicates; an empty result is logged and reported as success
        // rather than thrown.
        List<Long> ids = MoreStream.toListWithDistinct(list, KeyNameView::getKey);
        if (CollectionUtils.isEmpty(ids)) {
            log.error("updateAttrValue! ids is empty.");
            return true;
        }

        // Only rows that actually exist are renamed; ids with no row are dropped by listByIds, and
        // none found is again treated as success.
        List<ProductAttrValue> batch = ListUtils.emptyIfNull(productAttrValueService.listByIds(ids));
        if (CollectionUtils.isEmpty(batch)) {
            log.error("updateAttrValue! ids no data found.");
            return true;
        }

        // Maps each key to its requested name so every loaded row can look up its new text by its
        // own id.
        Map<Long, String> stringMap = MoreStream.toMap(list, KeyNameView::getKey, KeyNameView::getName);

        LocalDateTime now = LocalDateTime.now();

        batch.forEach(e -> {
            String name = stringMap.get(e.getId());
            e.setAttrVal(name);
            e.setUpdateTime(now);
        });

        return productAttrValueService.updateBatchById(batch);
    }

    @Override
    public boolean removeAttrValue(List<Long> ids) {
        // Removal is a soft delete: the values are disabled through updateAttrValueEnableByIds,
        // which needs a non-empty id list.
        return updateAttrValueEnableByIds(ids, EnableEnum.DISABLE);
    }

    @Override
    public AttributeView queryAttributeViewById(long id) {
        return dataTemplate.getProductAttrView(id);
    }

    @Override
    public List<AttributeView> queryAttributeViewByIds(List<Long> ids) {
        return dataTemplate.getProductAttrView(ids);
    }

    @Override
    public boolean updateProductService(List<ServiceView> list) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(list), "参数错误");

        LocalDateTime now = LocalDateTime.now();

        List<ProductService> batch = Lists.newArrayList();

        // Each view is copied property by property into a new entity and only updateTime is
        // stamped here, so saveOrUpdateBatch inserts the views without an id and updates the ones
        // with one.
        list.forEach(e -> {
            ProductService service = new ProductService();
            BeanUtils.copyProperties(e, service);
            service.setUpdateTime(now);
            batch.add(service);
        });

        return productServiceService.saveOrUpdateBatch(batch);
    }

    @Override
    public List<ServiceView> queryProductServiceByIds( List<Long> ids) {
        return dataTemplate.getProductServiceView(ids);
    }

    @Override
    public void updateCategoryIds(long appId, long productId, List<Long> categoryIds) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(categoryIds) && productId > 0, "参数错误");

        LocalDateTime now = LocalDateTime.now();

        // The link query is built outside the lock but executed inside it, so the read of existing
        // links happens while the lock is held.
        final LambdaQueryWrapper<ProductCategory> wp = Wrappers.lambdaQuery();
        wp.eq(ProductCategory::getAppId, appId)
                .eq(ProductCategory::getProductId, productId);

        // The key includes app, product and the joined category ids, so two calls for the same
        // product with different category lists take different locks.
        final LockResult<Boolean> lockResult = lockTemplate.execute(String.format("_lock:productCategory:update:%s:%s:%s", appId, productId, JoiningUtils.joinList(categoryIds)),
                TimeUnit.SECONDS.toMillis(3), TimeUnit.SECONDS.toMillis(5), () -> {

                    // Every existing link of the product is first written as disabled; the loop
                    // below then turns back on only the requested ones, which leaves links outside
                    // the new list disabled.
                    List<ProductCategory> exist = Lists.newArrayList(productCategoryService.list(wp));
                    if (CollectionUtils.isNotEmpty(exist)) {
                        exist.forEach(e -> e.setEnabled(EnableEnum.DISABLE.getValue()));
                        productCategoryService.updateBatchById(exist);
                    }

                    List<ProductCategory> update = Lists.newArrayList();
                    // Indexes the existing links by category so a requested category reuses its
                    // old row instead of inserting a duplicate; for stored {1,2} and a request of
                    // [2,3], 1 stays disabled, 2 is re-enabled and 3 is inserted.
                    Map<Long, ProductCategory> categoryMap = MoreStream.toMap(exist, ProductCategory::getCategoryId, Function.identity());
                    for (Long categoryId : categoryIds) {
                        ProductCategory productCategory;
                        if (categoryMap.containsKey(categoryId)) {
                            productCategory = categoryMap.get(categoryId);
                            productCategory.setEnabled(EnableEnum.ENABLED.getValue());
                        } else {
                            productCategory = new ProductCategory();
                            productCategory.setAppId(appId);
                            productCategory.setUuid(IdWorker.getIdStr());
                            productCategory.setCategoryId(categoryId);
                            productCategory.setEnabled(EnableEnum.ENABLED.getValue());
                            productCategory.setProductId(productId);
                            productCategory.setCreateTime(now);
                            productCategory.setUpdateTime(now);
                        }
                        update.add(productCategory);
                    }

                    return productCategoryService.saveOrUpdateBatch(update);
                });

        lockResult.getReturnValue();
    }

    @Override
    @Transactional
    public boolean updateProductBasic(long appId, ProductEntry entry) {
        // merchantId is mandatory for both create and update; appId is written onto the entry so
        // the later bean copy carries it.
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        Preconditions.checkArgument(ValueUtils.val(entry.getMerchantId()) > 0, "商家编号不能为空");

        entry.setAppId(appId);

        LocalDateTime now = LocalDateTime.now();

        Product product = productService.getById(entry.getId());
        // A row found by the entry's id must belong to the calling app, and a product whose
        // pubState is YES cannot be edited at all.
        Preconditions.checkArgument(Objects.isNull(product) || appId == product.getAppId(), "无效商品");
        if (Objects.nonNull(product) && Objects.equals(product.getPubState(), YesOrNoEnum.YES.getValue())) {
            throw new RuntimeException("商品在售，不允许编辑");
        }

        // A missing row means create: all same-named properties are copied from the entry, then
        // the product starts unpublished, pending audit, enabled and without SKUs (skuType NO).
        if (Objects.isNull(product)) {
            product = new Product();
            BeanUtils.copyProperties(entry, product);
            product.setAppId(appId);
            product.setUpdateTime(now);
            product.setCreateTime(now);
            product.setUuid(IdWorker.getIdStr());
            product.setSkuType(YesOrNoEnum.NO.getValue());
            product.setPubState(YesOrNoEnum.NO.getValue());
            product.setAudit(AuditStateEnum.PENDING.getValue());
            product.setEnabled(EnableEnum.ENABLED.getValue());
            // Service ids and album URLs are stored as single joined strings, not as lists.
            product.setServiceIds(JoiningUtils.joinList(entry.getServiceIds())); // 服务配置
            product.setAlbum(JoiningUtils.joinList(entry.getAlbums())); // 相册

            // When no cover image was given, the first album image becomes the cover.
            if (StringUtils.isBlank(product.getImage()) && CollectionUtils.isNotEmpty(entry.getAlbums())) {
                // 封面
                product.setImage(entry.getAlbums().get(0));
            }
        } else {
            // An update copies only the listed fields, resets audit to pending and pubState to NO
            // so the edited product has to be approved again, and raises version by one.
            product.setAppId(appId);
            product.setUpdateTime(now);
            product.setAlbum(JoiningUtils.joinList(entry.getAlbums())); // 相册
            product.setAudit(AuditStateEnum.PENDING.getValue());
            product.setPubState(YesOrNoEnum.NO.getValue());
            product.setBestState(entry.getBestState());
            product.setDetailH5Html(entry.getDetailH5Html());
            product.setDetailPcHtml(entry.getDetailPcHtml());
            product.setDetailTitle(entry.getDetailTitle());
            product.setDetailSubTitle(entry.getDetailSubTitle());
            product.setServiceIds(JoiningUtils.joinList(entry.getServiceIds())); // 服务配置
            product.setMerchantId(entry.getMerchantId());
            product.setHotState(entry.getHotState());
            product.setBestState(entry.getBestState());
            product.setImage(entry.getImage());
            product.setPriceType(entry.getPriceType());
            product.setVersion(ValueUtils.val(product.getVersion()) + 1);
        }

        productService.saveOrUpdate(product);

        // The category relink runs after the save so a new product already has its id; without
        // category ids the existing links are left as they are.
        if (CollectionUtils.isNotEmpty(entry.getCategoryIds()) && product.getId() > 0) {
            updateCategoryIds(appId, product.getId(), entry.getCategoryIds());
        }

        return true;
    }

    @Override
    @Transactional
    public boolean updateBasicStockAndPrice(long appId, long id) {
        Product product = productService.getById(id);
        // The product must exist, belong to the app and not be on sale before its aggregates are
        // recomputed from the SKUs.
        Preconditions.checkArgument(Objects.nonNull(product) && appId == product.getAppId(), "无效商品");
        Preconditions.checkArgument(YesOrNoEnum.YES.getValue() != ValueUtils.val(product.getPubState()), "商品在售，不允许编辑");

        final LambdaQueryWrapper<ProductSkuStock> wp = Wrappers.lambdaQuery();
        wp.eq(ProductSkuStock::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(ProductSkuStock::getProductId, id);

        // Only enabled SKU rows count, and at least one must exist, so the get(0) calls below
        // always have an element.
        final List<ProductSkuStock> list = productSkuStockService.list(wp);
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(list), "商品无有效规则信息");

        // The lowest sale price and the lowest cost price are chosen separately and may come from
        // different SKUs; for SKUs priced (sale 30, cost 12), (20, 15), (25, 10) the product gets
        // sale 20 and base 10.
        ProductSkuStock minSalePriceSku = ListUtils.emptyIfNull(list).stream()
                .sorted(Comparator.comparing(ProductSkuStock::getSalePrice)).collect(Collectors.toList()).get(0);

        ProductSkuStock minCostPriceSku = ListUtils.emptyIfNull(list).stream()
                .sorted(Comparator.comparing(ProductSkuStock::getCostPrice)).collect(Collectors.toList()).get(0);

        product.setSkuType(YesOrNoEnum.YES.getValue());
        product.setSalePrice(minSalePriceSku.getSalePrice());
        product.setBasePrice(minCostPriceSku.getCostPrice());
        // Stock is the sum over all enabled SKUs, e.g. 5 + 0 + 7 gives 12.
        product.setStock(list.stream().mapToLong(ProductSkuStock::getStock).sum());
        return productService.updateById(product);
    }

    @Override
    @Transactional
    public boolean createProductSkuStock(long productId, List<ProductSkuStockEntry> list) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(list) && productId > 0, "参数错误");

        Product product = productService.getById(productId);
        Preconditions.checkArgument(Objects.nonNull(product), "无效商品");
        Preconditions.checkArgument(YesOrNoEnum.YES.getValue() != ValueUtils.val(product.getPubState()), "商品在售，不允许编辑");

        LocalDateTime now = LocalDateTime.now();

        // peek writes the product id into the caller's entries as well; only entries with id zero
        // or below are inserted, and entries that already have an id are skipped here.
        List<ProductSkuStock> batch = list.stream().peek(e -> e.setProductId(productId))
                .filter(e -> e.getId() <= 0)
                .map(e -> {
            ProductSkuStock stock = new ProductSkuStock();
            BeanUtils.copyProperties(e, stock);
            stock.setCreateTime(now);
            stock.setUpdateTime(now);
            stock.setUuid(IdWorker.getIdStr());
            stock.setAlbum(JoiningUtils.joinList(e.getAlbums())); // 相册
            stock.setEnabled(EnableEnum.ENABLED.getValue());
            // The SKU's attribute list is stored as a fastjson string and its albums as one joined
            // string.
            stock.setAttrValues(JSON.toJSONString(e.getAttributeList())); // 规格属性
            stock.setProductId(productId);
            return stock;
        }).collect(Collectors.toList());

        return productSkuStockService.saveBatch(batch);
    }

    @Override
    @Transactional
    public boolean updateProductSkuStock(long productId, List<ProductSkuStockEntry> list) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(list) && productId > 0, "参数错误");

        // The distinct entry ids select the rows to change; an empty id list is rejected before
        // the product is loaded.
        List<Long> skuIds = MoreStream.toListWithDistinct(list, ProductSkuStockEntry::getId);
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(skuIds), "无效的规格变更信息");

        Product product = productService.getById(productId);
        Preconditions.checkArgument(Objects.nonNull(product), "无效商品");
        Preconditions.checkArgument(YesOrNoEnum.YES.getValue() != ValueUtils.val(product.getPubState()), "商品在售，不允许编辑");

        List<ProductSkuStock> batch = ListUtils.emptyIfNull(productSkuStockService.listByIds(skuIds));
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(batch), "无效的规格变更编号");

        LocalDateTime now = LocalDateTime.now();
        Map<Long, ProductSkuStockEntry> stockEntryMap = MoreStream.toMap(list, ProductSkuStockEntry::getId, Function.identity());
        // Only rows that belong to this product take values from their entry, and only unitLimit,
        // album, attribute JSON and updateTime change; prices and stock are not touched here.
        batch.stream().filter(e -> e.getProductId() == productId).forEach(e -> {
            ProductSkuStockEntry stock = MapUtils.getObject(stockEntryMap, e.getId());
            e.setProductId(productId);
            e.setUnitLimit(stock.getUnitLimit());
            e.setAlbum(JoiningUtils.joinList(stock.getAlbums())); // 相册
            e.setAttrValues(JSONUtils.toJSON(stock.getAttributeList())); // 规格属性
            e.setUpdateTime(now);
        });

        return productSkuStockService.updateBatchById(batch);
    }

    @Override
    @Transactional
    public boolean removeProductSkuStock(long productId, List<Long> skuIds) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(skuIds) && productId > 0, "参数错误");

        Product product = productService.getById(productId);
        Preconditions.checkArgument(Objects.nonNull(product), "无效商品");
        Preconditions.checkArgument(YesOrNoEnum.YES.getValue() != ValueUtils.val(product.getPubState()), "商品在售，不允许编辑");

        // Every stored row among the ids must belong to this product; when none of the ids exist
        // the check passes and the disable call below finds nothing and returns true.
        List<ProductSkuStock> skuList = ListUtils.emptyIfNull(productSkuStockService.listByIds(skuIds));
        Preconditions.checkArgument(skuList.stream().allMatch(e -> e.getProductId() == productId), "无效的规格编号");

        return updateSkuStockEnableByIds(skuIds, EnableEnum.DISABLE);
    }

    @Override
    public ProductView queryMiniViewById(long appId, long id) {
        return dataTemplate.getProductMiniView(appId, id, 0);
    }

    @Override
    public List<ProductView> queryMiniViewByIds(long appId, List<Long> ids) {
        return dataTemplate.getProductMiniView(appId, ids, 0);
    }

    @Override
    public ProductView queryFullViewById(long appId, long id) {
        return dataTemplate.getProductFullView(appId, id, 0);
    }

    @Override
    public List<ProductView> queryFullViewByIds(long appId, List<Long> ids) {
        return dataTemplate.getProductFullView(appId, ids, 0);
    }

    @Override
    public Pagination<TypeDataView<ProductView>> queryCategoryMiniViewList(long appId, List<Long> categoryIds, int page, int size) {
        List<CategoryView> categoryList = categoryIFace.queryViewByIds(appId, categoryIds);
        final Pagination<ProductView> pagination = queryMiniViewList(appId, categoryIds, page, size);

        final List<ProductView> productList = PaginationPlus.items(pagination);
        // No products on the page or no category views gives an empty pagination instead of empty
        // groups.
        if (CollectionUtils.isEmpty(productList) || CollectionUtils.isEmpty(categoryList)) {
            return Pagination.empty();
        }

        List<TypeDataView<ProductView>> list = Lists.newArrayList();
        // A product linked to several requested categories appears in each of their groups, and a
        // category with no product on this page still gets an empty group.
        categoryList.forEach(x -> {
            List<ProductView> productViews = getCategoryProduct(x.getId(), productList);
            list.add(new TypeDataView<>(x.getId(), x.getName(), productViews));
        });

        // The totals are those of the link-row page, while the items are category groups, so the
        // item count differs from size.
        return new Pagination<>(list, pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    @Override
    public Pagination<ProductView> queryMiniViewList(long appId, List<Long> categoryIds, int page, int size) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(categoryIds), "参数错误");

        // Pages over enabled category link rows, not over products, newest sort and id first; for
        // this reason rowTotal counts links, and a product linked to two requested categories is
        // counted twice and may leave a page with fewer than size products.
        final LambdaQueryWrapper<ProductCategory> wp = Wrappers.lambdaQuery();
        wp.eq(ProductCategory::getAppId, appId)
                .in(ProductCategory::getCategoryId, categoryIds)
                .eq(ProductCategory::getEnabled, EnableEnum.ENABLED.getValue());

        wp.orderByDesc(ProductCategory::getSort).orderByDesc(ProductCategory::getId);

        final Pagination<ProductCategory> pagination = productCategoryService.selectPagination(PaginationPlus.page(page, size), wp);
        final List<ProductCategory> categoryList = PaginationPlus.items(pagination);
        final List<Long> productIdList = MoreStream.toListWithDistinct(categoryList, ProductCategory::getProductId);
        return new Pagination<>(dataTemplate.getProductMiniView(appId, productIdList, 0), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    @Override
    public Pagination<ProductView> queryMiniViewList(long appId, ProductQuery query, int page, int size) {
        final LambdaQueryWrapper<Product> wp = toQueryWrapper(appId, query);
        final Pagination<Product> pagination = productService.selectPagination(PaginationPlus.page(page, size), wp);
        final List<Product> productList = PaginationPlus.items(pagination);
        final List<Long> productIdList = MoreStream.toListWithDistinct(productList, Product::getId);
        return new Pagination<>(queryMiniViewByIds(appId, productIdList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    /**
     * Sets appId on the passed query object and always restricts to that app and to enabled
     * products.
     */
    private LambdaQueryWrapper<Product> toQueryWrapper(long appId, ProductQuery query) {
        query.setAppId(appId);
        final LambdaQueryWrapper<Product> wp = Wrappers.lambdaQuery();
        wp.eq(Product::getAppId, appId)
                .eq(Product::getEnabled, EnableEnum.ENABLED.getValue());
        // Each flag filter applies only when its value is above zero, so a zero or null flag means
        // no filter and cannot be used to search for that value.
        if (ValueUtils.val(query.getBestState()) > 0) {
            wp.eq(Product::getBestState, query.getBestState());
        }
        if (ValueUtils.val(query.getNewState()) > 0) {
            wp.eq(Product::getNewState, query.getNewState());
        }
        if (ValueUtils.val(query.getHotState()) > 0) {
            wp.eq(Product::getHotState, query.getHotState());
        }
        if (ValueUtils.val(query.getPubState()) > 0) {
            wp.eq(Product::getPubState, query.getPubState());
        }
        // like in MyBatis-Plus wraps the name in wildcards on both sides, so any product whose
        // name contains the text matches.
        if (StringUtils.isNotBlank(query.getName())) {
            wp.like(Product::getName, query.getName());
        }
        if (ValueUtils.val(query.getId()) > 0) {
            wp.eq(Product::getId, query.getId());
        }
        if (ValueUtils.val(query.getMerchantId()) > 0) {
            wp.eq(Product::getMerchantId, query.getMerchantId());
        }
        if (CollectionUtils.isNotEmpty(query.getAudit())) {
            wp.in(Product::getAudit, query.getAudit());
        }
        // Higher sort values come first; ties are broken by ascending id so paging stays stable.
        wp.orderByDesc(Product::getSort);
        wp.orderByAsc(Product::getId);
        return wp;
    }

    @Override
    public boolean updateProductOnlineByIds(long appId, List<Long> ids, YesOrNoEnum pubState) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        // Products of other apps are dropped silently; an error is raised only when none of the
        // ids remain.
        final List<Product> list = ListUtils.emptyIfNull(productService.listByIds(ids)).stream()
                .filter(e -> appId == e.getAppId()).collect(Collectors.toList());
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(list), "无效商品编号");

        // 上架需要验证
        if (YesOrNoEnum.YES == pubState) {
            // 校验成本价格
            final List<Long> zeroCostPrice = list.stream().filter(e -> ValueUtils.val(e.getBasePrice()) <= 0)
                                                .map(Product::getId).collect(Collectors.toList());
            Preconditions.checkArgument(ObjectUtils.isEmpty(zeroCostPrice), String.format("无效成本商品:%s", JoiningUtils.joinList(zeroCostPrice)));

            // 校验售出价格
            final List<Long> zeroSalePrice = list.stream().filter(e -> ValueUtils.val(e.getSalePrice()) <= 0)
                    .map(Product::getId).collect(Collectors.toList());
            Preconditions.checkArgument(ObjectUtils.isEmpty(zeroSalePrice), String.format("无效售价商品:%s", JoiningUtils.joinList(zeroSalePrice)));

            // 校验售出库存
            final List<Long> zeroStockPrice = list.stream().filter(e -> ValueUtils.val(e.getStock()) <= 0)
                    .map(Product::getId).collect(Collectors.toList());
            Preconditions.checkArgument(ObjectUtils.isEmpty(zeroStockPrice), String.format("无效库存商品:%s", JoiningUtils.joinList(zeroStockPrice)));

            // 校验审核状态
            final List<Long> auditWaiting = list.stream().filter(e -> ValueUtils.val(e.getAudit()) != AuditStateEnum.APPROVED.getValue())
                    .map(Product::getId).collect(Collectors.toList());
            Preconditions.checkArgument(ObjectUtils.isEmpty(auditWaiting), String.format("审核中商品:%s", JoiningUtils.joinList(auditWaiting)));
        }

        // Unpublishing skips the checks; each row gets the requested pubState and its own
        // updateTime before the batch update.
        list.stream().filter(e -> appId == e.getAppId()).forEach(e -> {
            e.setPubState(pubState.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });

        return productService.updateBatchById(list);
    }

    @Override
    public boolean updateSkuTemplet(ProductSkuTempletEntry entry) {
        // A template needs at least one attribute, which is stored in the values column as a
        // fastjson string.
        Preconditions.checkArgument(Objects.nonNull(entry) && CollectionUtils.isNotEmpty(entry.getAttributeList())
                , "参数错误");

        LocalDateTime now = LocalDateTime.now();

        ProductSkuTemplet one = new ProductSkuTemplet();
        BeanUtils.copyProperties(entry, one);
        one.setUpdateTime(now);
        one.setValues(JSON.toJSONString(entry.getAttributeList()));

        // An id of zero or below makes this an insert, so creation time, uuid and the enabled flag
        // are set only then.
        if (ValueUtils.val(one.getId()) <= 0) {
            one.setCreateTime(now);
            one.setUuid(IdWorker.getIdStr());
            one.setEnabled(EnableEnum.ENABLED.getValue());
        }

        return productSkuTempletService.saveOrUpdate(one);
    }

    @Override
    public ProductSkuTempletView querySkuTempletById(long id) {
        return dataTemplate.getProductSkuTempletView(id);
    }

    @Override
    public List<ProductSkuTempletView> querySkuTempletByIds(List<Long> ids) {
        return dataTemplate.getProductSkuTempletView(ids);
    }

    @Override
    public Pagination<ProductSkuTempletView> querySkuTemplateList(ProductSkuTempletQuery entry, int page, int size) {
        LambdaQueryWrapper<ProductSkuTemplet> wp = toQueryWrapper(entry);
        final Pagination<ProductSkuTemplet> pagination = productSkuTempletService.selectPagination(new Page<>(page, size), wp);
        final List<ProductSkuTemplet> templetList = PaginationPlus.items(pagination);
        final List<Long> idList = MoreStream.toListWithDistinct(templetList, ProductSkuTemplet::getId);
        return new Pagination<>(querySkuTempletByIds(idList), pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
    }

    /**
     * Only id and a name substring filter are applied, so disabled templates are listed as well.
     */
    private LambdaQueryWrapper<ProductSkuTemplet> toQueryWrapper(ProductSkuTempletQuery entry) {
        LambdaQueryWrapper<ProductSkuTemplet> wp = Wrappers.lambdaQuery();

        if (entry.getId() > 0) {
            wp.eq(ProductSkuTemplet::getId, entry.getId());
        }
        if (StringUtils.isNotBlank(entry.getName())) {
            wp.like(ProductSkuTemplet::getName, entry.getName());
        }

        return wp;
    }

    @Override
    public boolean updateProductAuditByIds(long appId, List<Long> ids, AuditStateEnum auditState) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        // Ids of other apps are ignored, and when nothing remains the call succeeds without
        // writing.
        final List<Product> list = ListUtils.emptyIfNull(productService.listByIds(ids)).stream()
                .filter(e -> appId == e.getAppId()).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(list)) {
            return true;
        }

        list.forEach(e -> {
            e.setAudit(auditState.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });

        return productService.updateBatchById(list);
    }

    @Override
    public boolean updateAttrKeyEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        final List<ProductAttrKey> list = productAttrKeyService.listByIds(ids);

        if (CollectionUtils.isEmpty(list)) {
            return true;
        }

        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });

        return productAttrKeyService.updateBatchById(list);
    }

    @Override
    public boolean updateAttrValueEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        final List<ProductAttrValue> list = productAttrValueService.listByIds(ids);

        if (CollectionUtils.isEmpty(list)) {
            return true;
        }

        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });

        return productAttrValueService.updateBatchById(list);
    }

    @Override
    public boolean updateProductEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        final List<Product> list = productService.listByIds(ids);

        if (CollectionUtils.isEmpty(list)) {
            return true;
        }

        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });

        return productService.updateBatchById(list);
    }

    @Override
    public boolean updateServiceEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        final List<ProductService> list = productServiceService.listByIds(ids);

        if (CollectionUtils.isEmpty(list)) {
            return true;
        }

        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });

        return productServiceService.updateBatchById(list);
    }

    @Override
    public boolean updateSkuStockEnableByIds(List<Long> ids, EnableEnum enabled) {
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");

        final List<ProductSkuStock> list = productSkuStockService.listByIds(ids);

        if (CollectionUtils.isEmpty(list)) {
            return true;
        }

        list.forEach(e -> {
            e.setEnabled(enabled.getValue());
            e.setUpdateTime(LocalDateTime.now());
        });

        return productSkuStockService.updateBatchById(list);
    }

    /**
     * Keeps the products whose own category views include the given category id; the id list is
     * rebuilt for each product, and a null product list yields an empty result.
     */
    private List<ProductView> getCategoryProduct(long categoryId, List<ProductView> productList) {
        return ListUtils.emptyIfNull(productList).stream().filter(y -> MoreStream.toListWithDistinct(y.getProductCategories(), CategoryView::getId)
        .contains(categoryId)).collect(Collectors.toList());
    }
}
