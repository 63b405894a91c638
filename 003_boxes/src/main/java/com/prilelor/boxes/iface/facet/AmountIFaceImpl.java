/*
 * Keeps per-app point accounts and their trade rows: it creates accounts on demand, applies income
 * and expense trades, and pages or enables records. An account string is split by PairKey into a
 * credit type and a credit id, and these two columns are what the queries match on. Balance reads
 * and trade writes each run under a lock keyed by app and account. A trade runs inside a
 * programmatic transaction that saves the row and updates the account balance together. Row views
 * for paging come from a second lookup through the query template service rather than from the
 * entities.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.model.entry.AmountRowEntry;
import com.prilelor.boxes.iface.model.query.AmountQuery;
import com.prilelor.boxes.iface.model.query.AmountRowQuery;
import com.prilelor.boxes.iface.model.view.AmountRowView;
import com.prilelor.boxes.iface.model.view.AmountView;
import com.prilelor.boxes.iface.server.AmountIFace;
import com.prilelor.boxes.iface.server.DgsQueryIFace;
import com.prilelor.boxes.mould.entity.Amount;
import com.prilelor.boxes.mould.entity.AmountRow;
import com.prilelor.boxes.mould.service.IAmountRowService;
import com.prilelor.boxes.mould.service.IAmountService;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.TradeTypeEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.spring.boxes.dollar.support.PairKey;
import com.spring.boxes.dollar.support.UnModifyMap;
import com.spring.boxes.lock.starter.LockResult;
import com.spring.boxes.lock.starter.LockTemplate;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.lang3.tuple.Pair;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * AmountIFaceImpl
 */
@Service
@Lazy
public class AmountIFaceImpl implements AmountIFace {

	private static final Logger log = LoggerFactory.getLogger(AmountIFaceImpl.class);

	/**
	 * mintService
	 */
	@Autowired
	private IAmountService mintService;

	/**
	 * dgsQueryIFace
	 */
	@Autowired
	private DgsQueryIFace dgsQueryIFace;

	/**
	 * lockTemplate
	 */
	@Autowired
	private LockTemplate lockTemplate;

	/**
	 * mintFlowService
	 */
	@Autowired
	private IAmountRowService mintFlowService;

	/**
	 * transactionManager
	 */
	@Autowired
	private PlatformTransactionManager transactionManager;

	/**
	 * Validates the account string, then under a per-account lock loads the account or creates it
	 * with a zero balance. It returns the balance, version and rebuilt account key, or null when
	 * the lock result holds no value.
	 */
	@Override
	public AmountView getAmountView(long appId, String account) {
		PairKey.validPairArray(account);
		// This key uses "credit", while trades lock on "trade", so a balance read does not wait on
		// a running trade for the same account.
		LockResult<AmountView> lockResult = lockTemplate.execute(
			String.format("_lock:mint:credit:%s:%s", appId, account),
			TimeUnit.SECONDS.toMillis(2L),
			TimeUnit.SECONDS.toMillis(3L),
			() -> {
				Amount one = getUserMintIfAbsent(appId, account);
				Preconditions.checkArgument(Objects.nonNull(one), "账户不存在");
				AmountView view = new AmountView();
				view.setAppId(appId);
				view.setAccount(PairKey.getKey(one.getCreditType(), one.getCreditId()));
				view.setBalance(one.getBalance());
				view.setVersion(one.getVersion());
				return view;
			});
		return lockResult.getReturnValue().orElse(null);
	}

	/**
	 * Trades on one account are serialized by the lock, and the TransactionTemplate makes the row
	 * insert and the balance update commit or roll back as one unit.
	 */
	@Override
	public boolean createAmountTrade(long appId, AmountRowEntry entry) {
		Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
		// 按账户加锁后创建流水
		LockResult<Boolean> lockResult = lockTemplate.execute(
			String.format("_lock:mint:trade:%s:%s",
				appId, entry.getAccount()),
			TimeUnit.SECONDS.toMillis(2L),
			TimeUnit.SECONDS.toMillis(3L),
			() -> new TransactionTemplate(transactionManager).execute(status -> createMintRow(appId, entry)));
		// Returns the lock result's success flag, not the Boolean that createMintRow produced
		// inside the lock.
		return lockResult.isSuccess();
	}

