/*
 * Builds GraphQL schema definitions (scalars, directives and object types) from stored type, field
 * and fetch records, and writes a Java class's properties back into those records as an entity
 * type with fields. Reads go through five Caffeine async loading caches, keyed by query name, type
 * id, entity id, fetch id and field id, each refreshed one minute after a write. The schema
 * builders block on async type lookups and join the results with the per-entity field lists from
 * the cache. Each object field can carry a rule directive and a fetcher directive; the fetcher
 * directive combines the field's JSON fetch rule with its fetch record. updateDgsTypeAndFields
 * finds or inserts the entity type row, then inserts new fields and updates existing fields that
 * match by name.
 */
package com.prilelor.boxes.iface.facet;

import com.baomidou.mybatisplus.core.conditions.query.LambdaQueryWrapper;
import com.baomidou.mybatisplus.core.toolkit.IdWorker;
import com.baomidou.mybatisplus.core.toolkit.Wrappers;
import com.github.benmanes.caffeine.cache.AsyncLoadingCache;
import com.github.benmanes.caffeine.cache.CacheLoader;
import com.github.benmanes.caffeine.cache.Caffeine;
import com.google.common.collect.Lists;
import com.prilelor.boxes.iface.server.DgsDataIFace;
import com.prilelor.boxes.mould.entity.DgsFetch;
import com.prilelor.boxes.mould.entity.DgsField;
import com.prilelor.boxes.mould.entity.DgsQuery;
import com.prilelor.boxes.mould.entity.DgsType;
import com.prilelor.boxes.mould.fetcher.async.DgsFieldTrunkApi;
import com.prilelor.boxes.mould.fetcher.async.DgsQueryTrunkApi;
import com.prilelor.boxes.mould.fetcher.async.DgsTypeTrunkApi;
import com.prilelor.boxes.mould.service.IDgsFetchService;
import com.prilelor.boxes.mould.service.IDgsFieldService;
import com.prilelor.boxes.mould.service.IDgsTypeService;
import com.spring.boxes.dollar.JSONUtils;
import com.spring.boxes.dollar.StringUtils;
import com.spring.boxes.dollar.ValueUtils;
import com.spring.boxes.dollar.enums.DgsTypeEnum;
import com.spring.boxes.dollar.enums.EnableEnum;
import com.spring.boxes.dollar.enums.ListTypeEnum;
import com.spring.boxes.dollar.support.ContextAwarePoolExecutor;
import com.spring.boxes.dollar.support.MoreStream;
import com.spring.boxes.dollar.support.graphql.GraphqlFetchers;
import com.spring.boxes.dollar.support.graphql.GraphqlTypes;
import com.spring.boxes.dollar.support.graphql.GraphqlUtils;
import com.spring.boxes.dollar.support.graphql.model.FetchDirectiveArgument;
import com.spring.boxes.dollar.support.graphql.model.FetcherRule;

import graphql.introspection.Introspection;
import graphql.language.Directive;
import graphql.language.DirectiveDefinition;
import graphql.language.DirectiveLocation;
import graphql.language.FieldDefinition;
import graphql.language.InputValueDefinition;
import graphql.language.ObjectTypeDefinition;
import graphql.language.ScalarTypeDefinition;
import graphql.language.Type;
import graphql.schema.idl.TypeDefinitionRegistry;

import java.time.LocalDateTime;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.ListUtils;
import org.apache.commons.collections4.MapUtils;
import org.checkerframework.checker.nullness.qual.NonNull;
import org.checkerframework.checker.nullness.qual.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

@Lazy
@Service
public class DgsDataIFaceImpl implements DgsDataIFace {

    /**
     * Used only to record failures that are caught and turned into null or early returns.
     */
    private static final Logger log = LoggerFactory.getLogger(DgsDataIFaceImpl.class);

