/*
 * Exposes job-posting operations: creating or editing a posting, applying to one, bulk flag
 * updates, and paged lookups. Saves and applications go through the Recruit and RecruitInput
 * services after lookups through the asynchronous fetcher APIs, whose futures are created first
 * and then read with get(). Paged queries build a MyBatis-Plus lambda wrapper, fetch one page of
 * rows, and pass only their distinct ids to DataTemplate, which builds the returned views.
 * Failures in the save and apply paths are logged and rethrown as ApiException.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.dennisit.vplus.data.enums.linkedin.ResumeInputState;
import com.github.dennisit.vplus.data.enums.linkedin.WorkWageEnum;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.neubla.iface.RecruitIFace;
import com.prilelor.boxes.iface.neubla.model.entry.RecruitEntry;
import com.prilelor.boxes.iface.model.query.RecruitInputQuery;
import com.prilelor.boxes.iface.model.query.RecruitQuery;
import com.prilelor.boxes.iface.neubla.model.view.RecruitInputView;
import com.prilelor.boxes.iface.neubla.model.view.RecruitView;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.entity.Location;
import com.prilelor.boxes.mould.fetcher.async.LocationTrunkApi;
import com.prilelor.boxes.mould.nebula.entity.Firm;
import com.prilelor.boxes.mould.nebula.entity.FirmStaff;
import com.prilelor.boxes.mould.nebula.entity.Recruit;
import com.prilelor.boxes.mould.nebula.entity.RecruitInput;
import com.prilelor.boxes.mould.nebula.entity.Resume;
import com.prilelor.boxes.mould.nebula.entity.Source;
import com.prilelor.boxes.mould.nebula.fetcher.async.FirmStaffTrunkApi;
import com.prilelor.boxes.mould.nebula.fetcher.async.FirmTrunkApi;
import com.prilelor.boxes.mould.nebula.fetcher.async.RecruitInputTrunkApi;
import com.prilelor.boxes.mould.nebula.fetcher.async.RecruitTrunkApi;
import com.prilelor.boxes.mould.nebula.fetcher.async.ResumeTrunkApi;
import com.prilelor.boxes.mould.nebula.fetcher.async.SourceTrunkApi;
import com.prilelor.boxes.mould.nebula.service.IRecruitInputService;
import com.prilelor.boxes.mould.nebula.service.IRecruitService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.BeanUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.AuditStateEnum;
import com.spring.boxes.dollar.enums.EducationEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.WageTypeEnum;
import com.spring.boxes.dollar.enums.WorkTypeEnum;
import com.spring.boxes.dollar.enums.WorkYearEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.ApiException;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Spring bean that is created lazily. Its fields are field-injected collaborators: the *TrunkApi
 * fetchers return CompletableFuture results, and the I*Service types do synchronous reads and
 * writes.
 */
@Lazy
@Service
public class RecruitIFaceImpl implements RecruitIFace {

    private static final Logger log = LoggerFactory.getLogger(RecruitIFaceImpl.class);

    @Autowired
    private FirmTrunkApi firmTrunkApi;
    @Autowired
    private DataTemplate dataTemplate;
    @Autowired
    private SourceTrunkApi sourceTrunkApi;

    @Autowired
    private ResumeTrunkApi resumeTrunkApi;
    @Autowired
    private RecruitTrunkApi recruitTrunkApi;
    @Autowired
    private IRecruitService recruitService;
    @Autowired
    private LocationTrunkApi locationTrunkApi;
    @Autowired
    private FirmStaffTrunkApi firmStaffTrunkApi;
    @Autowired
    private IRecruitInputService recruitInputService;
    @Autowired
    private RecruitInputTrunkApi recruitInputTrunkApi;


