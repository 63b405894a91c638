/*
 * Maintains two linked relation tables per app: a Friender row from a person to each friend, and a
 * mirrored Follower row from that friend back to the person. Creating and deleting a friendship
 * take a lock keyed by app, person and the joined id list. Each then runs the friend side and the
 * follower side as two parallel tasks on the shared pool and waits for both. Deletes in this class
 * never remove rows; they switch the enabled flag off, and a later create switches it back on.
 * Counts and paged reads consider only enabled rows, and list reads turn the paged ids into views
 * through the data template.
 */
package com.prilelor.boxes.iface.ifacet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.baomidou.mybatisplus.extension.plugins.pagination.Page;
import com.prilelor.boxes.iface.model.view.FollowView;
import com.prilelor.boxes.iface.model.view.FriendView;
import com.prilelor.boxes.iface.space.FriendshipIFace;
import com.prilelor.boxes.iface.udata.DataTemplate;
import com.prilelor.boxes.mould.nebula.entity.Follower;
import com.prilelor.boxes.mould.nebula.entity.Friender;
import com.prilelor.boxes.mould.nebula.service.IFollowerService;
import com.prilelor.boxes.mould.nebula.service.IFrienderService;
import com.spring.boxes.dollar.JoiningUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.Pagination;
import com.spring.boxes.dollar.support.PaginationPlus;
import com.springframework.boxes.lock.starter.LockResult;
import com.springframework.boxes.lock.starter.LockTemplate;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * Lazy, so Spring builds this bean and resolves its injected services on first use rather than at
 * startup.
 */
@Lazy
@Service
public class FriendshipIFaceImpl implements FriendshipIFace {
	
	private static final Logger log = LoggerFactory.getLogger(FriendshipIFaceImpl.class);
	
	@Autowired
	private DataTemplate dataTemplate;
	/**
	 * Serialises create and delete calls on the same app and person; the key embeds the joined id
	 * list, so lists that differ in their ids do not share a lock.
	 */
	@Autowired
	private LockTemplate lockTemplate;
	@Autowired
	private IFollowerService   followerService;
	@Autowired
	private IFrienderService   frienderService;
	/**
	 * Runs the friend and follower halves of create and delete concurrently.
	 */
	@Autowired
	private ContextAwarePoolExecutor contextAwarePoolExecutor;

	@Override
	public boolean createFriend(long appId, long personId, List<Long> friendIds) {
		// Non-positive ids or an empty list do nothing and still report success.
		if (appId <= 0 || personId <= 0
				|| CollectionUtils.isEmpty(friendIds)) {
			return true;
		}
		// The two durations passed to the lock are 3000 and 5000 milliseconds; if the lock result
		// carries no value, the method falls back to true.
		LockResult<Boolean> lockResult = lockTemplate.execute(String.format("_lock:friendship:create:%s:%s:%s", appId, personId, JoiningUtils.joinList(friendIds)), 
				TimeUnit.SECONDS.toMillis(3),  TimeUnit.SECONDS.toMillis(5), ()-> {
			CompletableFuture<Boolean> isFriendOk = CompletableFuture.supplyAsync(()->{
				LambdaQueryWrapper<Friender> wp = Wrappers.lambdaQuery();
				// No enabled filter here, so disabled rows also count as existing: they are not
				// recreated but enabled again when re-saved below.
				wp.eq(Friender::getAppId, appId).eq(Friender::getUserId, personId).in(Friender::getFriendId, friendIds);
				List<Friender> friendList = ListUtils.emptyIfNull(frienderService.list(wp));
				friendList.forEach(x -> x.setEnabled(EnableEnum.ENABLED.getValue()));
				// Ids that already have a row in any state; only ids outside this list get a new
				// row.
				List<Long> exitedIdList = MoreStream.toListWithDistinct(friendList, Friender::getFriendId);
				friendIds.forEach(e->{
					if (!exitedIdList.contains(e)) {
						final Friender friender = new Friender();
						final LocalDateTime now = LocalDateTime.now();
						friender.setAppId(appId);
						friender.setUuid(String.valueOf(IdWorker.getId()));
						friender.setCreateTime(now);
						friender.setUpdateTime(now);
						friender.setUserId(personId);
						friender.setFriendId(e);
						friender.setEnabled(EnableEnum.ENABLED.getValue());
						// New friend rows are inserted one at a time here, while the re-enabled
						// existing rows go through the batch below.
						frienderService.save(friender);
					}
				});
				// Existing rows are written back in chunks of at most 200, so 450 rows become
				// three batch calls of 200, 200 and 50.
				MoreStream.partition(friendList.stream(), 200)
				.forEach(sub -> {
					frienderService.saveOrUpdateBatch(sub);
				});
				return true;
			}, contextAwarePoolExecutor);
			CompletableFuture<Boolean> isFollowOk = CompletableFuture.supplyAsync(()->{
				LambdaQueryWrapper<Follower> wp = Wrappers.lambdaQuery();
				// The reverse direction: each friend is the userId and the person is the followId,
				// so person 7 adding friends 8 and 9 yields rows (user 8, followId 7) and (user 9,
				// followId 7).
				wp.eq(Follower::getAppId, appId).in(Follower::getUserId, friendIds).eq(Follower::getFollowId, personId);
				List<Follower> followList = ListUtils.emptyIfNull(followerService.list(wp));
				// Existing follower rows match regardless of their enabled flag, and are enabled again.
				followList.forEach(x -> x.setEnabled(EnableEnum.ENABLED.getValue()));
				List<Long> exitedIdList = MoreStream.toListWithDistinct(followList, Follower::getUserId);
				friendIds.forEach(e->{
					if (!exitedIdList.contains(e)) {
						final Follower follower = new Follower();
						final LocalDateTime now = LocalDateTime.now();
						follower.setAppId(appId);
						follower.setUuid(String.valueOf(IdWorker.getId()));
						follower.setCreateTime(now);
						follower.setUpdateTime(now);
						follower.setUserId(e);
						follower.setFollowId(personId);
						follower.setEnabled(EnableEnum.ENABLED.getValue());
						// Unlike the friend side, new follower rows join the list and are inserted
						// by the same batch save as the re-enabled ones.
						followList.add(follower);
					}
				});
				MoreStream.partition(followList.stream(), 200).
				forEach(sub->{
					followerService.saveOrUpdateBatch(sub);
				});
				return true;
			}, contextAwarePoolExecutor);
			
			
			// Blocks inside the lock until both tasks end; join rethrows a task failure wrapped in
			// a CompletionException, so the true below is reached only when both succeeded.
			CompletableFuture.allOf(new CompletableFuture[] {isFriendOk, isFollowOk}).join();
			return true;
		});
		return lockResult.getReturnValue().orElse(Boolean.TRUE);
	}