    @Autowired
    private IDgsTypeService dgsTypeService;
    @Autowired
    private IDgsFieldService dgsFieldService;
    @Autowired
    private DgsTypeTrunkApi dgsTypeTrunkApi;
    @Autowired
    private DgsQueryTrunkApi dgsQueryTrunkApi;
    @Autowired
    private DgsFieldTrunkApi dgsFieldTrunkApi;
    @Autowired
    private IDgsFetchService dgsFetchService;
    @Autowired
    private ContextAwarePoolExecutor contextAwarePoolExecutor;

    @Override
    public DgsField getCachedDgsFieldById(long fieldId) {
        // Blocks the caller until the cached future completes, so a cache miss costs a synchronous
        // database read on this thread.
        try {
            return dgsFieldCache.get(fieldId).get();
        } catch (Exception e) {
            // Any failure while loading or waiting ends here: it is logged and reported as null,
            // so callers cannot tell a failed load from a missing row.
            log.error(e.getLocalizedMessage(), e);
            return null;
        }
    }

    @Override
    public DgsFetch getCachedDgsFetchById(long fetchId) {
        try {
            // Same blocking pattern as the field lookup; a fetch id with no row or a failed load
            // both yield null.
            return dgsFetchCache.get(fetchId).get();
        } catch (Exception e) {
            log.error(e.getLocalizedMessage(), e);
            return null;
        }
    }

    @Override
    public CompletableFuture<DgsQuery> getDgsQueryByName(String name) {
        // Returns the cache future directly, so the value may be up to a minute stale while a
        // background refresh is pending.
        return dgsQueryCache.get(name);
    }

    @Override
    public CompletableFuture<Map<String, DgsQuery>> queryDgsQueryByNames(List<String> names) {
        // Caffeine's getAll leaves out of the map any key whose load produced null, so callers
        // must expect fewer entries than names.
        return dgsQueryCache.getAll(names);
    }

    @Override
    public CompletableFuture<Map<Long, DgsType>> getDgsTypeByIds(List<Long> ids) {
        return dgsTypeCache.getAll(ids);
    }

    @Override
    public CompletableFuture<Map<Long, DgsFetch>> getDgsFetchByIds(List<Long> ids) {
        // No bulk loader is defined, so Caffeine loads each missing id with its own single-row
        // call.
        return dgsFetchCache.getAll(ids);
    }

    @Override
    public CompletableFuture<Map<Long, List<DgsField>>> getDgsFieldByTypeIds(List<Long> typeIds) {
        // Keys are entity (owning type) ids, and each value is the list of fields declared on that
        // type, as loaded by selectFieldListByEntityId.
        return typeIdFieldsCache.getAll(typeIds);
    }

    @Override
    public CompletableFuture<List<DgsField>> selectFetcherFieldList() {
        // Bypasses the caches and reads enabled fields whose fetch id is positive, that is, fields
        // backed by a fetch record. Ordering is by sort descending, with id ascending as a
        // tie-break.
        LambdaQueryWrapper<DgsField> wp = new LambdaQueryWrapper<>();
        wp.eq(DgsField::getEnabled, EnableEnum.ENABLED.getValue()).gt(DgsField::getFetchId, 0);
        wp.orderByDesc(DgsField::getSort).orderByAsc(DgsField::getId);

        // The query runs synchronously on the caller's thread; the returned future only hands over
        // the already loaded list through the pool.
        final List<DgsField> list = dgsFieldService.list(wp);
        return CompletableFuture.supplyAsync(() -> list, contextAwarePoolExecutor);
    }

    @Override
    public CompletableFuture<FetchDirectiveArgument> getFetcherDirectiveArgument(long fieldId) {

        // Both lookups below are blocking cache reads done before any future is created.
        final DgsField dgsField = getCachedDgsFieldById(fieldId);
        if (Objects.isNull(dgsField)) {
            // A missing field completes the future with null rather than failing it.
            return CompletableFuture.supplyAsync(() -> null, contextAwarePoolExecutor);
        }
        final DgsFetch dgsFetch = getCachedDgsFetchById(dgsField.getFetchId());
        // A missing fetch record also makes this null, because getDataFetcherInvoker needs both
        // the field and the fetch.
        final FetchDirectiveArgument dataFetcherInvoker = getDataFetcherInvoker(dgsField, dgsFetch);
        return CompletableFuture.supplyAsync(() -> dataFetcherInvoker, contextAwarePoolExecutor);
    }

