/*
 * Builds the schema's type definitions at startup. Fixed scalar and directive declarations are
 * parsed from SDL, then the object types supplied by the server interface are merged into the same
 * registry.
 */
package com.prilelor.boxes.iface.client.graphql;

import com.prilelor.boxes.iface.server.DgsDataIFace;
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
        // Each scalar declared here needs an implementation of the same name in the runtime
        // wiring, as DateTime gets in WiringRegistry, or the schema cannot be built.
        TypeDefinitionRegistry typeDefinitionRegistry = new TypeDefinitionRegistry();
        SchemaParser schemaParser = new SchemaParser();

        // scalar
        typeDefinitionRegistry.merge(schemaParser.parse("scalar Long"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar Double"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar BigDecimal"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar Date"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar Map"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar DateTime"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar LocalDateTime"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar LocalDate"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar LocalTime"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar Object"));
        typeDefinitionRegistry.merge(schemaParser.parse("scalar JSON"));

        // directive
        typeDefinitionRegistry.merge(schemaParser.parse("directive @aviator(supply: String) on FIELD_DEFINITION | FIELD | OBJECT"));
        // Declaring these directives first lets the stored definitions use @aviator and @fetcher
        // on field definitions, fields and objects; @fetcher requires both type and service.
        typeDefinitionRegistry.merge(schemaParser.parse("directive @fetcher(type: Int!, service: String!, supply: String, aviator:Boolean, extract: String) on FIELD_DEFINITION | FIELD | OBJECT"));

        // graphql.type
        TypeDefinitionRegistry objectTypeDefinition = dgsDataIFace.getObjectTypeDefinition();

        // With no stored definitions the registry holds only the scalars and directives above.
        if(Objects.nonNull(objectTypeDefinition)) {
            typeDefinitionRegistry.merge(objectTypeDefinition);
        }

        return typeDefinitionRegistry;
    }

}
