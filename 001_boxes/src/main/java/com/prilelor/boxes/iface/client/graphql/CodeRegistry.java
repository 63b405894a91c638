/*
 * Registers data fetchers for GraphQL fields whose fetcher settings are stored on the server side.
 * It loads the list of fetcher fields, then the distinct fetch records they point to. It attaches
 * a fetcher at each field's entity and name coordinates. Depending on the fetch type, that fetcher
 * calls the service either as a Spring bean or by class name, and it wraps each request's
 * environment for DGS.
 */
package com.prilelor.boxes.iface.client.graphql;

import com.prilelor.boxes.iface.server.DgsDataIFace;
import com.prilelor.boxes.mould.entity.DgsFetch;
import com.prilelor.boxes.mould.entity.DgsField;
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

        // Both loads block on their futures while the schema is built, and a failure propagates
        // through the throws clause and stops registration.
        List<DgsField> fetchFields = dgsDataIFace.selectFetcherFieldList().get();

        // Fields that share a fetch id lead to a single lookup for that id.
        List<Long> dgsFetchIds = MoreStream.toListWithDistinct(fetchFields, DgsField::getFetchId);
        CompletableFuture<Map<Long, DgsFetch>> fetchIdMapFuture = dgsDataIFace.getDgsFetchByIds(dgsFetchIds);
        Map<Long, DgsFetch> dgsFetchIdMap = fetchIdMapFuture.get();

        fetchFields.forEach(field -> {
            DgsFetch dgsFetch = MapUtils.getObject(dgsFetchIdMap, field.getFetchId());
            // A field whose fetch record is missing, or whose type matches neither branch, gets no
            // fetcher here and keeps whatever the builder already holds for it.
            if(Objects.nonNull(dgsFetch)) {
                log.debug("[FetcherRegistry] [{}.{}] fetcher:{}", field.getEntityName(), field.getName(), dgsFetch.getService());

                FieldCoordinates fieldCoordinates = FieldCoordinates.coordinates(field.getEntityName(), field.getName());
                if(FetchTypeEnum.JAVA_EXECUTOR_BEAN.getValue() == dgsFetch.getType()) {
                    // The service is resolved through the application context on each fetch, not
                    // once at registration.
                    DataFetcher<Object> dataFetcher = environment -> GraphqlInvoker.invokeWithSpringContext(applicationContext, dgsFetch.getService(), new DgsDataFetchingEnvironment(environment));
                    codeRegistryBuilder.dataFetcher(fieldCoordinates, dataFetcher);
                }

                if(FetchTypeEnum.JAVA_STANDARD_CLASS.getValue() == dgsFetch.getType()) {
                    DataFetcher<?> dataFetcher = environment -> GraphqlInvoker.invokeWithClassName(dgsFetch.getService(), new DgsDataFetchingEnvironment(environment));
                    codeRegistryBuilder.dataFetcher(fieldCoordinates, dataFetcher);
                }
            }
        });

        return codeRegistryBuilder;
    }
}