    @Override
    public TypeDefinitionRegistry getScalarTypeDefinition() throws Exception {

        TypeDefinitionRegistry registry = new TypeDefinitionRegistry();

        // Blocks on the trunk lookup for all rows of the scalar kind.
        final Map<Long, DgsType> dgsTypes = dgsTypeTrunkApi.selectTypeMapByTypes(Lists.newArrayList(DgsTypeEnum.SCALAR_TYPE.getValue())).get();
        if (MapUtils.isEmpty(dgsTypes)) {
            return registry;
        }
        dgsTypes.forEach((k, v) -> {
            // Only the name is copied; each scalar row becomes a bare scalar declaration with no
            // directives.
            ScalarTypeDefinition definition = ScalarTypeDefinition.newScalarTypeDefinition()
                    .name(v.getName()).build();
            registry.add(definition);
        });

        return registry;
    }

    @Override
    public TypeDefinitionRegistry getDirectiveTypeDefinition() throws Exception {

        TypeDefinitionRegistry registry = new TypeDefinitionRegistry();

        final Map<Long, DgsType> dgsTypes = dgsTypeTrunkApi.selectTypeMapByTypes(Lists.newArrayList(DgsTypeEnum.DIRECTIVE.getValue())).get();
        if (MapUtils.isEmpty(dgsTypes)) {
            return registry;
        }
        // Every directive built below shares these three locations, whatever its stored type row
        // says.
        List<DirectiveLocation> directiveLocations = Lists.newArrayList(
                DirectiveLocation.newDirectiveLocation().name(Introspection.DirectiveLocation.FIELD.name()).build(),
                DirectiveLocation.newDirectiveLocation().name(Introspection.DirectiveLocation.FIELD_DEFINITION.name()).build(),
                DirectiveLocation.newDirectiveLocation().name(Introspection.DirectiveLocation.OBJECT.name()).build()
        );

        // A directive's arguments are the fields whose entity id is the directive's type id,
        // fetched in one getAll call.
        final Map<Long, List<DgsField>> dgsFields = typeIdFieldsCache.getAll(Lists.newArrayList(dgsTypes.keySet())).get();
        dgsTypes.forEach((k, v) -> {
            List<InputValueDefinition> inputDefinitions = Lists.newArrayList();
            // Arguments follow ascending sort order, so the sort column fixes argument order in
            // the generated SDL.
            ListUtils.emptyIfNull(dgsFields.get(k)).stream().sorted(Comparator.comparing(DgsField::getSort)).forEach(e -> {
                Type<?> inputType = GraphqlTypes.getFieldType(e.getListType(), e.getTypeName());

                InputValueDefinition inputValueDefinition = InputValueDefinition.newInputValueDefinition().name(e.getName()).type(inputType).build();
                inputDefinitions.add(inputValueDefinition);
            });
            // A directive type with no fields is left out of the registry entirely, not declared
            // without arguments.
            if (CollectionUtils.isNotEmpty(inputDefinitions)) {

                DirectiveDefinition definition = DirectiveDefinition.newDirectiveDefinition()
                        .name(v.getName()).directiveLocations(directiveLocations).name(v.getName())
                        .inputValueDefinitions(inputDefinitions).build();
                registry.add(definition);
            }
        });

        return registry;
    }