	@Override
	public boolean deleteFriend(long appId, long personId, List<Long> friendIds) {
		// Unlike createFriend, appId is not checked here.
		if (personId <= 0 
				|| CollectionUtils.isEmpty(friendIds)) {
			return true;
		}
		LambdaQueryWrapper<Friender> wp = Wrappers.lambdaQuery();
		wp.eq(Friender::getAppId, appId).eq(Friender::getUserId, personId)
				.in(Friender::getFriendId, friendIds).eq(Friender::getEnabled, EnableEnum.ENABLED.getValue());
		List<Friender> friendList = frienderService.list(wp);
		if (CollectionUtils.isEmpty(friendList)) {
			return true;
		}
		friendList.forEach(e->{
			e.setEnabled(EnableEnum.DISABLE.getValue());
		});
		MoreStream.partition(friendList.stream(), 200)
				.forEach(sub->{
					// Rows are updated by primary key, so they keep their ids and createFriend can
					// later find and re-enable them.
					frienderService.updateBatchById(sub);
				});
		return true;
	}

	@Override
	public boolean deleteFollow(long appId, long personId, List<Long> userIds) {
		if (personId <= 0 
				|| CollectionUtils.isEmpty(userIds)) {
			return true;
		}
		LambdaQueryWrapper<Follower> wp = Wrappers.lambdaQuery();
		// Matches the mirrored rows createFriend writes: the given users as userId and the person
		// as followId.
		wp.eq(Follower::getAppId, appId).in(Follower::getUserId, userIds)
			.eq(Follower::getFollowId, personId).eq(Follower::getEnabled, EnableEnum.ENABLED.getValue());
		List<Follower> followList = followerService.list(wp);
		if (CollectionUtils.isEmpty(followList)) {
			return true;
		}
		followList.forEach(e->{
			e.setEnabled(EnableEnum.DISABLE.getValue());
		});
		MoreStream.partition(followList.stream(), 200)
			.forEach(sub->{
				followerService.updateBatchById(sub);
			});
		return true;
	}