	/**
	 * The page, size and total come from the entity query, but the items are re-read as views by
	 * id through getMintRowViews.
	 */
	@Override
	public Pagination<AmountRowView> queryAmountRowList(
		long appId, AmountRowQuery query, int page, int size) {
		LambdaQueryWrapper<AmountRow> wp = toQueryWrapper(appId, query);
		Pagination<AmountRow> pagination = mintFlowService.selectPagination(
			PaginationPlus.page(page, size), wp);
		return new Pagination<>(toMintRowView(appId, pagination.getItems()),
			pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
	}

	/**
	 * Ids that match no record are skipped silently. The method returns true even when nothing was
	 * found to update.
	 */
	@Override
	public boolean updateAmountEnableByIds(List<Long> ids, EnableEnum enabled) {
		Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
		List<Amount> list = mintService.listByIds(ids);
		if (CollectionUtils.isNotEmpty(list)) {
			list.forEach(e -> {
				e.setEnabled(enabled.getValue());
				e.setUpdateTime(LocalDateTime.now());
			});
			mintService.updateBatchById(list);
		}
		return true;
	}

	@Override
	public boolean updateAmountRowEnableByIds(List<Long> ids, EnableEnum enabled) {
		Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
		List<AmountRow> list = mintFlowService.listByIds(ids);
		if (CollectionUtils.isNotEmpty(list)) {
			list.forEach(e -> {
				e.setEnabled(enabled.getValue());
				e.setUpdateTime(LocalDateTime.now());
			});
			mintFlowService.updateBatchById(list);
		}
		return true;
	}

	/**
	 * 获取用户账户信息, 不存在则创建
	 *
	 * @param appId   appId
	 * @param account account
	 * @return Amount
	 */
	@Transactional(rollbackFor = Exception.class)
	public Amount getUserMintIfAbsent(long appId, String account) {
		LocalDateTime now = LocalDateTime.now();
		// The lookup matches only enabled accounts, so a disabled account is treated as absent and
		// a new enabled one is created beside it.
		Amount one = getUserMint(appId, account);
		if (Objects.isNull(one)) {
			// The account string gives the credit type as the pair key and the credit id as the
			// pair value.
			Pair<String, Long> pair = PairKey.getPair(account);
			one = new Amount();
			one.setSort(1);
			one.setAppId(appId);
			one.setCreditId(pair.getValue());
			one.setCreditType(pair.getKey());
			one.setBalance(0L);
			one.setCreateTime(now);
			one.setUpdateTime(now);
			one.setEnabled(EnableEnum.ENABLED.getValue());
			mintService.save(one);
		}
		return one;
	}

	/**
	 * 创建账户交易流水
	 *
	 * @param appId  appId
	 * @param entry entry
	 * @return true/false
	 */
	@Transactional(rollbackFor = Exception.class)
	public boolean createMintRow(long appId, AmountRowEntry entry) {
		Preconditions.checkArgument(Objects.nonNull(entry), "参数错误");
		Preconditions.checkArgument(Objects.nonNull(entry.getTradeType()), "交易类型为空");
		Preconditions.checkArgument(StringUtils.isNotBlank(entry.getTradeNo()), "交易编号为空");
		// 检测用户
		PairKey.validPairArray(entry.getAccount());
		TradeTypeEnum tradeType = entry.getTradeType();
		Amount one = getUserMint(appId, entry.getAccount());
		Preconditions.checkArgument(Objects.nonNull(one), "账户不存在");
		// Accepts only trade types that TradeTypeEnum's wrapper lists. This runs after the account
		// lookup, so a missing account fails first with "账户不存在".
		Preconditions.checkArgument(TradeTypeEnum.Opt.INSTANCE()
			.valueList().contains(tradeType), "交易类型错误");
		long currencyAmount = ValueUtils.val(one.getBalance());
		long exchangeAmount = ValueUtils.val(entry.getAmount());
		// A zero amount passes this check and writes a row that leaves the balance unchanged.
		Preconditions.checkArgument(exchangeAmount >= 0L, "交易金额错误");
		// 检测账户交易流水, 存在则返回
		AmountRow mintFlow = getMintRow(appId, entry.getAccount(),
			entry.getSceneId(), tradeType.getValue(), entry.getTradeNo());
		// A row with the same account, scene, trade type and trade number makes the call
		// idempotent. It returns true without touching the balance again.
		if (Objects.nonNull(mintFlow)) {
			log.error("[tradeMint] 流水已经存在！tradeType:{} tradeNo:{}, account:{}",
				tradeType, entry.getTradeNo(), entry.getAccount());
			return true;
		}
		// 支出时核对余额是否足够
		if (TradeTypeEnum.EXPEND == tradeType) {
			// Example: with a balance of 100, an expense of 30 passes and an expense of 130 throws
			// "余额不足" before any write.
			Preconditions.checkArgument(exchangeAmount <= currencyAmount, "余额不足");
		}
		long currencyTraded;
		// An income of 30 on a balance of 100 gives 130. Every type other than INCOME goes to the
		// subtraction branch, and only EXPEND runs the sufficiency check above.
		if (TradeTypeEnum.INCOME == tradeType) {
			currencyTraded = currencyAmount + exchangeAmount;
		} else {
			currencyTraded = currencyAmount - exchangeAmount;
		}
		LocalDateTime now = LocalDateTime.now();
		// 账户变更
		one.setBalance(currencyTraded);
		one.setUpdateTime(now);
		// 创建流水.
		AmountRow stream = new AmountRow();
		Pair<String, Long> pair = PairKey.getPair(entry.getAccount());
		stream.setAppId(appId);
		stream.setCreateTime(now);
		stream.setUpdateTime(now);
		stream.setCreditType(pair.getKey());
		stream.setCreditId(pair.getValue());
		stream.setSceneId(entry.getSceneId());
		stream.setTradeType(entry.getTradeType().getValue());
		stream.setEnabled(EnableEnum.ENABLED.getValue());
		stream.setCarry(JSONUtils.toJSON(entry.getCarry()));
		stream.setSort(1);
		stream.setTradeNo(entry.getTradeNo());
		stream.setAmount(entry.getAmount());
		// The row stores the balance after the trade, so each row records the running balance at
		// that point.
		stream.setBalance(currencyTraded);
		// 保存流水并更新账户
		mintFlowService.save(stream);
		// The balance update follows the row insert. A failure in either step rolls both back only
		// because createAmountTrade runs this method in a TransactionTemplate.
		mintService.updateById(one);
		return true;
	}

	/**
	 * 获取账户
	 *
	 * @param appId   appId
	 * @param account account
	 * @return 账户
	 */
	public Amount getUserMint(long appId, String account) {
		AmountQuery query = new AmountQuery();
		query.setAppId(appId);
		query.setAccount(account);
		LambdaQueryWrapper<Amount> wp = toQueryWrapper(appId, query);
		// Mybatis-Plus getOne expects at most one matching row for this app and account pair.
		return mintService.getOne(wp);
	}

	/**
	 * 获取账户交易流水
	 *
	 * @param appId     appId
	 * @param account   account
	 * @param sceneId   sceneId
	 * @param tradeType tradeType
	 * @param tradeNo   tradeNo
	 * @return 账户交易流水
	 */
	private AmountRow getMintRow(long appId, String account, long sceneId, int tradeType, String tradeNo) {
		AmountRowQuery query = new AmountRowQuery();
		query.setAppId(appId);
		query.setAccount(account);
		query.setSceneId(sceneId);
		query.setTradeNo(tradeNo);
		query.setTradeType(tradeType);
		LambdaQueryWrapper<AmountRow> wp = toQueryWrapper(appId, query);
		// The enabled filter means a disabled row with the same key is not found, so it does not
		// block a new trade.
		return mintFlowService.getOne(wp);
	}

	/**
	 * toMintRowView
	 *
	 * @param appId appId
	 * @param list  list
	 * @return AmountRowView
	 */
	private List<AmountRowView> toMintRowView(long appId, List<AmountRow> list) {
		// Only the distinct ids are passed on, so the returned views depend on what the template
		// query returns for those ids.
		List<Long> itemIds = MoreStream.toListWithDistinct(list, AmountRow::getId);
		return getMintRowViews(appId, itemIds);
	}

	/**
	 * 构建查询条件
	 *
	 * @param appId appId
	 * @param query 查询条件
	 * @return 用户账户
	 */
	private LambdaQueryWrapper<Amount> toQueryWrapper(long appId, AmountQuery query) {
		LambdaQueryWrapper<Amount> wp = Wrappers.lambdaQuery();
		// The app id and the enabled flag are always applied, even when query is null.
		wp.eq(Amount::getAppId, appId)
			.eq(Amount::getEnabled, EnableEnum.ENABLED.getValue());
		if (Objects.nonNull(query)) {
			// A positive app id on the query adds a second app condition beside the method
			// argument. Zero or negative values are ignored.
			if (ValueUtils.val(query.getAppId()) > 0L) {
				wp.eq(Amount::getAppId, query.getAppId());
			}
			if (ValueUtils.val(query.getId()) > 0L) {
				wp.eq(Amount::getId, query.getId());
			}
			if (StringUtils.isNotBlank(query.getAccount())) {
				Pair<String, Long> pair = PairKey.getPair(query.getAccount());
				wp.eq(Amount::getCreditType, pair.getKey())
					.eq(Amount::getCreditId, pair.getValue());
			}
		}
		// Sorting by sort and then id in descending order puts the newest record first among equal
		// sort values.
		wp.orderByDesc(Amount::getSort);
		wp.orderByDesc(Amount::getId);
		return wp;
	}

	/**
	 * 构建查询条件
	 *
	 * @param appId appId
	 * @param query 查询条件
	 * @return 用户账户交易流水
	 */
	private LambdaQueryWrapper<AmountRow> toQueryWrapper(long appId, AmountRowQuery query) {
		LambdaQueryWrapper<AmountRow> wp = Wrappers.lambdaQuery();
		wp.eq(AmountRow::getAppId, appId)
			.eq(AmountRow::getEnabled, EnableEnum.ENABLED.getValue());
		if (Objects.nonNull(query)) {
			if (ValueUtils.val(query.getId()) > 0L) {
				wp.eq(AmountRow::getId, query.getId());
			}
			if (ValueUtils.val(query.getAppId()) > 0L) {
				wp.eq(AmountRow::getAppId, query.getAppId());
			}
			if (StringUtils.isNotBlank(query.getAccount())) {
				Pair<String, Long> pair = PairKey.getPair(query.getAccount());
				wp.eq(AmountRow::getCreditType, pair.getKey())
					.eq(AmountRow::getCreditId, pair.getValue());
			}
			if (ValueUtils.val(query.getSceneId()) > 0L) {
				wp.eq(AmountRow::getSceneId, query.getSceneId());
			}
			// The trade type code is used only when it is greater than zero, so zero means "any
			// type".
			if (ValueUtils.val(query.getTradeType()) > 0) {
				wp.eq(AmountRow::getTradeType, query.getTradeType());
			}
			if (StringUtils.isNotBlank(query.getTradeNo())) {
				wp.eq(AmountRow::getTradeNo, query.getTradeNo());
			}
		}
		wp.orderByDesc(AmountRow::getSort);
		wp.orderByDesc(AmountRow::getId);
		return wp;
	}

	/**
	 * 获取积分流水 👉 视图
	 *
	 * @param appId appId
	 * @param ids   ids
	 * @return 积分流水 👉 视图
	 */
	public List<AmountRowView> getMintRowViews(long appId, List<Long> ids) {
		// An empty id list returns an empty list without calling the query service.
		if (CollectionUtils.isEmpty(ids)) {
			return Lists.newArrayList();
		}
		// The named template "getAmountFlowByIds" receives the id list and the app id as its
		// parameters.
		Map<String, Object> immutableMap = UnModifyMap.builder().put("ids", ids).put("appId", appId).build();
		String json = dgsQueryIFace.queryTemplate("getAmountFlowByIds", immutableMap);
		List<AmountRowView> list = JSONUtils.fromJSON(json, List.class, AmountRowView.class);
		// A null result becomes an empty list and null elements are dropped, so the caller may
		// receive fewer views than the ids it passed.
		return ListUtils.emptyIfNull(list).stream().filter(Objects::nonNull).collect(Collectors.toList());
	}
}