    @Override
    public TypeDefinitionRegistry getObjectTypeDefinition() throws Exception {

        TypeDefinitionRegistry registry = new TypeDefinitionRegistry();

        // Object types come from both the QUERY kind and the ENTITY kind, so the root query type
        // is built the same way as entity types.
        final Map<Long, DgsType> dgsTypes = dgsTypeTrunkApi.selectTypeMapByTypes(Lists.newArrayList(DgsTypeEnum.QUERY.getValue(), DgsTypeEnum.ENTITY.getValue())).get();
        if (MapUtils.isEmpty(dgsTypes)) {
            return registry;
        }
        List<Long> typeIds = Lists.newArrayList(dgsTypes.keySet());
        final Map<Long, List<DgsField>> dgsIdFields = getDgsFieldByTypeIds(typeIds).get();

        dgsTypes.forEach((dgsTypeId, dgsType) -> {

            // Returns null for a type that has no entry in the field map, and such types are
            // skipped.
            ObjectTypeDefinition objectTypeDefinition = toObjectTypeDefinition(dgsType, dgsIdFields);
            if (Objects.nonNull(objectTypeDefinition)) {
                registry.add(objectTypeDefinition);
            }
        });
        return registry;
    }

    public ObjectTypeDefinition toObjectTypeDefinition(final DgsType dgsType, final Map<Long, List<DgsField>> typeFieldMap) {

        // The map check matters because getAll omits keys whose load returned null, so a type may
        // be absent from the map.
        if (Objects.isNull(dgsType) || !typeFieldMap.containsKey(dgsType.getId())) {
            return null;
        }
        ObjectTypeDefinition.Builder entityBuilder = ObjectTypeDefinition.newObjectTypeDefinition();

        entityBuilder.name(dgsType.getName());

        List<DgsField> fieldList = (List<DgsField>) MapUtils.getObject(typeFieldMap, dgsType.getId());
        List<FieldDefinition> fieldDefinitions = toFieldDefinitionList(fieldList);
        // A type whose field list is empty still yields an object definition, only without fields.
        if (CollectionUtils.isNotEmpty(fieldDefinitions)) {
            entityBuilder.fieldDefinitions(fieldDefinitions);
        }
        return entityBuilder.build();
    }

    public List<FieldDefinition> toFieldDefinitionList(final List<DgsField> fieldList) {
        if (CollectionUtils.isEmpty(fieldList)) {
            return Lists.newArrayList();
        }
        List<FieldDefinition> fieldDefinitions = Lists.newArrayListWithCapacity(fieldList.size());

        // Fields are emitted in ascending sort order, matching the 1..n numbering assigned in
        // updateDgsTypeAndFields.
        ListUtils.emptyIfNull(fieldList).stream().sorted(Comparator.comparing(DgsField::getSort)).forEach(field -> {

            FieldDefinition.Builder fieldDefinition = FieldDefinition.newFieldDefinition();

            Type<?> fieldType = GraphqlTypes.getFieldType(field.getListType(), field.getTypeName());
            fieldDefinition.name(field.getName());
            fieldDefinition.type(fieldType);
            List<Directive> directives = Lists.newArrayList();
            // add directive rule
            if (StringUtils.isNotBlank(field.getFieldRule()) && !"Query".equals(field.getEntityName())) {
                Directive autoAviatorDirective = GraphqlFetchers.toAviatorDirective(field.getFieldRule());
                if (Objects.nonNull(autoAviatorDirective)) {
                    directives.add(autoAviatorDirective);
                }
            }
            // add directive fetcher
            if (ValueUtils.val(field.getFetchId()) > 0) {
                final DgsFetch dgsFetch = getCachedDgsFetchById(field.getFetchId());
                final FetchDirectiveArgument directiveArgument = getDataFetcherInvoker(field, dgsFetch);
                final Directive fetcherDirective = GraphqlFetchers.toFetcherDirective(directiveArgument);

                // For a Query field with fetch id 7, no fetcher directive is added, but the
                // arguments of fetch 7 are still declared by the next block.
                if (Objects.nonNull(fetcherDirective) && !"Query".equals(field.getEntityName())) {
                    directives.add(fetcherDirective);
                }
                if (Objects.nonNull(dgsFetch)) {
                    // Argument definitions are parsed from the fetch record's argument string, so
                    // clients can pass those arguments to the field.
                    List<InputValueDefinition> inputDefinitionList = GraphqlTypes.toInputValueDefinition(dgsFetch.getArgument());
                    fieldDefinition.inputValueDefinitions(inputDefinitionList);
                }
            }
            if (CollectionUtils.isNotEmpty(directives)) {
                fieldDefinition.directives(directives);
            }
            fieldDefinitions.add(fieldDefinition.build());
        });

        return fieldDefinitions;
    }