	@Override
	public boolean deleteFriendship(long appId, long personId, List<Long> friendIds) {
		// No input check here; the empty-list and non-positive-id guards live in the two delete
		// methods each task calls.
		final LockResult<Boolean> lockResult = lockTemplate.execute(
				String.format("_lock:friendship:delete:%s:%s:%s", appId, personId, JoiningUtils.joinList(friendIds)), 
				TimeUnit.SECONDS.toMillis(3),  TimeUnit.SECONDS.toMillis(5), ()-> {
			CompletableFuture<Boolean> isFriendOk = CompletableFuture.supplyAsync(()->{
				return this.deleteFriend(appId, personId, friendIds);
			}, contextAwarePoolExecutor);
			CompletableFuture<Boolean> isFollowOk = CompletableFuture.supplyAsync(()->{
				return this.deleteFollow(appId, personId, friendIds);
			}, contextAwarePoolExecutor);
			// Waits for both soft deletes before the locked callback returns.
			CompletableFuture.allOf(new CompletableFuture[] {isFriendOk, isFollowOk}).join();
			return true;
		});
		return lockResult.getReturnValue().orElse(Boolean.TRUE);
	}
	

	@Override
	public long getFollowTotal(long appId, long personId) {
		if (appId <=0 || personId <= 0) {
			return 0l;
		}
		LambdaQueryWrapper<Follower> wp = Wrappers.lambdaQuery();
		// Counts enabled rows where the person is the userId, which createFriend writes when
		// someone else adds this person: after person 7 adds 8, getFollowTotal for 8 is 1 and
		// getFriendTotal for 7 is 1.
		wp.eq(Follower::getAppId, appId).eq(Follower::getUserId, personId).eq(Follower::getEnabled, EnableEnum.ENABLED.getValue());
		return followerService.count(wp);
	}

	@Override
	public long getFriendTotal(long appId, long personId) {
		if (appId <=0 || personId <= 0) {
			return 0l;
		}
		LambdaQueryWrapper<Friender> wp = Wrappers.lambdaQuery();
		wp.eq(Friender::getAppId, appId).eq(Friender::getUserId, personId).eq(Friender::getEnabled, EnableEnum.ENABLED.getValue());
		return frienderService.count(wp);
	}
	
	@Override
	public Pagination<Long> getFriendIdList(long appId, long personId, int page, int size) {
		LambdaQueryWrapper<Friender> wp = Wrappers.lambdaQuery();
		wp.eq(Friender::getAppId, appId).eq(Friender::getUserId, personId)
			.eq(Friender::getEnabled, EnableEnum.ENABLED.getValue());
		// page and size go straight into the MyBatis-Plus Page; a null or empty result becomes an
		// empty pagination.
		Pagination<Friender> pagination = frienderService.selectPagination(new Page<Friender>(page, size), wp);
		if (null == pagination || CollectionUtils.isEmpty(pagination.getItems())) {
			return Pagination.empty();
		}
		List<Long> friendIdList = MoreStream.toList(pagination.getItems(), Friender::getFriendId);
		// Keeps the source row total, page and size, so the id page describes the same window as
		// the queried rows.
		return new Pagination<Long>(friendIdList, pagination.getRowTotal(),pagination.getPage(), pagination.getSize());
	}
	

	@Override
	public Pagination<FriendView> getFriendList(long appId, long personId, int page, int size) {
		LambdaQueryWrapper<Friender> wp = Wrappers.lambdaQuery();
		wp.eq(Friender::getAppId, appId).eq(Friender::getUserId, personId)
			.eq(Friender::getEnabled, EnableEnum.ENABLED.getValue());
		// Paging and filtering are done by getFriendIdList; only its totals and window carry over
		// to the view page.
		Pagination<Long> pagination = this.getFriendIdList(appId, personId, page, size);
		if (Objects.isNull(pagination) || CollectionUtils.isEmpty(pagination.getItems())) {
			return Pagination.empty();
		}
		List<Long> userIds = PaginationPlus.items(pagination);
		List<FriendView> friendList = dataTemplate.getFriendView(appId, userIds);
		return new Pagination<FriendView>(friendList, pagination.getRowTotal(),pagination.getPage(), pagination.getSize());
	}

	@Override
	public Pagination<FollowView> getFollowList(long appId, long personId, int pageNum, int size) {
		LambdaQueryWrapper<Follower> wp = Wrappers.lambdaQuery();
		wp.eq(Follower::getAppId, appId).eq(Follower::getUserId, personId)
			.eq(Follower::getEnabled, EnableEnum.ENABLED.getValue());
		Pagination<Follower> pagination = followerService.selectPagination(new Page<Follower>(pageNum, size), wp);
		if (null == pagination || CollectionUtils.isEmpty(pagination.getItems())) {
			return Pagination.empty();
		}
		// Maps each row to its followId, the person who added this user as a friend in
		// createFriend.
		List<Long> userIds = MoreStream.toList(pagination.getItems(), Follower::getFollowId);
		List<FollowView> followList = dataTemplate.getFollowView(appId, userIds);
		return new Pagination<FollowView>(followList, pagination.getRowTotal(),pagination.getPage(), pagination.getSize());
	}
	
}
