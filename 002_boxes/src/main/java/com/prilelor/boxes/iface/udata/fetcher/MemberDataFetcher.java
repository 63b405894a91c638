/*
 * Resolves the member fields of the Query type by handing keys to per-request DataLoaders and
 * returning their futures, so lookups from one request can be batched when the framework
 * dispatches. The id lookups use the member loader. The type lookup packs three arguments into one
 * composite key for a separate loader, which yields a list of members per key.
 */
package com.prilelor.boxes.iface.udata.fetcher;

import com.prilelor.boxes.mould.nebula.entity.Member;
import com.prilelor.boxes.mould.nebula.fetcher.loader.MemberDataLoader;
import com.prilelor.boxes.mould.nebula.fetcher.loader.TypeMemberDataLoader;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsData;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;

import graphql.schema.DataFetchingEnvironment;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import lombok.extern.slf4j.Slf4j;
import org.dataloader.DataLoader;

@Slf4j
@DgsComponent
public class MemberDataFetcher {

    @DgsData(parentType = "Query", field = "getMemberById")
    public CompletableFuture<Member> getMemberById(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        long id = environment.getArgument("id");

        DataLoader<Long, Member> dataLoader = environment.getDataLoader(MemberDataLoader.class);

        // Returns at once with a pending future; the member arrives after the loader's batch runs.
        return dataLoader.load(id);
    }

    @DgsData(parentType = "Query", field = "getMemberByIds")
    public CompletableFuture<List<Member>> getMemberByIds(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        List<Long> ids = environment.getArgument("ids");

        DataLoader<Long, Member> dataLoader = environment.getDataLoader(MemberDataLoader.class);

        // The result list lines up with ids by position.
        return dataLoader.loadMany(ids);
    }

    @DgsData(parentType = "Query", field = "getMemberByTypeId")
    public CompletableFuture<List<Member>> getMemberByTypeId(DataFetchingEnvironment dfe) {
        DgsDataFetchingEnvironment environment = (DgsDataFetchingEnvironment) dfe;

        // The three arguments are read as boxed types, so an absent argument reaches the key as
        // null instead of failing on unboxing.
        Long appId = environment.getArgument("appId");
        Integer type = environment.getArgument("type");
        Long typeId = environment.getArgument("typeId");

        DataLoader<TypeMemberDataLoader.TypeIdKey, List<Member>> dataLoader = environment.getDataLoader(TypeMemberDataLoader.class);

        // The key's constructor takes appId, type and typeId in that order, and the loader returns
        // a whole member list for that one key.
        return dataLoader.load(new TypeMemberDataLoader.TypeIdKey(appId, type, typeId));
    }
}