    public static FetchDirectiveArgument getDataFetcherInvoker(DgsField dgsField, DgsFetch dgsFetch) {
        // Both inputs are required; a null from either cache lookup makes the whole invoker null.
        if (Objects.isNull(dgsField) || Objects.isNull(dgsFetch)) {
            return null;
        }
        FetcherRule fetcherRule;
        // A blank fetch rule falls back to a new FetcherRule, so supply and extract take that
        // class's defaults instead of parsed values.
        if (StringUtils.isNotBlank(dgsField.getFetchRule())) {
            fetcherRule = JSONUtils.fromJSON(dgsField.getFetchRule(), FetcherRule.class);
        } else {
            fetcherRule = new FetcherRule();
        }
        FetchDirectiveArgument invoker = new FetchDirectiveArgument();
        // Type and service always come from the fetch record, while supply and extract come from
        // the field's own rule. One fetch can therefore be shared by fields that shape its input
        // and output differently.
        invoker.setType(dgsFetch.getType());
        invoker.setService(dgsFetch.getService());
        invoker.setSupply(fetcherRule.getSupply());
        invoker.setExtract(fetcherRule.getExtract());
        return invoker;
    }

    @Override
    public void updateDgsTypeAndFields(Class<?> clazz) {

        try {
            // Loads enabled scalar types, newest id first, keyed by name so the class's property
            // types can be matched to scalar rows.
            List<DgsType> dgsTypes = dgsTypeService.list(Wrappers.<DgsType>lambdaQuery()
                    .eq(DgsType::getEnabled, EnableEnum.ENABLED.getValue())
                    .eq(DgsType::getType, DgsTypeEnum.SCALAR_TYPE.getValue()).orderByDesc(DgsType::getId));

            Map<String, DgsType> scalarTypeMap = MoreStream.toMap(dgsTypes, DgsType::getName, Function.identity());

            // A fresh candidate row named after the class's simple name; it is saved only if no
            // entity of that name exists.
            DgsType dgsType = getDgsTypeWithClass(clazz);

            // Only properties whose GraphQL type name matches a scalar row become fields; all
            // other properties are dropped.
            List<DgsField> dgsFields = getDgsFieldsWithClass(clazz, scalarTypeMap);

            // With MyBatis-Plus getOne, more than one matching row raises an exception, which ends
            // in the catch block below.
            DgsType queriedType = dgsTypeService.getOne(Wrappers.<DgsType>lambdaQuery()
                    .eq(DgsType::getName, dgsType.getName()).eq(DgsType::getType, DgsTypeEnum.ENTITY.getValue())
                    .orderByDesc(DgsType::getId));

            if (Objects.isNull(queriedType)) {
                // The insert fills the generated id back into dgsType, and the check below relies
                // on it.
                dgsTypeService.saveOrUpdate(dgsType);
            } else {
                // The existing row is reused by id and is not updated, so the candidate's new uuid
                // and timestamps are not written for it.
                dgsType.setId(queriedType.getId());
            }
            // Stops when no id was obtained or the class gave no scalar-typed properties.
            if (ValueUtils.val(dgsType.getId()) <= 0 || CollectionUtils.isEmpty(dgsFields)) {
                return;
            }
            // Renumbers sort from 1 in the iteration order of the property map; with three
            // properties they get 1, 2 and 3.
            AtomicInteger atomic = new AtomicInteger(0);

            dgsFields.forEach(e -> {
                e.setEntityId(dgsType.getId());
                e.setEntityName(dgsType.getName());
                e.setSort(atomic.incrementAndGet());
            });

            List<String> allFieldNames = MoreStream.toListWithDistinct(dgsFields, DgsField::getName);
            if (CollectionUtils.isEmpty(allFieldNames)) {
                return;
            }
            // Finds fields already stored under this entity with the same names, which decides
            // insert versus update.
            List<DgsField> queriedFields = dgsFieldService.list(Wrappers.<DgsField>lambdaQuery()
                    .in(DgsField::getName, allFieldNames).eq(DgsField::getEntityId, dgsType.getId()));

            List<String> existedNames = MoreStream.toListWithDistinct(queriedFields, DgsField::getName);

            // create new field
            List<DgsField> createFields = dgsFields.stream().filter(e -> !existedNames.contains(e.getName())).collect(Collectors.toList());
            // Fields whose names are not yet stored under this entity are inserted as new rows.
            dgsFieldService.saveBatch(createFields);

            // Maps each stored name to its row so that the update pass can copy the database id
            // across.
            Map<String, DgsField> nameFields = MoreStream.toMap(queriedFields, DgsField::getName, Function.identity());

            // update field
            List<DgsField> updateFields = dgsFields.stream().filter(e -> existedNames.contains(e.getName())).peek(e -> {
                // Copying the stored id makes updateBatchById target the existing row. The stored
                // type id is kept only when the rebuilt field has none.
                DgsField dgsField = (DgsField) MapUtils.getObject(nameFields, e.getName());
                if (Objects.nonNull(dgsField)) {
                    e.setId(dgsField.getId());
                    if (Objects.isNull(e.getTypeId())) {
                        e.setTypeId(dgsField.getTypeId());
                    }
                }
            }).collect(Collectors.toList());
            // Every value set in getDgsFieldsWithClass is written over the matched row, including
            // fetch id 0, list type, a new uuid and the create time.
            dgsFieldService.updateBatchById(updateFields);
        } catch (Exception e) {

            // Failures are logged and swallowed, so the caller gets no signal. Rows written before
            // the failure stay written.
            log.error(e.getLocalizedMessage(), e);
        }

    }

