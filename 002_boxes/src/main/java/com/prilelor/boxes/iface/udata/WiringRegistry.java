/*
 * Gives the runtime wiring its scalar implementations and exposes one instrumentation chain as a
 * Spring bean. Scalars are registered by name, so each must match a declaration in the type
 * registry to be used in the schema. The chain joins DataLoader dispatching with two further
 * instrumentations so that all three take part in every execution.
 */
package com.prilelor.boxes.iface.udata;

import com.netflix.graphql.dgs.DgsComponent;
import com.netflix.graphql.dgs.DgsRuntimeWiring;
import com.spring.boxes.dollar.support.graphql.GraphqlTypes;
import com.spring.boxes.dollar.support.graphql.instrument.FormationInstrumentation;
import com.spring.boxes.dollar.support.graphql.instrument.TimeInstrumentation;
import com.spring.boxes.dollar.support.graphql.scalar.LocalDateTimeScalar;

import graphql.execution.instrumentation.ChainedInstrumentation;
import graphql.execution.instrumentation.Instrumentation;
import graphql.execution.instrumentation.dataloader.DataLoaderDispatcherInstrumentation;
import graphql.scalars.ExtendedScalars;
import graphql.schema.GraphQLScalarType;
import graphql.schema.idl.RuntimeWiring;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;

@DgsComponent
public class WiringRegistry {
    @Autowired
    private ApplicationContext applicationContext;

    @DgsRuntimeWiring
    public RuntimeWiring.Builder registryRuntimeWiring(RuntimeWiring.Builder builder) {
        builder
                .scalar(GraphqlTypes.GraphQLLong)
                .scalar(GraphqlTypes.GraphQLDouble)
                .scalar(GraphqlTypes.GraphQLBigDecimal)
                .scalar(GraphqlTypes.GraphQLDate)
                .scalar(GraphqlTypes.GraphQLLocalDateTime)
                .scalar(GraphqlTypes.GraphQLMap)
                .scalar(GraphQLScalarType.newScalar().name("DateTime").description("DateTime Types").coercing(new LocalDateTimeScalar()).build())
                .scalar(ExtendedScalars.Object)
                .scalar(ExtendedScalars.GraphQLChar)
                .scalar(ExtendedScalars.Json)
                .scalar(ExtendedScalars.Url);
        return builder;
    }

    /**
     * ChainedInstrumentation calls its members in list order for each hook.
     */
    @Bean
    public ChainedInstrumentation chainedInstrumentation() {
        // The DataLoaderDispatcherInstrumentation dispatches the per-request loaders during
        // execution, which is what completes the futures the fetchers in this package return from
        // load and loadMany.
        return new ChainedInstrumentation(new Instrumentation[]{
                new DataLoaderDispatcherInstrumentation(),
                new FormationInstrumentation(applicationContext),
                new TimeInstrumentation()
        });
    }

}
