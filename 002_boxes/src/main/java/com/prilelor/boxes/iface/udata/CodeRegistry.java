/*
 * Binds GraphQL data fetchers to schema fields, using field and fetch records read through the
 * data interface when DGS builds the code registry. It first loads every fetcher field, then loads
 * the fetch records for their distinct fetch ids in one call, and waits on both futures so the
 * builder is complete before it is returned. Each field whose fetch record exists gets a fetcher
 * at its type and field name coordinates. When that field resolves, the fetcher wraps the
 * environment and calls the record's service either as a Spring bean or as a class name. A field
 * with no matching record, or with a type matching neither case, gets no fetcher here.
 */
package com.prilelor.boxes.iface.udata;

import com.prilelor.boxes.iface.space.DgsDataIFace;
import com.prilelor.boxes.mould.nebula.entity.DgsFetch;
import com.prilelor.boxes.mould.nebula.entity.DgsField;
import com.netflix.graphql.dgs.DgsCodeRegistry;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsDataFetchingEnvironment;
import com.spring.boxes.dollar.enums.FetchTypeEnum;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.graphql.GraphqlInvoker;

import graphql.schema.DataFetcher;
import graphql.schema.FieldCoordinates;
import graphql.schema.GraphQLCodeRegistry;
import graphql.schema.idl.TypeDefinitionRegistry;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;

import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;

@DgsComponent
public class CodeRegistry {
    private static final Logger log = LoggerFactory.getLogger(CodeRegistry.class);

    @Autowired
    private DgsDataIFace dgsDataIFace;

    @Autowired
    private ApplicationContext applicationContext;

    @DgsCodeRegistry
    public GraphQLCodeRegistry.Builder registryGraphQLCode(GraphQLCodeRegistry.Builder codeRegistryBuilder, TypeDefinitionRegistry typeDefinitionRegistry) throws Exception {
        // Blocking get: the registry cannot be returned before the field list exists, and a failed
        // load is thrown out of this method as an exception.
        List<DgsField> fetchFields = dgsDataIFace.selectFetcherFieldList().get();

        // Deduplicated so a fetch record shared by several fields is requested once; fields with
        // fetch ids 5, 5 and 7 ask for only two ids.
        List<Long> dgsFetchIds = MoreStream.toListWithDistinct(fetchFields, DgsField::getFetchId);
        CompletableFuture<Map<Long, DgsFetch>> fetchIdMapFuture = dgsDataIFace.getDgsFetchByIds(dgsFetchIds);
        Map<Long, DgsFetch> dgsFetchIdMap = fetchIdMapFuture.get();

        fetchFields.forEach(field -> {
            // 判断field是否有效
            DgsFetch dgsFetch = MapUtils.getObject(dgsFetchIdMap, field.getFetchId());
            // MapUtils.getObject yields null for an id with no record, so such fields are silently
            // left without a fetcher.
            if (Objects.nonNull(dgsFetch)) {
                log.debug("[FetcherRegistry] [{}.{}] fetcher:{}", field.getTypeName(), field.getName(), dgsFetch.getService());
                FieldCoordinates fieldCoordinates = FieldCoordinates.coordinates(field.getTypeName(), field.getName());

                // The service name is captured by the lambda and handed to the invoker on every
                // resolution, not resolved once at registration.
                if (FetchTypeEnum.JAVA_EXECUTOR_BEAN.getValue() == dgsFetch.getType()) {
                    DataFetcher<Object> dataFetcher = environment -> {
                        // The invoker takes the DGS wrapper, so the plain graphql-java environment
                        // is wrapped on each call.
                        DgsDataFetchingEnvironment dgsDataFetchingEnvironment = new DgsDataFetchingEnvironment(environment);
                        return GraphqlInvoker.invokeWithSpringContext(applicationContext, dgsFetch.getService(), dgsDataFetchingEnvironment);
                    };
                    codeRegistryBuilder.dataFetcher(fieldCoordinates, dataFetcher);
                }

                // A separate check rather than an else, so a record matching neither enum value
                // falls through both and registers nothing.
                if (FetchTypeEnum.JAVA_STANDARD_CLASS.getValue() == dgsFetch.getType()) {
                    DataFetcher<?> dataFetcher = environment -> {
                        DgsDataFetchingEnvironment dgsDataFetchingEnvironment = new DgsDataFetchingEnvironment(environment);
                        return GraphqlInvoker.invokeWithClassName(dgsFetch.getService(), dgsDataFetchingEnvironment);
                    };
                    codeRegistryBuilder.dataFetcher(fieldCoordinates, dataFetcher);
                }
            }
        });

        return codeRegistryBuilder;

    }

}
