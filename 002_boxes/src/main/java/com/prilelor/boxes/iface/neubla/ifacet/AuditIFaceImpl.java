/*
 * Records audits through IAuditService and applies an approved person audit to the Person table.
 * createTypeAudit inserts an enabled, pending row that stores the proposed changes as JSON in
 * carry. updateAuditState moves that row to a new state. On approval of a person-type row, it
 * writes the carry map onto the matching Person through IPersonService, limited to columns
 * MyBatis-Plus maps for Person. The query methods read only enabled rows and turn them into
 * AuditView objects through toAuditView, which parses carry back into a map.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.conditions.update.UpdateWrapper;
import com.baomidou.mybatisplus.core.metadata.TableFieldInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfo;
import com.baomidou.mybatisplus.core.metadata.TableInfoHelper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.neubla.iface.AuditIFace;
import com.prilelor.boxes.iface.neubla.model.entry.AuditEntry;
import com.prilelor.boxes.iface.neubla.model.query.AuditQuery;
import com.prilelor.boxes.iface.neubla.model.view.AuditView;
import com.prilelor.boxes.mould.entity.Person;
import com.prilelor.boxes.mould.nebula.entity.Audit;
import com.prilelor.boxes.mould.nebula.service.IAuditService;
import com.prilelor.boxes.mould.service.IPersonService;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.AuditTypeEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class AuditIFaceImpl implements  AuditIFace {

    private static final Logger log = LoggerFactory.getLogger(AuditIFaceImpl.class);

    @Autowired
    private IAuditService auditService;

    @Autowired
    private IPersonService personService;

    @Override
    public String createTypeAudit(AuditEntry entry) {
        Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
        // A caller-supplied audit number is kept, while a null or blank one is replaced by a fresh
        // IdWorker id string. The same value is returned so the caller can later pass it to
        // updateAuditState or the queries.
        final String auditNo  = StringUtils.isBlank(entry.getAuditNo()) ?  IdWorker.getIdStr() : entry.getAuditNo();
        LocalDateTime now = LocalDateTime.now();
        Audit one = new Audit();
        one.setSort(1);
        one.setCreateTime(now);
        one.setUpdateTime(now);
        one.setAuditNo(auditNo);
        // The uuid is a second, independent IdWorker id, so it differs from a generated auditNo.
        one.setUuid(IdWorker.getIdStr());
        one.setAuditId(entry.getAuditId());
        one.setType(entry.getType());
        // A new row always starts pending; updateAuditState is the only method here that moves it
        // on.
        one.setAudit(AuditStateEnum.PENDING.getValue());
        one.setEnabled(EnableEnum.ENABLED.getValue());
        // The carry is stored as a JSON string and parsed back by updateAuditState and
        // toAuditView.
        one.setCarry(JSONUtils.toJSON(entry.getCarry()));
        auditService.save(one);
        return auditNo;
    }

    @Override
    public boolean updateAuditState(String auditNo, AuditStateEnum audit) {
        Preconditions.checkArgument(Objects.nonNull(audit), "参数错误");
        LambdaQueryWrapper<Audit> wp = Wrappers.<Audit>lambdaQuery();
        wp.eq(Audit::getEnabled, EnableEnum.ENABLED.getValue());
        wp.eq(Audit::getAuditNo, auditNo);
        // The lookup is by audit number among enabled rows only, so a disabled audit fails the
        // next check as if it did not exist.
        Audit one = auditService.getOne(wp);
        Preconditions.checkArgument(Objects.nonNull(one), "参数错误");
        // Approved and rejected are final. A second call on a row already in either state fails
        // here, so the person changes of one approval are applied at most once through this
        // method.
        Preconditions.checkArgument(!Lists.newArrayList(
                AuditStateEnum.APPROVED.getValue(),
                AuditStateEnum.REJECT.getValue()).contains(ValueUtils.val(one.getAudit())) , "审批状态已终结");
        // The new state is saved before the carry is applied, and for any state other than
        // approved nothing else happens.
        one.setAudit(audit.getValue());
        auditService.updateById(one);
        if (AuditStateEnum.APPROVED == audit){
            Map<String,Object> dataVal = JSONUtils.fromJSON(one.getCarry());
            // Only person-type audits have an apply step; an approved audit of another type just
            // records its state.
            if (AuditTypeEnum.PERSON.getValue() == ValueUtils.val(one.getType())){
                Person person = personService.getById(one.getAuditId());
                if (Objects.nonNull(person) && MapUtils.isNotEmpty(dataVal)){
                    UpdateWrapper<Person> updateWrapper = new UpdateWrapper();
                    // Carry keys are matched against database column names, not Java field names.
                    // For example, carry {"age":30,"foo":1} sets age only if age is a mapped
                    // Person column, and foo is silently dropped.
                    Set<String> columns = personColumns();
                    dataVal.forEach((column, value) -> {
                        if (columns.contains(column)) {
                            updateWrapper.set(column, value);
                        }
                    });
                    // The update is restricted to the one person row the audit points at through
                    // auditId.
                    updateWrapper.eq("id", person.getId());
                    personService.update(person, updateWrapper);
                }
            }
        }
        // The result is true whenever the method returns; every rejected input surfaces as an
        // IllegalArgumentException from the checks above.
        return true;
    }

    @Override
    public AuditView queryViewByAuditNo(String auditNo) {
        // Reuses the batch query, so the same enabled filter applies to a single lookup.
        List<AuditView> list = queryViewByAuditNos(Lists.newArrayList(auditNo));
        return MoreStream.getFirst(list);
    }

    @Override
    public List<AuditView> queryViewByAuditNos(List<String> auditNos) {
        // An empty or null list is rejected up front, so the IN clause below always has values.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(auditNos), "参数错误");
        LambdaQueryWrapper<Audit> wp = Wrappers.<Audit>lambdaQuery();
        wp.eq(Audit::getEnabled, EnableEnum.ENABLED.getValue());
        wp.in(Audit::getAuditNo, auditNos);
        // Ordering by id gives a fixed order when several audit numbers are requested.
        wp.orderByAsc(Audit::getId);
        List<Audit> list = auditService.list(wp);
        return toAuditView(list);
    }

    /**
     * Each filter is added only when set: type and auditId must be positive, and audit and auditNo
     * must be non-empty lists. A null query therefore pages every enabled audit.
     */
    @Override
    public Pagination<AuditView> queryAuditViewList(AuditQuery query, int page, int size) {
        LambdaQueryWrapper<Audit> wp = Wrappers.<Audit>lambdaQuery();
        wp.eq(Audit::getEnabled, EnableEnum.ENABLED.getValue());
        if (Objects.nonNull(query)){
            if (ValueUtils.val(query.getType()) > 0){
                wp.eq(Audit::getType, query.getType());
            }
            if (ValueUtils.val(query.getAuditId()) > 0){
                wp.eq(Audit::getAuditId, query.getAuditId());
            }
            if (CollectionUtils.isNotEmpty(query.getAudit())){
                wp.in(Audit::getAudit, query.getAudit());
            }
            if (CollectionUtils.isNotEmpty(query.getAuditNo())){
                wp.in(Audit::getAuditNo, query.getAuditNo());
            }
        }
        Pagination<Audit> pagination = auditService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Audit> auditList = PaginationPlus.items(pagination);
        return new Pagination<>(toAuditView(auditList), pagination.getRowTotal(),
                pagination.getPage(), pagination.getSize());
    }

    /**
     * Column names come from MyBatis-Plus table metadata, and its field list does not include the
     * primary key, so a carry key for the id column is never applied. If Person has no table info,
     * the set is empty and an approval changes no columns.
     */
    private Set<String> personColumns() {
        TableInfo tableInfo = TableInfoHelper.getTableInfo(Person.class);
        if (Objects.isNull(tableInfo) || Objects.isNull(tableInfo.getFieldList())) {
            return java.util.Collections.emptySet();
        }
        return tableInfo.getFieldList().stream()
                .map(TableFieldInfo::getColumn)
                .collect(Collectors.toSet());
    }

    private AuditView toAuditView(Audit one) {
        return toAuditView(Lists.newArrayList(one)).stream().findFirst().orElse(null);
    }

    private List<AuditView> toAuditView(List<Audit> coll) {
        // A null list yields an empty result; each row's carry JSON is parsed back into a map for
        // the view.
        return ListUtils.emptyIfNull(coll).stream().map(e -> {
            AuditView view = new AuditView();
            view.setType(e.getType());
            view.setAudit(e.getAudit());
            view.setAuditId(e.getAuditId());
            view.setAuditNo(e.getAuditNo());
            view.setCarry(JSONUtils.fromJSON(e.getCarry()));
            return view;
        }).collect(Collectors.toList());
    }
}
