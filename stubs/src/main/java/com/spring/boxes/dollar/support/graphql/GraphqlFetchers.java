// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.graphql;

import com.alibaba.fastjson.JSON;
import com.spring.boxes.dollar.support.graphql.model.FetchDirectiveArgument;

import graphql.language.Argument;
import graphql.language.BooleanValue;
import graphql.language.Directive;
import graphql.language.IntValue;
import graphql.language.StringValue;

import java.math.BigInteger;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * Builds the @aviator and @fetcher directives that TypeRegistry declares.
 */
public final class GraphqlFetchers {

    public static final String AVIATOR = "aviator";

    public static final String FETCHER = "fetcher";

    private GraphqlFetchers() {
    }

    /**
     * @aviator(supply: rule); null for a blank rule.
     */
    public static Directive toAviatorDirective(String fieldRule) {
        if (StringUtils.isBlank(fieldRule)) {
            return null;
        }
        return Directive.newDirective().name(AVIATOR)
                .argument(new Argument("supply", new StringValue(fieldRule))).build();
    }

    /**
     * @fetcher(type, service, supply, aviator, extract); supply is written as JSON text. Null when
     * there is no argument, type or service.
     */
    public static Directive toFetcherDirective(FetchDirectiveArgument argument) {
        if (Objects.isNull(argument) || Objects.isNull(argument.getType()) || StringUtils.isBlank(argument.getService())) {
            return null;
        }
        Directive.Builder builder = Directive.newDirective().name(FETCHER)
                .argument(new Argument("type", new IntValue(BigInteger.valueOf(argument.getType()))))
                .argument(new Argument("service", new StringValue(argument.getService())));
        if (Objects.nonNull(argument.getSupply()) && !argument.getSupply().isEmpty()) {
            builder.argument(new Argument("supply", new StringValue(JSON.toJSONString(argument.getSupply()))));
        }
        if (Objects.nonNull(argument.getAviator())) {
            builder.argument(new Argument("aviator", new BooleanValue(argument.getAviator())));
        }
        if (StringUtils.isNotBlank(argument.getExtract())) {
            builder.argument(new Argument("extract", new StringValue(argument.getExtract())));
        }
        return builder.build();
    }
}
