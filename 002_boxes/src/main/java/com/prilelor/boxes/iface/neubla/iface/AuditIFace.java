package com.prilelor.boxes.iface.neubla.iface;

import com.prilelor.boxes.iface.neubla.model.entry.AuditEntry;
import com.prilelor.boxes.iface.neubla.model.query.AuditQuery;
import com.prilelor.boxes.iface.neubla.model.view.AuditView;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

/**
 * @Description: 审核接口
 *
 */
public interface AuditIFace {

    /**
     * 新建对应类型的审核数据
     *
     * @param entry   要保存的实体
     */
    String createTypeAudit(AuditEntry entry);

    /**
     * 根据审核单号和状态变更对应的实体数据
     *
     * @param auditNo   审核单号
     * @param auditState 需要更新的审核状态
     */
    boolean updateAuditState(String auditNo, AuditStateEnum auditState);

    /**
     * 根据审核单号查询审核数据
     *
     * @param auditNo   审核单号
     */
    AuditView queryViewByAuditNo(String auditNo);

    /**
     * 根据审核单号查询审核数据列表
     *
     * @param auditNos   审核单号列表
     */
    List<AuditView> queryViewByAuditNos(List<String> auditNos);

    /**
     * 分页查询审核数据列表
     *
     * @param query     查询条件
     * @param pageNo    当前页
     * @param pageSize  每页大小
     */
    Pagination<AuditView> queryAuditViewList(AuditQuery query, int pageNo, int pageSize);

}
