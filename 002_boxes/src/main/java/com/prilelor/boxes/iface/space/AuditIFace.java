/*
 * Declares audit records keyed by a String audit number, which createTypeAudit returns from an
 * entry. The state change and the single or batch view lookups all take that number, and listing
 * is paged by an AuditQuery.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.iface.model.entry.AuditEntry;
import com.prilelor.boxes.iface.model.query.AuditQuery;
import com.prilelor.boxes.iface.model.view.AuditView;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.support.Pagination;

import java.util.List;

public interface AuditIFace {

    String createTypeAudit(AuditEntry entry);

    boolean updateAuditState(String auditNo, AuditStateEnum state);

    AuditView queryViewByAuditNo(String auditNo);

    List<AuditView> queryViewByAuditNos(List<String> auditNos);

    Pagination<AuditView> queryAuditViewList(AuditQuery query, int pageNum, int pageSize);

}
