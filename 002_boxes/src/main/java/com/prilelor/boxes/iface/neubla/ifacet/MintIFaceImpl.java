/*
 * Keeps each user's credit account (Mint) and its trade flows (MintFlow). Balance reads and trades
 * run under a lock keyed by app and user. A trade also runs in a transaction that loads or creates
 * the account, returns early when the same trade is already recorded, checks funds for an expense,
 * and then writes a flow row with the new balance and updates the account. Flow lists are paged
 * newest first and turned into views by DataTemplate, and the enable updaters batch-write the
 * enabled flag.
 */
package com.prilelor.boxes.iface.neubla.ifacet;

import com.baomidou.mybatisplus.core.conditions.Wrapper;
import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.StringUtils;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.google.common.base.Preconditions;
import com.prilelor.boxes.iface.neubla.iface.MintIFace;
import com.prilelor.boxes.iface.neubla.model.view.MintCreditView;
import com.prilelor.boxes.iface.neubla.model.view.MintFlowView;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.Mint;
import com.prilelor.boxes.mould.nebula.entity.MintFlow;
import com.prilelor.boxes.mould.nebula.service.IMintFlowService;
import com.prilelor.boxes.mould.nebula.service.IMintService;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.CreditTypeEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.TradeTypeEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.springframework.boxes.lock.starter.LockResult;
import com.springframework.boxes.lock.starter.LockTemplate;

import java.time.LocalDateTime;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

@Lazy
@Service
public class MintIFaceImpl implements MintIFace {
	private static final Logger log = LoggerFactory.getLogger(MintIFaceImpl.class);

	@Autowired
	private IMintService mintService;
	@Autowired
	private LockTemplate lockTemplate;
	@Autowired
	private DataTemplate dataTemplate;
	@Autowired
	private IMintFlowService mintFlowService;
	@Autowired
	private PlatformTransactionManager transactionManager;

	@Override
	public MintCreditView getMintAmount(long appId, CreditTypeEnum type, long userId) {
		// A zero or negative id or a null type is rejected before the lock is taken.
		if (userId <= 0 || appId <= 0 || Objects.isNull(type)) {
			throw new IllegalArgumentException("参数错误");
		}

		String lockKey = String.format("_lock:mint:credit:%s:%s", appId, userId);
		// The lock is taken with 3000 and 5000 ms. Reading a balance creates the account when none
		// is enabled, so even a read can insert a row.
		LockResult<MintCreditView> lockResult =
				lockTemplate.execute(lockKey, TimeUnit.SECONDS.toMillis(3),
				TimeUnit.SECONDS.toMillis(5), () -> {
			Mint one = getUserMintIfAbsent(appId, type, userId);
			if (Objects.isNull(one)) {
				throw new IllegalArgumentException("账户不存在");
			}

			MintCreditView view = new MintCreditView();
			view.setAppId(appId);
			view.setCreditType(one.getCreditType());
			view.setCreditId(userId);
			view.setCurrencyAmount(one.getBalance());
			return view;
		});

		// An empty return value from the lock result gives null rather than an exception.
		return lockResult.getReturnValue().orElse(null);
	}

	@Override
	public boolean tradeMintAmount(long appId, CreditTypeEnum type, long userId, long sceneId,
	                               TradeTypeEnum tradeType, String tradeNo, long amount, Map<Object, Object> carry) {
		// A null type is not checked here; it fails later, when type.getValue() is called inside
		// the lock.
		if (StringUtils.isBlank(tradeNo) || amount <= 0
				|| userId <= 0 || appId <= 0) {
			throw new IllegalArgumentException("参数错误");
		}
		if (Objects.isNull(tradeType)){
			throw new IllegalArgumentException("无效的交易类型");
		}

		final LocalDateTime now = LocalDateTime.now();
		// The key has only app and user, so all trades and balance reads of one user share one
		// lock.
		String lockKey = String.format("_lock:mint:credit:%s:%s", appId, userId);
		LockResult<Boolean> lockResult = lockTemplate.execute(lockKey, TimeUnit.SECONDS.toMillis(3),
				TimeUnit.SECONDS.toMillis(5), () -> new TransactionTemplate(transactionManager).execute(status -> {
					// The account is looked up or created inside the transaction, so a rollback
					// also removes a newly created account.
					Mint one = getUserMintIfAbsent(appId, type, userId);
					if (Objects.isNull(one)) {
						throw new IllegalArgumentException("账户不存在");
					}

					// 同一笔交易流水已存在时不再重复记账
					MintFlow mintFlow = getMintFlow(appId, type, userId, sceneId, tradeType, tradeNo);
					if (Objects.nonNull(mintFlow)) {
						log.error("[tradeMintAmount] 流水已经存在！tradeNo:{}, userId:{}", tradeNo, userId);
						// Returning true commits the transaction, so an account created just above
						// is kept even though no trade is recorded.
						return true;
					}

					// The balance check runs after the duplicate check, so replaying an expense
					// returns true even when the balance has dropped below the amount.
					if (TradeTypeEnum.EXPEND == tradeType && amount > ValueUtils.val(one.getBalance())) {
						throw new IllegalArgumentException("余额不足");
					}

					// EXPEND subtracts and every other trade type adds: with a balance of 100 and
					// an amount of 30, an expense leaves 70 and any other type gives 130.
					long currencyAmount = ValueUtils.val(one.getBalance());
					long currencyTraded = TradeTypeEnum.EXPEND == tradeType ? currencyAmount - amount : currencyAmount + amount;
					one.setBalance(currencyTraded);
					one.setUpdateTime(now);

					MintFlow stream = new MintFlow();
					stream.setAppId(appId);
					stream.setCreditType(type.getValue());
					stream.setCreditId(userId);
					// The carry map is stored as JSON text on the flow row.
					stream.setCarry(JSONUtils.toJSON(carry));
					stream.setCreateTime(now);
					stream.setUpdateTime(now);
					stream.setEnabled(EnableEnum.ENABLED.getValue());
					stream.setSort(1);

					stream.setSceneId(sceneId);
					stream.setTradeType(tradeType.getValue());
					stream.setTradeNo(tradeNo);
					stream.setAmount(amount);
					// The flow row keeps the balance after this trade, so each flow shows the
					// running balance.
					stream.setBalance(currencyTraded);

					// The flow row and the account balance are written in one transaction.
					mintFlowService.save(stream);
					mintService.updateById(one);
					return true;
		}));
		// The result is the lock result's success flag; the Boolean returned by the transaction is
		// not read.
		return lockResult.isSuccess();
	}