    @Override
    public boolean updateRecruit(RecruitEntry entry) {
        try {
            // Rejects a null entry and any non-positive user or firm id. Null ids count as invalid
            // because ValueUtils.val turns them into a number compared against 0 here.
            if (Objects.isNull(entry) || ValueUtils.val(entry.getUserId()) <= 0L || ValueUtils.val(entry.getFirmId()) <= 0L || ValueUtils.val(entry.getUserId()) <= 0L) {
                throw new IllegalArgumentException("参数不合规");
            }
            Recruit recruit = new Recruit();
            // Copies the caller's fields into a fresh entity. Ownership, uuid, timestamps, labels,
            // audit state, firm, city and source are then overwritten below, so the caller's
            // values for those do not survive as sent.
            BeanUtils.copyProperties(entry, recruit);

            LocalDateTime now = LocalDateTime.now();
            // 判断账号绑定的企业
            FirmStaff firmStaff = firmStaffTrunkApi.selectStaffByUserId(recruit.getUserId()).get();
            if (Objects.isNull(firmStaff) || ValueUtils.val(firmStaff.getFirmId()) <= 0L) {
                throw new IllegalArgumentException("非法用户权限");
            }
            // 个人更新只能更新自己的本人
            if (ValueUtils.val(recruit.getId()) > 0L) {
                Recruit origin = recruitService.getById(recruit.getId());
                Preconditions.checkArgument(Objects.nonNull(origin) && Objects.equals(recruit.getUserId(), origin.getUserId()), "不能编辑非个人职位");
                recruit.setUuid(origin.getUuid());
                recruit.setUpdateTime(now);
            } else {
                // A new posting gets a generated uuid, and its create and update times both use
                // the single `now` taken above.
                recruit.setUuid(IdWorker.getIdStr());
                recruit.setCreateTime(now);
                recruit.setUpdateTime(now);
            }

            // Each coded field is resolved through valueGet with a fallback constant (FULL_TIME,
            // BACHELOR, YEAR1_3, MK5_10). The resolved value and its label are then written back
            // together, so the stored code and label always come from the same enum constant.
            WorkTypeEnum workType = WorkTypeEnum.Opt.INSTANCE().valueGet(ValueUtils.val(recruit.getWorkType()), WorkTypeEnum.FULL_TIME);
            EducationEnum workEdu = EducationEnum.Opt.INSTANCE().valueGet(ValueUtils.val(recruit.getWorkEdu()), EducationEnum.BACHELOR);
            WorkYearEnum workYear = WorkYearEnum.Opt.INSTANCE().valueGet(ValueUtils.val(recruit.getWorkYear()), WorkYearEnum.YEAR1_3);
            WorkWageEnum workWage = WorkWageEnum.Opt.INSTANCE().valueGet(ValueUtils.val(recruit.getWorkWage()), WorkWageEnum.MK5_10);

            recruit.setWorkYear(workYear.getValue());
            recruit.setWorkYearLabel(workYear.getLabel());
            recruit.setWorkEdu(workEdu.getValue());
            recruit.setWorkEduLabel(workEdu.getLabel());
            recruit.setWorkType(workType.getValue());
            recruit.setWorkTypeLabel(workType.getLabel());
            // Every save, including an edit, puts the posting back into the pending audit state.
            recruit.setAudit(AuditStateEnum.PENDING.getValue());
            recruit.setWorkWage(workWage.getValue());
            recruit.setWorkWageLabel(workWage.getLabel());

            // For monthly or yearly wage types, the label taken from the wage enum is replaced by
            // one built from the low, high and count values. Other wage types keep the enum label.
            if (Objects.equals(WageTypeEnum.MONTH.getValue(), recruit.getWageType()) ||
                    Objects.equals(WageTypeEnum.YEAR.getValue(), recruit.getWageType())) {
                recruit.setWorkWageLabel(WageTypeEnum.getWageLabel(recruit.getWageType(), recruit.getWageLow(),
                        recruit.getWageHigh(), recruit.getWageNum()));
            }

            // Starts all four lookups before reading any of them. The staff's own firm and the
            // firm named in the entry are both fetched because either may become the posting's
            // firm.
            CompletableFuture<Firm> staffFirmF = firmTrunkApi.selectOneById(firmStaff.getFirmId());
            CompletableFuture<Firm> inputFirmF = firmTrunkApi.selectOneById(recruit.getFirmId());
            // 查询城市
            CompletableFuture<Location> locationFuture = locationTrunkApi.selectOneById(recruit.getCityId());
            // 查询渠道
            CompletableFuture<Source> sourceFuture = sourceTrunkApi.selectOneById(ValueUtils.val(recruit.getSourceId(), 1L));

            // The future returned by allOf is not kept. Each result is read below through its own
            // blocking get().
            CompletableFuture.allOf(staffFirmF, inputFirmF, locationFuture, sourceFuture);

            Firm inputFirm = inputFirmF.get();
            Firm staffFirm = staffFirmF.get();
            // Prefers the staff member's firm unless that firm's hunt flag equals YES. In that
            // case the firm from the entry is used. If the chosen firm cannot be loaded, the
            // copied firm fields stay as they were.
            if (Objects.nonNull(staffFirm) && !Objects.equals(staffFirm.getHunt(), YesOrNoEnum.YES.getValue())) {
                recruit.setFirmId(staffFirm.getId());
                recruit.setFirmName(staffFirm.getAlias());
                recruit.setFirmUuid(staffFirm.getUuid());
                recruit.setFirmLogo(staffFirm.getLogo());

            } else if (Objects.nonNull(inputFirm)) {
                recruit.setFirmId(inputFirm.getId());
                recruit.setFirmName(inputFirm.getAlias());
                recruit.setFirmUuid(inputFirm.getUuid());
                recruit.setFirmLogo(inputFirm.getLogo());
            }

            // City id and name are replaced only when the location exists. A missing location
            // leaves the copied values unchanged.
            Location location = locationFuture.get();
            if (null != location) {
                recruit.setCityId(location.getId());
                recruit.setCityName(location.getName());
            }
            // A blank address is filled with a fixed default address.
            if ($.isBlank(recruit.getCityAddress())) {
                recruit.setCityAddress("北京市海淀区中关村软件园");
            }

            Source source = sourceFuture.get();
            if (null != source) {
                recruit.setSourceId(source.getId());
                recruit.setSourceName(source.getName());
            }
            // saveOrUpdate inserts or updates depending on the entity's id, matching the
            // new-versus-edit branch above.
            return recruitService.saveOrUpdate(recruit);

        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
            throw new ApiException(e);
        }
    }