    public List<DgsField> getDgsFieldsWithClass(Class<?> clazz, Map<String, DgsType> nameTypes) {
        // Maps each property name to its GraphQL type name, and everything below keys off these
        // two strings.
        Map<String, String> fieldTypes = GraphqlUtils.getGraphqlFields(clazz);
        if (MapUtils.isEmpty(fieldTypes)) {
            return Lists.newArrayList();
        }
        LocalDateTime now = LocalDateTime.now();
        List<DgsField> dgsFields = Lists.newArrayListWithCapacity(50);

        fieldTypes.forEach((k, v) -> {
            // A property whose type name is not a loaded scalar produces no field. For example,
            // age typed Int becomes a field only if an Int scalar row exists.
            DgsType dgsType = (DgsType) MapUtils.getObject(nameTypes, v);
            if (Objects.nonNull(dgsType)) {
                DgsField dgsField = new DgsField();
                dgsField.setEnabled(EnableEnum.ENABLED.getValue());
                // Sort 1 here is a placeholder; updateDgsTypeAndFields overwrites it with running
                // numbers.
                dgsField.setSort(1);
                dgsField.setTypeName(dgsType.getName());
                dgsField.setCreateTime(now);
                dgsField.setUpdateTime(now);
                dgsField.setUuid(IdWorker.getIdStr());
                dgsField.setName(k);
                dgsField.setIntroduce(k);
                // Fetch id 0 marks the field as plain data, so selectFetcherFieldList and
                // toFieldDefinitionList treat it as having no fetcher.
                dgsField.setFetchId(0L);
                dgsField.setListType(ListTypeEnum.NO.getValue());
                dgsField.setTypeId(dgsType.getId());
                dgsField.setMustType(0);
                dgsFields.add(dgsField);
            }
        });
        return dgsFields;
    }

    public DgsType getFieldType(Map<Long, DgsType> scalarTypes, String typeName) {
        // Returns null for an empty map or a blank name instead of scanning.
        if (MapUtils.isEmpty(scalarTypes) || StringUtils.isBlank(typeName)) {
            return null;
        }
        // Linear scan by name; if two rows share a name, the first in the map's iteration order
        // wins.
        return Lists.newArrayList(scalarTypes.values()).stream().filter(e -> typeName.equals(e.getName())).findFirst().orElse(null);
    }

