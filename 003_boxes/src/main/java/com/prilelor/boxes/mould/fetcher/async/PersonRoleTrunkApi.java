/*
 * Reads PersonRole records the same way as the other fetchers: each query runs on the caller's
 * thread, and the result is wrapped in a future completed on the shared executor. It also grants
 * one role to a set of users. The grant first loads the existing rows for that role and those
 * users and indexes them by user id. It then creates rows that are missing, re-enables existing
 * ones and saves all of them in one batch.
 */
package com.prilelor.boxes.mould.fetcher.async;

import com.baomidou.mybatisplus.core.conditions.query.QueryWrapper;
import com.google.common.collect.Lists;
import com.prilelor.boxes.mould.entity.PersonRole;
import com.prilelor.boxes.mould.service.IPersonRoleService;
import com.spring.boxes.dollar.$;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class PersonRoleTrunkApi {
    private static final Logger log = LoggerFactory.getLogger(PersonRoleTrunkApi.class);

    public static final long ROLE_COMMON = 1001;

    public static final long ROLE_PERMIT = 1003;
    @Autowired
    private IPersonRoleService personRoleService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    public CompletableFuture<PersonRole> selectOneById(Long id){
        // A null id yields a future holding null and no service call.
        PersonRole one = Optional.ofNullable( id ).map( x->personRoleService.getById( id ) ).orElse( null );
        return CompletableFuture.supplyAsync( ()->one,contextAwarePoolExecutor );
    }
    public CompletableFuture<Collection<PersonRole>> selectListByIds(Collection<Long> ids){
        // Null or empty ids give a new empty ArrayList without a query.
        if ( CollectionUtils.isEmpty( ids ) ) return CompletableFuture.supplyAsync( ArrayList::new,contextAwarePoolExecutor );
        Collection<PersonRole> list = personRoleService.listByIds( ids );
        return CompletableFuture.supplyAsync( ()->list,contextAwarePoolExecutor );
    }
    public CompletableFuture<Map<Long, PersonRole>> selectMapByIds(List<Long> ids){
        Collection<PersonRole> list = CollectionUtils.isEmpty( ids ) ? null : personRoleService.listByIds( ids );
        // Null or empty ids, or an empty query result, end in a fresh empty HashMap.
        if( CollectionUtils.isEmpty( list ) ) return CompletableFuture.supplyAsync( HashMap::new,contextAwarePoolExecutor );

        // The later row wins when two rows share an id.
        Map<Long, PersonRole> map = list.stream().collect( Collectors.toMap( PersonRole::getId, Function.identity(),(k,v)->v) );
        return CompletableFuture.supplyAsync( ()->map,contextAwarePoolExecutor );
    }
    public CompletableFuture<List<PersonRole>> selectListByWrapper(QueryWrapper<PersonRole> wp) throws Exception{
        List<PersonRole> list = personRoleService.list( wp );
        return CompletableFuture.supplyAsync( ()->list,contextAwarePoolExecutor );
    }

    /**
     * 创建用户角色,已有的角色重新启用
     * @param userIds   用户编号集合
     * @param roleId    角色编号
     */
    public CompletableFuture<Boolean> createPersonRoles(Collection<Long> userIds, long roleId) {
        // Returns a future of false without any query when the userIds check fails or roleId is
        // zero or negative.
        if( $.isEmpty( userIds ) || roleId<=0 ) return CompletableFuture.supplyAsync( ()->false,contextAwarePoolExecutor );
        // One timestamp is taken so that every row created or touched in this call gets the same
        // time.
        LocalDateTime now = LocalDateTime.now();
        // Only rows for this role and these users are loaded, so every loaded row is updated and
        // saved below.
        QueryWrapper<PersonRole> wp = new QueryWrapper<>();wp.eq( "role_id", roleId ).in( "user_id",userIds );
        List<PersonRole> roles = this.personRoleService.list( wp );
        // Existing rows are indexed by user id for the lookup in the loop; a repeated user id
        // keeps the later row.
        Map<Long, PersonRole> maps = Optional.ofNullable( roles ).orElse( Lists.newArrayList() ).stream().collect( Collectors.toMap( PersonRole::getUserId,Function.identity(),(k,v)->v ));

        userIds.forEach( x->{
            PersonRole personRole = maps.get( x );
            // A user with no row gets a new one. It is added to roles so the batch saves it, and
            // to maps so a repeated id in userIds reuses it: ids [5,5] with no stored row give one
            // new row, not two.
            if( null==personRole ){
                personRole = new PersonRole();
                personRole.setCreateTime( now );
                personRole.setUpdateTime( now );
                personRole.setUserId( x );
                personRole.setRoleId( roleId );
                personRole.setSort( 1 );
                personRole.setEnabled( EnableEnum.ENABLED.getValue() );
                roles.add( personRole );
                maps.put( x, personRole );
            }
            // Applies to new and existing rows alike, which is how a previously disabled role
            // becomes enabled again with a fresh update time.
            personRole.setEnabled( EnableEnum.ENABLED.getValue() );
            personRole.setUpdateTime( now );

        } );

        // New rows are inserted and loaded rows updated in one batch call, and that call's boolean
        // becomes the future's value.
        boolean isOk = this.personRoleService.saveOrUpdateBatch( roles );
        return CompletableFuture.supplyAsync( ()->isOk,contextAwarePoolExecutor );
    }


}
