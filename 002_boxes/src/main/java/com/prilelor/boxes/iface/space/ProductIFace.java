/*
 * Declares the product operations of a space, each edited through update, create, remove or
 * flag-setting calls: attribute keys and values, product services, category links, basic product
 * data, SKU stock rows and SKU templates. These are read back as AttributeView, ServiceView,
 * ProductView or ProductSkuTempletView. Product calls mostly carry a spaceId, while attribute,
 * service and SKU-template calls and several enable toggles take bare ids. Reads come in
 * single-id, id-list and paged forms, and the paged ones take a page number and size and return a
 * Pagination.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.ProductEntry;
import com.prilelor.boxes.iface.model.entry.ProductSkuStockEntry;
import com.prilelor.boxes.iface.model.entry.ProductSkuTempletEntry;
import com.prilelor.boxes.iface.model.query.ProductQuery;
import com.prilelor.boxes.iface.model.query.ProductSkuTempletQuery;
import com.prilelor.boxes.iface.model.view.AttributeView;
import com.prilelor.boxes.iface.model.view.ProductSkuTempletView;
import com.prilelor.boxes.iface.model.view.ProductView;
import com.prilelor.boxes.iface.model.view.ServiceView;
import com.prilelor.boxes.iface.model.view.TypeDataView;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.KeyNameView;

import java.util.List;

public interface ProductIFace {
    boolean updateAttribute(AttributeView attributeView);

    boolean removeAttrValue(List<Long> attributeValueIds);

    boolean updateAttrValue(List<KeyNameView> keyNameViewList);

    /**
     * Takes one attribute id and raw value strings. updateAttrValue instead takes KeyNameView
     * entries, and removeAttrValue takes value ids.
     */
    boolean createAttrValue(long attributeId, List<String> valueList);

    AttributeView queryAttributeViewById(long attributeId);

    List<AttributeView> queryAttributeViewByIds(List<Long> attributeIds);

    boolean updateProductService(List<ServiceView> serviceViewList);

    List<ServiceView> queryProductServiceByIds(List<Long> serviceIds);

    /**
     * Returns void, so unlike the boolean-returning updates it tells the caller nothing about
     * whether the category list was applied.
     */
    void updateCategoryIds(long spaceId, long productId, List<Long> categoryIds);

    boolean updateProductBasic(long spaceId, ProductEntry productEntry);

    /**
     * Takes only a space id and a product id and no new values, so whatever stock and price it
     * writes is not supplied by the caller.
     */
    boolean updateBasicStockAndPrice(long spaceId, long productId);

    /**
     * Mini and full reads return the same ProductView type, so the signature does not show which
     * fields each one fills.
     */
    ProductView queryMiniViewById(long spaceId, long productId);

    List<ProductView> queryMiniViewByIds(long spaceId, List<Long> productIds);

    ProductView queryFullViewById(long spaceId, long productId);

    List<ProductView> queryFullViewByIds(long spaceId, List<Long> productIds);

    Pagination<ProductView> queryMiniViewList(long spaceId, ProductQuery productQuery, int pageNo, int pageSize);

    /**
     * Overload of the paged list that filters by a list of category ids instead of a ProductQuery.
     */
    Pagination<ProductView> queryMiniViewList(long spaceId, List<Long> categoryIds, int pageNo, int pageSize);

    /**
     * Uses the same category-id input as the overload above, but each page entry is a TypeDataView
     * wrapping ProductView rather than a plain ProductView.
     */
    Pagination<TypeDataView<ProductView>> queryCategoryMiniViewList(long spaceId, List<Long> categoryIds, int pageNo, int pageSize);

    boolean createProductSkuStock(long spaceId, List<ProductSkuStockEntry> skuStockEntryList);

    boolean updateProductSkuStock(long spaceId, List<ProductSkuStockEntry> skuStockEntryList);

    boolean removeProductSkuStock(long spaceId, List<Long> skuStockIds);

    boolean updateSkuStockEnableByIds(List<Long> skuStockIds, EnableEnum enableEnum);

    boolean updateServiceEnableByIds(List<Long> serviceIds, EnableEnum enableEnum);

    boolean updateAttrKeyEnableByIds(List<Long> attributeKeyIds, EnableEnum enableEnum);

    boolean updateAttrValueEnableByIds(List<Long> attributeValueIds, EnableEnum enableEnum);

    /**
     * The online and audit setters are space-scoped, while updateProductEnableByIds and
     * updateSkuStockEnableByIds take no spaceId.
     */
    boolean updateProductOnlineByIds(long spaceId, List<Long> productIds, YesOrNoEnum yesOrNoEnum);

    boolean updateSkuTemplet(ProductSkuTempletEntry skuTempletEntry);

    ProductSkuTempletView querySkuTempletById(long skuTempletId);

    List<ProductSkuTempletView> querySkuTempletByIds(List<Long> skuTempletIds);

    Pagination<ProductSkuTempletView> querySkuTemplateList(ProductSkuTempletQuery skuTempletQuery, int pageNo, int pageSize);

    boolean updateProductAuditByIds(long spaceId, List<Long> productIds, AuditStateEnum auditStateEnum);

    boolean updateProductEnableByIds(List<Long> productIds, EnableEnum enableEnum);
}
