package com.prilelor.boxes.iface.neubla.iface;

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
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.term.KeyNameView;

import java.util.List;

/**
 * @Description: 商品接口
 *
 */
public interface ProductIFace {

    /**
     * 根据属性的ID或名字，更新商品的属性名字
     *
     * @param attributeView    商品属性视图
     */
    boolean updateAttribute(AttributeView attributeView);

    /**
     * 批量删除商品的属性值
     *
     * @param valueIds    要更新的属性值ID列表
     */
    boolean removeAttrValue(List<Long> valueIds);

    /**
     * 批量修改商品属性值
     *
     * @param views    属性值列表
     */
    boolean updateAttrValue(List<KeyNameView> views);

    /**
     * 批量新建商品属性值
     *
     * @param attrId    商品属性ID
     * @param attrVals  要插入的属性值
     */
    boolean createAttrValue(long attrId, List<String> attrVals);

    /**
     * 根据ID查询商品属性
     *
     * @param attrId    商品属性ID
     */
    AttributeView queryAttributeViewById(long attrId);

    /**
     * 根据多个ID查询商品属性列表
     *
     * @param attrIds    商品属性ID列表
     */
    List<AttributeView> queryAttributeViewByIds(List<Long> attrIds);

    /**
     * 更新服务内容
     *
     * @param views   待更新或新建的服务集合
     */
    boolean updateProductService(List<ServiceView> views);

    /**
     * 根据服务ID列表查询服务
     *
     * @param ids   待查询ID
     */
    List<ServiceView> queryProductServiceByIds(List<Long> ids);

    /**
     * 更新商品分类
     *
     * @param appId         指定应用
     * @param productId     商品ID
     * @param categoryIds   新的商品分类
     */
    void updateCategoryIds(long appId, long productId, List<Long> categoryIds);

    /**
     * 保存（新建或修改）商品基本信息
     *
     * @param appId  指定应用
     * @param entry  保存的商品基本数据
     */
    boolean updateProductBasic(long appId, ProductEntry entry);

    /**
     * 更新商品SKU库存统计信息（更新商品表里的冗余数据）
     *
     * @param appId     当前应用
     * @param productId 商品ID
     */
    boolean updateBasicStockAndPrice(long appId, long productId);

    /**
     * 根据ID查询商品
     *
     * @param appId     当前应用
     * @param productId 查询的商品ID
     */
    ProductView queryMiniViewById(long appId, long productId);

    /**
     * 批量查询商品
     *
     * @param appId       当前应用
     * @param productIds  查询的商品ID列表
     */
    List<ProductView> queryMiniViewByIds(long appId, List<Long> productIds);

    /**
     * 根据ID查询商品
     *
     * @param appId     当前应用
     * @param productId 查询的商品ID
     */
    ProductView queryFullViewById(long appId, long productId);

    /**
     * 批量查询商品
     *
     * @param appId       当前应用
     * @param productIds  查询的商品ID列表
     */
    List<ProductView> queryFullViewByIds(long appId, List<Long> productIds);

    /**
     * 分页查询商品列表
     *
     * @param appId     当前应用
     * @param query     查询条件
     * @param pageNo    分页号
     * @param pageSize  分页大小
     */
    Pagination<ProductView> queryMiniViewList(long appId, ProductQuery query, int pageNo, int pageSize);

    /**
     * 分页查询商品列表
     *
     * @param appId       当前应用
     * @param productIds  查询的商品ID列表
     * @param pageNo      分页号
     * @param pageSize    分页大小
     */
    Pagination<ProductView> queryMiniViewList(long appId, List<Long> productIds, int pageNo, int pageSize);

    /**
     * 分页查询商品类型列表
     *
     * @param appId       当前应用
     * @param categoryIds  类型ID
     * @param pageNo      分页号
     * @param pageSize    分页大小
     */
    Pagination<TypeDataView<ProductView>> queryCategoryMiniViewList(long appId, List<Long> categoryIds, int pageNo, int pageSize);

    /**
     * 批量创建商品的库存实体
     *
     * @param appId       当前应用
     * @param entries     要保存的实体列表
     */
    boolean createProductSkuStock(long appId, List<ProductSkuStockEntry> entries);

    /**
     * 批量更新商品的库存实体
     *
     * @param appId       当前应用
     * @param entries     要保存的实体列表
     */
    boolean updateProductSkuStock(long appId, List<ProductSkuStockEntry> entries);

    /**
     * 批量删除商品库存库存
     *
     * @param appId       当前应用
     * @param stockIds    要删除的库存列表
     */
    boolean removeProductSkuStock(long appId, List<Long> stockIds);

    /**
     * 批量更新库存可用标识
     *
     * @param skuIds       商品SKU ID列表
     * @param enable       是否可用
     */
    boolean updateSkuStockEnableByIds(List<Long> skuIds, EnableEnum enable);

    /**
     * 批量更新服务可用标识
     *
     * @param ids          主键ID列表
     * @param enable       是否可用
     */
    boolean updateServiceEnableByIds(List<Long> ids, EnableEnum enable);

    /**
     * 批量更新属性可用标识
     *
     * @param ids          主键ID列表
     * @param enable       是否可用
     */
    boolean updateAttrKeyEnableByIds(List<Long> ids, EnableEnum enable);

    /**
     * 批量更新属性可用标识
     *
     * @param ids          主键ID列表
     * @param enable       是否可用
     */
    boolean updateAttrValueEnableByIds(List<Long> ids, EnableEnum enable);

    /**
     * 批量更新商品的是否展示
     *
     * @param appId     当前应用
     * @param productIds    更新的商品ID列表
     * @param online    展示标识
     */
    boolean updateProductOnlineByIds(long appId, List<Long> productIds, YesOrNoEnum online);

    /**
     * 更新SKU所有选项与模板的信息
     *
     * @param entry 待保存或更新的模板实体
     */
    boolean updateSkuTemplet(ProductSkuTempletEntry entry);

    /**
     * 根据ID查询商品SKU模板
     *
     * @param templetId   商品ID
     */
    ProductSkuTempletView querySkuTempletById(long templetId);

    /**
     * 根据ID列表批量查询商品SKU模板
     *
     * @param templetIds   商品ID
     */
    List<ProductSkuTempletView> querySkuTempletByIds(List<Long> templetIds);

    /**
     * 分页查询商品SKU模板
     *
     * @param query     查询条件
     * @param pageNo    分页号
     * @param pageSize  分页大小
     */
    Pagination<ProductSkuTempletView> querySkuTemplateList(ProductSkuTempletQuery query, int pageNo, int pageSize);

    /**
     * 批量更新商品的状态
     *
     * @param appId     当前应用
     * @param productIds    更新的商品ID列表
     * @param auditState    审核状态
     */
    boolean updateProductAuditByIds(long appId, List<Long> productIds, AuditStateEnum auditState);

    /**
     * 批量禁用或启用商品状态
     *
     * @param productIds    批量的商品ID列表
     * @param enable        是否有效
     */
    boolean updateProductEnableByIds(List<Long> productIds, EnableEnum enable);
}
