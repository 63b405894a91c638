/*
 * Declares the read side of the schema store: cached lookups of one field or fetch by id, and
 * asynchronous batch lookups that complete with a query, an id-keyed map, or lists of fields keyed
 * by type id. It also builds graphql-java type registries for scalars, directives and object
 * types, and offers a hook that refreshes types and fields from an entity class.
 */
package com.prilelor.boxes.iface.server;

import com.prilelor.boxes.mould.entity.DgsFetch;
import com.prilelor.boxes.mould.entity.DgsField;
import com.prilelor.boxes.mould.entity.DgsQuery;
import com.prilelor.boxes.mould.entity.DgsType;
import com.spring.boxes.dollar.support.graphql.model.FetchDirectiveArgument;

import graphql.schema.idl.TypeDefinitionRegistry;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public interface DgsDataIFace {

    DgsField getCachedDgsFieldById(long fieldId);

    DgsFetch getCachedDgsFetchById(long fetchId);

    CompletableFuture<List<DgsField>> selectFetcherFieldList();

    CompletableFuture<DgsQuery> getDgsQueryByName(String queryName);

    CompletableFuture<Map<String, DgsQuery>> queryDgsQueryByNames(List<String> queryNames);

    CompletableFuture<Map<Long, DgsType>> getDgsTypeByIds(List<Long> typeIds);

    CompletableFuture<Map<Long, DgsFetch>> getDgsFetchByIds(List<Long> fetchIds);

    CompletableFuture<Map<Long, List<DgsField>>> getDgsFieldByTypeIds(List<Long> queryIds);

    CompletableFuture<FetchDirectiveArgument> getFetcherDirectiveArgument(long fetchId);

    /**
     * The three registry builders throw a checked Exception, so callers must handle it or pass it
     * on.
     */
    TypeDefinitionRegistry getScalarTypeDefinition() throws Exception;

    TypeDefinitionRegistry getDirectiveTypeDefinition() throws Exception;

    TypeDefinitionRegistry getObjectTypeDefinition() throws Exception;

    void updateDgsTypeAndFields(Class<?> entityCls);
}
