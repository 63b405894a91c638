// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.graphql;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.spring.boxes.dollar.enums.ListTypeEnum;
import com.spring.boxes.dollar.support.graphql.scalar.LocalDateTimeScalar;

import graphql.Scalars;
import graphql.language.InputValueDefinition;
import graphql.language.ListType;
import graphql.language.StringValue;
import graphql.language.Type;
import graphql.language.TypeName;
import graphql.scalars.ExtendedScalars;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;
import graphql.schema.GraphQLScalarType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.apache.commons.lang3.StringUtils;

/**
 * Scalar implementations named as the schema declares them, and the language types built from
 * stored field rows.
 */
public final class GraphqlTypes {

    public static final GraphQLScalarType GraphQLLong = ExtendedScalars.GraphQLLong;

    public static final GraphQLScalarType GraphQLBigDecimal = ExtendedScalars.GraphQLBigDecimal;

    public static final GraphQLScalarType GraphQLDouble = GraphQLScalarType.newScalar()
            .name("Double").description("Double").coercing(Scalars.GraphQLFloat.getCoercing()).build();

    public static final GraphQLScalarType GraphQLLocalDate = ExtendedScalars.newAliasedScalar("LocalDate")
            .aliasedScalar(ExtendedScalars.Date).build();

    public static final GraphQLScalarType GraphQLLocalTime = GraphQLScalarType.newScalar()
            .name("LocalTime").description("LocalTime as HH:mm:ss").coercing(new LocalTimeCoercing()).build();

    public static final GraphQLScalarType GraphQLMap = ExtendedScalars.newAliasedScalar("Map")
            .aliasedScalar(ExtendedScalars.Object).build();

    public static final GraphQLScalarType GraphQLLocalDateTime = GraphQLScalarType.newScalar()
            .name("LocalDateTime").description("LocalDateTime").coercing(new LocalDateTimeScalar()).build();

    public static final GraphQLScalarType GraphQLDate = GraphQLScalarType.newScalar()
            .name("Date").description("java.util.Date as yyyy-MM-dd HH:mm:ss").coercing(new DateCoercing()).build();

    private GraphqlTypes() {
    }

    /**
     * The named type, wrapped in a list when listType is ListTypeEnum.YES.
     */
    public static Type<?> getFieldType(Integer listType, String typeName) {
        TypeName type = TypeName.newTypeName(typeName).build();
        return Objects.equals(listType, ListTypeEnum.YES.getValue()) ? ListType.newListType(type).build() : type;
    }

    /**
     * Reads a JSON list of {name, typeName, listType}; blank text gives no arguments.
     */
    public static List<InputValueDefinition> toInputValueDefinition(String argumentJson) {
        List<InputValueDefinition> list = new ArrayList<>();
        if (StringUtils.isBlank(argumentJson)) {
            return list;
        }
        JSONArray array = JSON.parseArray(argumentJson);
        for (int i = 0; i < array.size(); i++) {
            JSONObject one = array.getJSONObject(i);
            list.add(InputValueDefinition.newInputValueDefinition().name(one.getString("name"))
                    .type(getFieldType(one.getInteger("listType"), one.getString("typeName"))).build());
        }
        return list;
    }

    private static class LocalTimeCoercing implements Coercing<LocalTime, String> {

        @Override
        public String serialize(Object input) throws CoercingSerializeException {
            if (input instanceof LocalTime) {
                return input.toString();
            }
            throw new CoercingSerializeException("Expected a LocalTime but was " + input);
        }

        @Override
        public LocalTime parseValue(Object input) throws CoercingParseValueException {
            try {
                return input instanceof LocalTime ? (LocalTime) input : LocalTime.parse(String.valueOf(input));
            } catch (DateTimeParseException e) {
                throw new CoercingParseValueException("Invalid time: " + input, e);
            }
        }

        @Override
        public LocalTime parseLiteral(Object input) throws CoercingParseLiteralException {
            if (input instanceof StringValue) {
                return parseValue(((StringValue) input).getValue());
            }
            throw new CoercingParseLiteralException("Expected a time string literal but was " + input);
        }
    }

    private static class DateCoercing implements Coercing<Date, String> {

        private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

        @Override
        public String serialize(Object input) throws CoercingSerializeException {
            if (input instanceof Date) {
                return new SimpleDateFormat(PATTERN).format((Date) input);
            }
            if (input instanceof LocalDateTime) {
                return new SimpleDateFormat(PATTERN).format(Date.from(((LocalDateTime) input).atZone(ZoneId.systemDefault()).toInstant()));
            }
            if (input instanceof LocalDate) {
                return serialize(((LocalDate) input).atStartOfDay());
            }
            throw new CoercingSerializeException("Expected a Date but was " + input);
        }

        @Override
        public Date parseValue(Object input) throws CoercingParseValueException {
            if (input instanceof Date) {
                return (Date) input;
            }
            if (input instanceof Number) {
                return new Date(((Number) input).longValue());
            }
            return parse(String.valueOf(input));
        }

        @Override
        public Date parseLiteral(Object input) throws CoercingParseLiteralException {
            if (input instanceof StringValue) {
                return parse(((StringValue) input).getValue());
            }
            throw new CoercingParseLiteralException("Expected a date string literal but was " + input);
        }

        private static Date parse(String text) {
            try {
                return new SimpleDateFormat(PATTERN).parse(text);
            } catch (ParseException e) {
                throw new CoercingParseValueException("Invalid date: " + text, e);
            }
        }
    }
}