    public DgsType getDgsTypeWithClass(Class<?> clazz) {
        LocalDateTime now = LocalDateTime.now();
        DgsType dgsType = new DgsType();
        dgsType.setEnabled(EnableEnum.ENABLED.getValue());
        dgsType.setSort(1);
        dgsType.setCreateTime(now);
        dgsType.setUpdateTime(now);
        dgsType.setUuid(IdWorker.getIdStr());
        // The simple class name becomes the GraphQL type name, and updateDgsTypeAndFields matches
        // on it. Two classes with the same simple name in different packages therefore map to one
        // entity.
        dgsType.setName(clazz.getSimpleName());
        dgsType.setType(DgsTypeEnum.ENTITY.getValue());
        dgsType.setIntroduce(clazz.getName());
        dgsType.setSdl("");
        return dgsType;
    }

    /**
     * The anonymous loaders read the injected services only when a load runs, so those fields need
     * not be set when the caches are built. No executor is given, so loads run on Caffeine's
     * default pool, which is the common fork-join pool. After a minute, the next read returns the
     * old value while a reload runs.
     */
    private final AsyncLoadingCache<String, DgsQuery> dgsQueryCache = Caffeine.newBuilder()
            .maximumSize(5000).refreshAfterWrite(1, TimeUnit.MINUTES).recordStats()
            .buildAsync(new CacheLoader<String, DgsQuery>() {
                @Override
                public @Nullable DgsQuery load(@NonNull String key) throws Exception {
                    // Blocks a pool thread on the trunk future until the named query row arrives.
                    return dgsQueryTrunkApi.selectOneByName(key).get();
                }
            });

    private final AsyncLoadingCache<Long, DgsType> dgsTypeCache = Caffeine.newBuilder()
            .maximumSize(10000).refreshAfterWrite(1, TimeUnit.MINUTES).recordStats()
            .buildAsync(new CacheLoader<Long, DgsType>() {
                @Override
                public @Nullable DgsType load(@NonNull Long id) throws Exception {
                    // Keyed by type id; this is the cache behind getDgsTypeByIds.
                    return dgsTypeTrunkApi.selectTypeByTypeId(id).get();
                }
            });

    /**
     * Keyed by entity id, holding each type's field list. It has no stats recording, unlike most
     * of the other caches.
     */
    private final AsyncLoadingCache<Long, List<DgsField>> typeIdFieldsCache = Caffeine.newBuilder()
            .maximumSize(50000).refreshAfterWrite(1, TimeUnit.MINUTES)
            .buildAsync(new CacheLoader<Long, List<DgsField>>() {
                @Override
                public @Nullable List<DgsField> load(@NonNull Long id) throws Exception {
                    // Any change to a type's fields is seen here only after the one-minute refresh
                    // or an eviction.
                    return dgsFieldTrunkApi.selectFieldListByEntityId(id).get();
                }
            });

    private final AsyncLoadingCache<Long, DgsFetch> dgsFetchCache = Caffeine.newBuilder()
            .maximumSize(1000).refreshAfterWrite(1, TimeUnit.MINUTES).recordStats()
            .buildAsync(new CacheLoader<Long, DgsFetch>() {
                @Override
                public @Nullable DgsFetch load(@NonNull Long id) throws Exception {
                    // Read straight from the service with no further async hop, inside Caffeine's
                    // load thread.
                    return dgsFetchService.getById(id);
                }
            });

    private final AsyncLoadingCache<Long, DgsField> dgsFieldCache = Caffeine.newBuilder()
            .maximumSize(50000).refreshAfterWrite(1, TimeUnit.MINUTES)
            .buildAsync(new CacheLoader<Long, DgsField>() {
                @Override
                public @Nullable DgsField load(@NonNull Long id) throws Exception {
                    // Serves the blocking getCachedDgsFieldById path used by
                    // getFetcherDirectiveArgument.
                    return dgsFieldService.getById(id);
                }
            });
}
