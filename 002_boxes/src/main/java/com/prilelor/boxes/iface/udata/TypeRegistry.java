/*
 * Builds the type definitions DGS merges into the schema: seven custom scalars, two directives,
 * then whatever object types the data interface supplies. The scalar names here are the ones
 * WiringRegistry gives coercings for, so a scalar added on one side needs its counterpart on the
 * other. Built-in declarations are merged before the stored types so that stored SDL can refer to
 * them.
 */
package com.prilelor.boxes.iface.udata;

import com.prilelor.boxes.iface.space.DgsDataIFace;
import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsTypeDefinitionRegistry;

import graphql.schema.idl.SchemaParser;
import graphql.schema.idl.TypeDefinitionRegistry;

import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;

@DgsComponent
public class TypeRegistry {
    private static final Logger log = LoggerFactory.getLogger(TypeRegistry.class);

    @Autowired
    private DgsDataIFace dgsDataIFace;

    @DgsTypeDefinitionRegistry
    public TypeDefinitionRegistry registryTypeDefinition() throws Exception {
        TypeDefinitionRegistry typeDefinitionRegistry = new TypeDefinitionRegistry();
        SchemaParser schemaParser = new SchemaParser();

        // Declaring a scalar only names it for the schema; its coercing comes from the runtime
        // wiring under the same name.
        typeDefinitionRegistry.merge(schemaParser.parse("scalar Long"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar Double"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar BigDecimal"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar Date"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar Map"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar DateTime"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar LocalDateTime"));

        // Allowed on field definitions, on fields in a query and on object types, with one
        // optional supply string.
        String auviatorDirective = "directive @aviator(supply: String) on FIELD_DEFINITION | FIELD | OBJECT";
        typeDefinitionRegistry.merge(schemaParser.parse(auviatorDirective));

        // type and service are mandatory; type is an Int, in line with the numeric fetch type that
        // CodeRegistry compares against.
        String fetcherDirective = "directive @fetcher(type: Int!, service: String!, supply: String, aviator:Boolean, extract: String) on FIELD_DEFINITION | FIELD | OBJECT";
        typeDefinitionRegistry.merge(schemaParser.parse(fetcherDirective));

        // A null result means there are no stored object types, and the registry then holds only
        // the scalars and directives above.
        TypeDefinitionRegistry objectTypeDefinition = dgsDataIFace.getObjectTypeDefinition();
        if (Objects.nonNull(objectTypeDefinition)) {
            typeDefinitionRegistry.merge(objectTypeDefinition);
        }

        return typeDefinitionRegistry;
    }

}
