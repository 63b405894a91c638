/*
 * Declares access to Dgs metadata records and to graphql-java type definitions. Two getters return
 * a field or a fetch by id synchronously. The other lookups return CompletableFuture values,
 * mostly maps keyed by id or by name. Three calls build a TypeDefinitionRegistry and may throw any
 * exception, and one call takes a Class.
 */
package com.prilelor.boxes.iface.space;

import com.prilelor.boxes.mould.nebula.entity.DgsFetch;
import com.prilelor.boxes.mould.nebula.entity.DgsField;
import com.prilelor.boxes.mould.nebula.entity.DgsQuery;
import com.prilelor.boxes.mould.nebula.entity.DgsType;
import com.spring.boxes.dollar.support.graphql.model.FetchDirectiveArgument;

import graphql.schema.idl.TypeDefinitionRegistry;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;

public interface DgsDataIFace {

    DgsField getCacheDgsFieldById(long fieldId);

    DgsFetch getCacheDgsFetchById(long fetchId);

    CompletableFuture<List<DgsField>> selectFetcherFieldList();

    CompletableFuture<DgsQuery> getDgsQueryByName(String name);

    /**
     * The result maps each requested name to its DgsQuery.
     */
    CompletableFuture<Map<String, DgsQuery>> queryDgsQueryByNames(List<String> names);

    CompletableFuture<Map<Long, DgsType>> getDgsTypeByIds(List<Long> ids);

    CompletableFuture<Map<Long, DgsFetch>> getDgsFetchByIds(List<Long> ids);

    /**
     * The result is grouped per type id, with each key holding a list of fields.
     */
    CompletableFuture<Map<Long, List<DgsField>>> getDgsFieldByTypeIds(List<Long> typeIds);

    /**
     * This resolves a FetchDirectiveArgument for one fetch id, asynchronously.
     */
    CompletableFuture<FetchDirectiveArgument> getFetcherDirectiveArgument(long fetchId);

    TypeDefinitionRegistry getScalarTypeDefinition() throws Exception;

    TypeDefinitionRegistry getDirectiveTypeDefinition() throws Exception;

    TypeDefinitionRegistry getObjectTypeDefinition() throws Exception;

    void updateDgsTypeAndFields(Class<?> clazz);

}
