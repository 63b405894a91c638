/*
 * Runs stored GraphQL query templates, prints the application's schema, and builds a preview
 * schema. queryTemplate loads a template by key, executes its SDL through the DGS executor and
 * cuts the answer down with the template's JSON path. The two print methods render the running
 * schema. previewGraphqlSchema assembles a separate schema from the scalar, directive and object
 * definitions supplied by dgsDataIFace. updateGraphqlSchema stores that preview text as a new
 * schema row.
 */
package com.prilelor.boxes.iface.space;

import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.jayway.jsonpath.JsonPath;
import com.prilelor.boxes.mould.nebula.entity.DgsQuery;
import com.prilelor.boxes.mould.nebula.entity.DgsSchema;
import com.prilelor.boxes.mould.nebula.service.IDgsSchemaService;
import com.netflix.graphql.dgs.DgsQueryExecutor;
import com.spring.boxes.dollar.DigestUtils;
import com.spring.boxes.dollar.JSONUtils;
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

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.util.Assert;

@Service
public class DgsQueryIFaceImpl implements DgsQueryIFace {

    private static final Logger log = LoggerFactory.getLogger(DgsQueryIFaceImpl.class);

    @Autowired
    private DgsDataIFace dgsDataIFace;

    @Autowired
    private GraphQLSchema graphQLSchema;

    @Autowired
    private DgsQueryExecutor dgsQueryExecutor;

    @Autowired
    private IDgsSchemaService dgsSchemaService;


    @Override
    public String queryTemplate(String templateKey, Map<String, Object> variables) {
        try {
            DgsQuery dgsQuery = dgsDataIFace.getDgsQueryByName(templateKey).get();
            log.debug("[queryTemplate] input:{}", dgsQuery);
            Assert.isTrue(Objects.nonNull(dgsQuery), "无效查询模板");
            // A null variables map is sent as an empty map.
            ExecutionResult executionResult = dgsQueryExecutor.execute(dgsQuery.getQuerySdl(), MapUtils.emptyIfNull(variables));
            List<String> errors = GraphqlUtils.getGraphQLErrors(executionResult);
            if (CollectionUtils.isNotEmpty(errors)) {
                log.error("[queryTemplate] input:{} error:{}", dgsQuery, errors);
            }
            if (!executionResult.isDataPresent()) {
                return null;
            }
            String source = JSONUtils.toJSON(executionResult);
            log.debug("[queryTemplate] source:{}", source);
            // The path is applied to the JSON of the whole ExecutionResult, so it must address
            // that serialized structure rather than a bare data object.
            String data = JSONUtils.toJSON(JsonPath.parse(source).read(dgsQuery.getDataPath()));
            log.debug("[queryTemplate] data:{}", data);
            return data;
        } catch (Exception e) {
            log.error("[queryTemplate][{}][{}] error:{}", templateKey, variables, e.getLocalizedMessage(), e);
            return "";
        }
    }


    @Override
    public String getAllTypeSchemaPrint() {
        return schemaPrinter.print(graphQLSchema);
    }


    @Override
    public String getOneTypeSchemaPrint(String typeName) {
        // An unknown name gives null, which is still passed to the printer.
        GraphQLType graphQLType = graphQLSchema.getType(typeName);
        return schemaPrinter.print(graphQLType);
    }


    @Override
    public String previewGraphqlSchema() {
        String content;
        try {
            // Empty wiring: this schema is only printed, so no data fetchers are attached.
            RuntimeWiring wiring = RuntimeWiring.newRuntimeWiring().build();
            TypeDefinitionRegistry scalarTypeDefinition = dgsDataIFace.getScalarTypeDefinition();
            TypeDefinitionRegistry directiveTypeDefinition = dgsDataIFace.getDirectiveTypeDefinition();
            TypeDefinitionRegistry objectTypeDefinition = dgsDataIFace.getObjectTypeDefinition();
            // Registries are merged in the order scalars, directives, object types, and any that
            // are null are skipped.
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
            // On failure the exception message is returned in place of SDL, so callers get text
            // either way.
            content = e.getLocalizedMessage();
            log.error(e.getLocalizedMessage());
        }
        return content;
    }


    @Override
    public boolean updateGraphqlSchema() {
        LocalDateTime now = LocalDateTime.now();
        String content = this.previewGraphqlSchema();
        DgsSchema dgsSchema = new DgsSchema();
        // New rows are saved enabled but not active, with sort and version fixed at 1, a fresh id
        // string as uuid and one timestamp for both create and update time.
        dgsSchema.setActive(YesOrNoEnum.NO.getValue());
        dgsSchema.setCreateTime(now);
        dgsSchema.setUpdateTime(now);
        dgsSchema.setEnabled(EnableEnum.ENABLED.getValue());
        dgsSchema.setSchemaSdl(content);
        // The MD5 is taken over exactly the text stored as the SDL.
        dgsSchema.setSchemaMd5(DigestUtils.md5Hex(content));
        dgsSchema.setSort(1);
        dgsSchema.setVersion(1);
        dgsSchema.setUuid(IdWorker.getIdStr());
        return dgsSchemaService.save(dgsSchema);
    }


    /**
     * One default SchemaPrinter shared by all three print methods.
     */
    private final SchemaPrinter schemaPrinter = new SchemaPrinter();

}