    @Override
    public long applyRecruit(long userId, long recruitId) {
        try {
            // Both ids must be positive, and the posting must exist before any other lookup runs.
            if (userId <= 0L || recruitId <= 0L) {
                throw new IllegalArgumentException("参数错误");
            }
            Recruit recruit = recruitService.getById(recruitId);
            if (Objects.isNull(recruit)) {
                throw new IllegalArgumentException("申请岗位无效");
            }
            // The existing application and the user's resume are fetched concurrently. The
            // duplicate check comes first, so a repeat application fails even when the user has no
            // resume.
            CompletableFuture<RecruitInput> inputFuture = recruitInputTrunkApi.selectUserInput(userId, recruit.getId());
            CompletableFuture<Resume> resumeFuture = resumeTrunkApi.selectUserResume(userId);

            RecruitInput input = inputFuture.get();
            if (Objects.nonNull(input)) {
                throw new IllegalArgumentException("该职位已经申请过");
            }
            Resume resume = resumeFuture.get();
            if (null == resume) {
                throw new IllegalArgumentException("您还没有创建个人简历");
            }

            LocalDateTime now = LocalDateTime.now();
            // The application starts in state PROCESS1. It records the posting's owner as hunter
            // and the posting's firm, so later queries by hunter or firm find it without joining
            // the posting.
            RecruitInput one = new RecruitInput();
            one.setUuid(IdWorker.getIdStr());
            one.setCreateTime(now);
            one.setUpdateTime(now);
            one.setInputState(ResumeInputState.PROCESS1.getValue());
            one.setRecruitId(recruit.getId());
            one.setHunterId(recruit.getUserId());
            one.setFirmId(recruit.getFirmId());
            one.setSeekerId(userId);
            one.setResumeId(resume.getId());
            one.setResumeType(resume.getType());
            recruitInputService.saveOrUpdate(one);
            // The returned id is the one present on the entity after saveOrUpdate, which
            // MyBatis-Plus fills in on insert.
            return one.getId();
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
            // Unlike updateRecruit, this keeps the original message in the ApiException, so the
            // reason for rejection travels to the caller.
            throw new ApiException(e.getLocalizedMessage(), e);
        }
    }


