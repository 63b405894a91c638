/*
 * Runs stored GraphQL query templates through the DGS executor and cuts the result down to a JSON
 * path. It also prints the live schema, whole or one type at a time, and builds a preview schema
 * from the stored scalar, directive and object definitions. updateGraphqlSchema saves that preview
 * as a new DgsSchema row. Each enabled DgsType gets its SDL column refreshed from the live schema,
 * either on demand or from a single background thread that init starts and destroy shuts down.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.jayway.jsonpath.JsonPath;
import com.prilelor.boxes.iface.server.DgsDataIFace;
import com.prilelor.boxes.iface.server.DgsQueryIFace;
import com.prilelor.boxes.mould.entity.DgsQuery;
import com.prilelor.boxes.mould.entity.DgsSchema;
import com.prilelor.boxes.mould.entity.DgsType;
import com.prilelor.boxes.mould.service.IDgsSchemaService;
import com.prilelor.boxes.mould.service.IDgsTypeService;
import com.netflix.graphql.dgs.DgsQueryExecutor;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.YesOrNoEnum;
import com.spring.boxes.dollar.support.graphql.GraphqlUtils;

import graphql.ExecutionResult;
import graphql.schema.GraphQLSchema;
import graphql.schema.GraphQLType;
import graphql.schema.idl.RuntimeWiring;
import graphql.schema.idl.SchemaGenerator;
import graphql.schema.idl.SchemaPrinter;
import graphql.schema.idl.TypeDefinitionRegistry;

import java.time.LocalDateTime;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.codec.digest.DigestUtils;
import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Slf4j
@Lazy
@Service
public class DgsQueryIFaceImpl implements DgsQueryIFace {

    @Autowired
    private DgsDataIFace dgsDataIFace;
    @Autowired
    private GraphQLSchema graphQLSchema;
    @Autowired
    private IDgsTypeService dgsTypeService;
    @Autowired
    private DgsQueryExecutor dgsQueryExecutor;
    @Autowired
    private IDgsSchemaService dgsSchemaService;

    /**
     * The scheduler is created in init and shut down in destroy, and no other method uses it.
     */
    private ScheduledExecutorService sdlRefreshExecutor;

    @PostConstruct
    public void init() {
        // Refreshes the stored SDL of every enabled type 5 seconds after init and then every 300
        // seconds, on one dedicated thread. Exceptions are caught and logged so that later runs
        // continue.
        sdlRefreshExecutor = Executors.newSingleThreadScheduledExecutor();
        // With scheduleAtFixedRate, any exception that escapes one run stops every later run,
        // which is why each run catches and logs its own errors.
        sdlRefreshExecutor.scheduleAtFixedRate(() -> {
            try {
                this.updateDgsTypeSdl();
            } catch (Exception e) {
                log.error("[updateDgsTypeSdl] error:{}", e.getLocalizedMessage(), e);
            }
        }, 5, 60 * 5, TimeUnit.SECONDS);
    }

    @PreDestroy
    private void destroy() {
        // The null check covers a destroy call that comes without a completed init.
        if (Objects.nonNull(sdlRefreshExecutor)) {
            sdlRefreshExecutor.shutdownNow();
        }
    }

    @Override
    public String queryTemplate(String templateKey, Map<String, Object> variables) {
        try {
            // The lookup result is unwrapped with get(). A null query fails the assert, and every
            // exception here, including that one, ends in the catch, which returns an empty
            // string.
            DgsQuery dgsQuery = dgsDataIFace.getDgsQueryByName(templateKey).get();
            log.debug("[queryTemplate] input:{}", dgsQuery);
            Assert.isTrue(Objects.nonNull(dgsQuery), "无效查询模板");
            // Null variables are replaced by an empty map before the stored query text runs.
            ExecutionResult executionResult = dgsQueryExecutor.execute(dgsQuery.getQuerySdl(), MapUtils.emptyIfNull(variables));
            List<String> errors = GraphqlUtils.getGraphQLErrors(executionResult);
            // GraphQL errors are only logged, so partial data can still be returned.
            if (CollectionUtils.isNotEmpty(errors)) {
                log.error("[queryTemplate] input:{} error:{}", dgsQuery, errors);
            }
            // Returns null when there is no data and an empty string when an exception is thrown,
            // so callers can tell the two cases apart.
            if (!executionResult.isDataPresent()) {
                return null;
            }
            String source = JSONUtils.toJSON(executionResult);
            log.debug("[queryTemplate] source:{}", source);

            // The whole execution result is serialized to JSON, the query's dataPath selects part
            // of it through JsonPath, and that part is serialized again as the return value.
            String data = JSONUtils.toJSON(JsonPath.parse(source).read(dgsQuery.getDataPath()));
            log.debug("[queryTemplate] data:{}", data);

            return data;
        } catch (Exception e) {
            log.error("[queryTemplate][{}][{}] error:{}", templateKey, variables, e.getLocalizedMessage(), e);
            return "";
        }
    }

    /**
     * The print methods below share this printer.
     */
    private final SchemaPrinter schemaPrinter = new SchemaPrinter();

    @Override
    public String getAllTypeSchemaPrint() {
        return schemaPrinter.print(graphQLSchema);
    }

    @Override
    public String getOneTypeSchemaPrint(String typeName) {
        // The type is looked up by name in the live injected schema, not in the preview schema.
        GraphQLType graphQLType = graphQLSchema.getType(typeName);
        return schemaPrinter.print(graphQLType);
    }

    @Override
    public String previewGraphqlSchema() {
        String content;

        try {
            // The runtime wiring is empty, with no data fetchers, so the generated schema is used
            // only for printing.
            RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring().build();
            TypeDefinitionRegistry scalarTypeDefinition = dgsDataIFace.getScalarTypeDefinition();
            TypeDefinitionRegistry directiveTypeDefinition = dgsDataIFace.getDirectiveTypeDefinition();
            TypeDefinitionRegistry objectTypeDefinition = dgsDataIFace.getObjectTypeDefinition();

            // Scalars, directives and objects are merged in that order, and any part that is null
            // is skipped.
            TypeDefinitionRegistry typeDefinitionRegistry = new TypeDefinitionRegistry();
            if (Objects.nonNull(scalarTypeDefinition)) {
                typeDefinitionRegistry.merge(scalarTypeDefinition);
            }
            if (Objects.nonNull(directiveTypeDefinition)) {
                typeDefinitionRegistry.merge(directiveTypeDefinition);
            }
            if (Objects.nonNull(objectTypeDefinition)) {
                typeDefinitionRegistry.merge(objectTypeDefinition);
            }
            GraphQLSchema graphQLSchema = new SchemaGenerator().makeExecutableSchema(typeDefinitionRegistry, wiring);
            content = schemaPrinter.print(graphQLSchema);
        } catch (Exception e) {
            content = e.getLocalizedMessage();
            log.error(e.getLocalizedMessage());
        }
        return content;
    }

    @Override
    public boolean updateGraphqlSchema() {
        // Each call inserts a new row, inactive and at version 1, with an MD5 of the content.
        // Existing rows are not changed.
        LocalDateTime now = LocalDateTime.now();
        String content = this.previewGraphqlSchema();
        DgsSchema dgsSchema = new DgsSchema();
        dgsSchema.setActive(YesOrNoEnum.NO.getValue());
        dgsSchema.setCreateTime(now);
        dgsSchema.setUpdateTime(now);
        dgsSchema.setEnabled(EnableEnum.ENABLED.getValue());
        dgsSchema.setSchemaSdl(content);
        dgsSchema.setSchemaMd5(DigestUtils.md5Hex(content));
        dgsSchema.setSort(1);
        dgsSchema.setVersion(1);
        dgsSchema.setUuid(IdWorker.getIdStr());

        return dgsSchemaService.save(dgsSchema);
    }

    @Override
    public boolean updateDgsTypeSdl() {
        // Selects all enabled types, ordered by sort descending and then by id ascending.
        LambdaQueryWrapper<DgsType> wp = new LambdaQueryWrapper<>();
        wp.eq(DgsType::getEnabled, EnableEnum.ENABLED.getValue());
        wp.orderByDesc(DgsType::getSort).orderByAsc(DgsType::getId);

        List<DgsType> list = dgsTypeService.list(wp);
        return this.updateDgsTypeSdl(list);
    }

    @Override
    public boolean updateDgsTypeSdl(String typeName) {
        // Uses the same filter as above, narrowed to one type name.
        LambdaQueryWrapper<DgsType> wp = new LambdaQueryWrapper<>();
        wp.eq(DgsType::getEnabled, EnableEnum.ENABLED.getValue())
                .eq(DgsType::getName, typeName);
        wp.orderByDesc(DgsType::getSort).orderByAsc(DgsType::getId);

        List<DgsType> list = dgsTypeService.list(wp);
        return this.updateDgsTypeSdl(list);
    }

    private boolean updateDgsTypeSdl(List<DgsType> list) {
        // An empty list returns true without writing anything.
        if (CollectionUtils.isEmpty(list)) {
            return true;
        }

        for (DgsType dgsType : list) {
            String schema;
            try {
                // A type whose printing throws is skipped, and a blank print keeps the old SDL.
                // Either way the row stays in the list passed to the batch update.
                schema = this.getOneTypeSchemaPrint(dgsType.getName());
            } catch (Exception e) {
                continue;
            }
            if (StringUtils.isNotBlank(schema)) {
                dgsType.setSdl(schema);
            }
        }

        // Writes back every row in the list, whether or not its SDL changed.
        return dgsTypeService.updateBatchById(list);
    }

}