	@Override
	public Pagination<MintFlowView>
	queryMintTradeList(long appId, CreditTypeEnum type, long userId, TradeTypeEnum tradeType, int page, int size) {
		// type and tradeType must be non-null. Only enabled flows of this user match, and they
		// come newest id first.
		Wrapper<MintFlow> wp = Wrappers.<MintFlow>lambdaQuery()
						.eq(MintFlow::getAppId, appId)
						.eq(MintFlow::getCreditType, type.getValue())
						.eq(MintFlow::getCreditId, userId)
						.eq(MintFlow::getTradeType, tradeType.getValue())
						.eq(MintFlow::getEnabled, EnableEnum.ENABLED.getValue())
						.orderByDesc(MintFlow::getId);

		Pagination<MintFlow> pagination = mintFlowService.selectPagination(PaginationPlus.page(page, size), wp);
		// Views come from the page's flow ids, while row total, page and size come from the flow
		// page.
		return new Pagination<>(toMintFlowView(appId, pagination.getItems()),
				pagination.getRowTotal(), pagination.getPage(), pagination.getSize());
	}

	@Override
	public boolean updateMintEnableByIds(long appId, Collection<Long> ids, EnableEnum enabled) {
		// Returns true whether or not any row matched; the batch update's own result is not
		// checked.
		Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
		List<Mint> list = mintService.listByIds(ids);
		if (CollectionUtils.isNotEmpty(list)){
			list.forEach(e -> {
				e.setEnabled(enabled.getValue());
				e.setUpdateTime(LocalDateTime.now());
			});
			mintService.updateBatchById(list);
		}
		return true;
	}

	@Override
	public boolean updateMintFlowEnableByIds(long appId, Collection<Long> ids, EnableEnum enabled) {
		// Same flow as updateMintEnableByIds, but it acts on flow rows.
		Preconditions.checkArgument(CollectionUtils.isNotEmpty(ids), "参数错误");
		List<MintFlow> list = mintFlowService.listByIds(ids);
		if (CollectionUtils.isNotEmpty(list)){
			list.forEach(e -> {
				e.setEnabled(enabled.getValue());
				e.setUpdateTime(LocalDateTime.now());
			});
			mintFlowService.updateBatchById(list);
		}
		return true;
	}

	/**
	 * Only enabled accounts match, so a disabled account is not found and a new one is created for
	 * the user.
	 */
	private Mint getUserMint(long appId, CreditTypeEnum type, long userId){
		LambdaQueryWrapper<Mint> wp = Wrappers.lambdaQuery();
		wp.eq(Mint::getEnabled, EnableEnum.ENABLED.getValue())
				.eq(Mint::getAppId, appId)
				.eq(Mint::getCreditType, type.getValue())
				.eq(Mint::getCreditId, userId);
		return mintService.getOne(wp);
	}

	/**
	 * A new account gets sort 1, enabled, and equal create and update times. No balance is set, so
	 * balance reads go through ValueUtils.val.
	 */
	private Mint getUserMintIfAbsent(long appId, CreditTypeEnum type, long userId){
		LocalDateTime now = LocalDateTime.now();
		Mint one = getUserMint(appId, type, userId);
		if (Objects.isNull(one)){
			one = new Mint();
			one.setSort(1);
			one.setAppId(appId);
			one.setCreditType(type.getValue());
			one.setCreditId(userId);
			one.setCreateTime(now);
			one.setUpdateTime(now);
			one.setEnabled(EnableEnum.ENABLED.getValue());
			mintService.save(one);
		}
		return one;
	}

	/**
	 * A duplicate trade is matched on app, type, user, scene, trade type and tradeNo, with no
	 * enabled filter. The same tradeNo in another scene counts as a new trade, and disabled flows
	 * still block a replay.
	 */
	private MintFlow getMintFlow(long appId, CreditTypeEnum type, long userId, long sceneId,
	                             TradeTypeEnum tradeType, String tradeNo){
		LambdaQueryWrapper<MintFlow> wp = Wrappers.lambdaQuery();
		wp.eq(MintFlow::getAppId, appId)
				.eq(MintFlow::getCreditType, type.getValue())
				.eq(MintFlow::getCreditId, userId)
				.eq(MintFlow::getSceneId, sceneId)
				.eq(MintFlow::getTradeType, tradeType.getValue())
				.eq(MintFlow::getTradeNo, tradeNo);
		return mintFlowService.getOne(wp);
	}

	private List<MintFlowView>
	toMintFlowView(long appId, List<MintFlow> list) {
		// Only the distinct ids are passed on; DataTemplate builds the views from them.
		List<Long> itemIds = MoreStream.toListWithDistinct(list, MintFlow::getId);
		return dataTemplate.getMintFlowViews(appId, itemIds);
	}
}