    /**
     * Both lookups delegate entirely to DataTemplate, which assembles the view for the given app
     * and visitor.
     */
    @Override
    public RecruitView queryFullView(long appId, long id, long visitorId) {
        return dataTemplate.getRecruitFullView(appId, id, visitorId);
    }

    @Override
    public List<RecruitView> queryMiniView(long appId, List<Long> ids, long visitorId) {
        return dataTemplate.getRecruitMiniView(appId, ids, visitorId);
    }


    @Override
    public boolean updateAuditByIds(List<Long> ids, AuditStateEnum audit) {
        // An empty or null id list is rejected. Ids with no stored row are left out of the fetched
        // list, so only existing postings are changed.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Recruit> list = recruitService.listByIds(ids);
        // Each row gets its own LocalDateTime.now() call, so update times within one batch can
        // differ slightly.
        ListUtils.emptyIfNull(list).forEach(x -> {
            x.setAudit(audit.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        // Writes back every fetched row in one batch call. The result is the service's batch
        // outcome.
        return recruitService.updateBatchById(list);
    }

    @Override
    public boolean updateEnableByIds(List<Long> ids, EnableEnum enable) {
        // Same flow as updateAuditByIds, but it changes the enabled flag. Disabled postings drop
        // out of the paged query, which filters on ENABLED.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Recruit> list = recruitService.listByIds(ids);
        ListUtils.emptyIfNull(list).forEach(x -> {
            x.setEnabled(enable.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        return recruitService.updateBatchById(list);
    }

    @Override
    public boolean updateOnlineByIds(List<Long> ids, YesOrNoEnum online) {
        // Same flow again, for the online flag. The paged query does not filter on this flag.
        Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
        List<Recruit> list = recruitService.listByIds(ids);
        ListUtils.emptyIfNull(list).forEach(x -> {
            x.setOnline(online.getValue());
            x.setUpdateTime(LocalDateTime.now());
        });
        return recruitService.updateBatchById(list);
    }


    /**
     * 分页查询招聘岗位简要视图
     */
    @Override
    public Pagination<RecruitView> queryMiniView(long appId, RecruitQuery query, long visitorId, int page, int size) {
        // The page holds only raw rows; their distinct ids are then turned into views through the
        // list overload. For example, with page 2, size 10 and 25 matching rows, the ids of the 10
        // rows on that page are loaded and the total stays 25.
        LambdaQueryWrapper<Recruit> wp = toQueryWrapper(query);
        Pagination<Recruit> pagination = recruitService.selectPagination(PaginationPlus.page(page, size), wp);
        List<Recruit> merchantList = PaginationPlus.items(pagination);
        List<Long> merchantIdList = MoreStream.toListWithDistinct(merchantList, Recruit::getId);
        // Total, page and size come from the database page, not from the view list, so the totals
        // still reflect the query if a view is missing.
        return new Pagination<>(queryMiniView(appId, merchantIdList, visitorId), pagination.getRowTotal(),
                pagination.getPage(), pagination.getSize());
    }


    // ---------------------------------------- 求职者职位申请 ----------------------------------------

    @Override
    public RecruitInputView queryInputView(long appId, long id, long visitorId) {
        // Both overloads delegate to DataTemplate for assembling application views.
        return dataTemplate.getRecruitInputView(appId, id, visitorId);
    }

    @Override
    public List<RecruitInputView> queryInputView(long appId, List<Long> ids, long visitorId) {
        return dataTemplate.getRecruitInputView(appId, ids, visitorId);
    }

    @Override
    public Pagination<RecruitInputView> queryInputView(long appId, RecruitInputQuery query, long visitorId,
                                                       int page, int size) {
        // Follows the same page-then-views path as the posting query, using the RecruitInput
        // wrapper built below.
        LambdaQueryWrapper<RecruitInput> wp = toQueryWrapper(query);
        Pagination<RecruitInput> pagination = recruitInputService.selectPagination(PaginationPlus.page(page,
                size), wp);
        List<RecruitInput> inputList = PaginationPlus.items(pagination);
        List<Long> inputIdList = MoreStream.toListWithDistinct(inputList, RecruitInput::getId);
        return new Pagination<>(queryInputView(appId, inputIdList, visitorId), pagination.getRowTotal(),
                pagination.getPage(), pagination.getSize());
    }


    //  ---------------------------------------------- 内部方法 ----------------------------------------------


    /**
     * 构建招聘岗位查询wp
     */
    private LambdaQueryWrapper<Recruit> toQueryWrapper(RecruitQuery entry) {
        // Disabled rows are always excluded. A null query yields just that filter plus the
        // ordering below.
        LambdaQueryWrapper<Recruit> wp = Wrappers.lambdaQuery();
        wp.eq(Recruit::getEnabled, EnableEnum.ENABLED.getValue());

        if (Objects.nonNull(entry)) {
            // Each criterion is added only when set: a positive firm id, non-blank name text, or a
            // non-empty list. Criteria are combined with AND.
            if (ValueUtils.val(entry.getFirmId()) > 0L) {
                wp.eq(Recruit::getFirmId, entry.getFirmId());
            }
            if (StringUtils.isNotBlank(entry.getName())) {
                // Name matching is a substring match on the job name through the wrapper's like.
                wp.like(Recruit::getJobName, entry.getName());
            }

            if (CollectionUtils.isNotEmpty(entry.getWorkType())) {
                wp.in(Recruit::getWorkType, entry.getWorkType());
            }
            if (CollectionUtils.isNotEmpty(entry.getWorkEdu())) {
                wp.in(Recruit::getWorkEdu, entry.getWorkEdu());
            }
            if (CollectionUtils.isNotEmpty(entry.getCityId())) {
                wp.in(Recruit::getCityId, entry.getCityId());
            }
            if (CollectionUtils.isNotEmpty(entry.getWorkWage())) {
                wp.in(Recruit::getWorkWage, entry.getWorkWage());
            }
            if (CollectionUtils.isNotEmpty(entry.getWorkYear())) {
                wp.in(Recruit::getWorkYear, entry.getWorkYear());
            }
        }
        // Higher sort values come first. Id ascending breaks ties, so rows with equal sort keep a
        // fixed order across pages.
        wp.orderByDesc(Recruit::getSort);
        wp.orderByAsc(Recruit::getId);
        return wp;
    }

    // 构建查询条件
    private LambdaQueryWrapper<RecruitInput> toQueryWrapper(RecruitInputQuery query) {
        LambdaQueryWrapper<RecruitInput> wp = Wrappers.lambdaQuery();
        // Same pattern as the posting wrapper: only enabled applications, and each criterion is
        // applied only when present.
        wp.eq(RecruitInput::getEnabled, EnableEnum.ENABLED.getValue());
        if (Objects.nonNull(query)) {

            // Recruit, resume and seeker ids filter by equality only when positive. Hunter, firm,
            // state and resume type accept lists matched with IN.
            if (ValueUtils.val(query.getRecruitId()) > 0L) {
                wp.eq(RecruitInput::getRecruitId, query.getRecruitId());
            }
            if (CollectionUtils.isNotEmpty(query.getHunterId())) {
                wp.in(RecruitInput::getHunterId, query.getHunterId());
            }
            if (CollectionUtils.isNotEmpty(query.getFirmId())) {
                wp.in(RecruitInput::getFirmId, query.getFirmId());
            }
            if (ValueUtils.val(query.getResumeId()) > 0) {
                wp.eq(RecruitInput::getResumeId, query.getResumeId());
            }
            if (ValueUtils.val(query.getSeekerId()) > 0) {
                wp.eq(RecruitInput::getSeekerId, query.getSeekerId());
            }
            if (CollectionUtils.isNotEmpty(query.getInputState())) {
                wp.in(RecruitInput::getInputState, query.getInputState());
            }
            if (CollectionUtils.isNotEmpty(query.getResumeType())) {
                wp.in(RecruitInput::getResumeType, query.getResumeType());
            }
        }
        // No ordering is set here, so the database decides the order of application pages.
        return wp;
    }


}
