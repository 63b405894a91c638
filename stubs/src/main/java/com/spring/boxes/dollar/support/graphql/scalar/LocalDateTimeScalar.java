// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support.graphql.scalar;

import graphql.language.StringValue;
import graphql.schema.Coercing;
import graphql.schema.CoercingParseLiteralException;
import graphql.schema.CoercingParseValueException;
import graphql.schema.CoercingSerializeException;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Date;

/**
 * LocalDateTime written as "yyyy-MM-dd HH:mm:ss"; ISO text ("2024-01-02T03:04:05") is read too.
 */
public class LocalDateTimeScalar implements Coercing<LocalDateTime, String> {

    private static final DateTimeFormatter FORMATTER = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    @Override
    public String serialize(Object input) throws CoercingSerializeException {
        if (input instanceof LocalDateTime) {
            return ((LocalDateTime) input).format(FORMATTER);
        }
        if (input instanceof LocalDate) {
            return ((LocalDate) input).atStartOfDay().format(FORMATTER);
        }
        if (input instanceof Date) {
            return LocalDateTime.ofInstant(((Date) input).toInstant(), ZoneId.systemDefault()).format(FORMATTER);
        }
        if (input instanceof String) {
            return parse((String) input).format(FORMATTER);
        }
        throw new CoercingSerializeException("Expected a LocalDateTime but was " + input);
    }

    @Override
    public LocalDateTime parseValue(Object input) throws CoercingParseValueException {
        if (input instanceof LocalDateTime) {
            return (LocalDateTime) input;
        }
        if (input instanceof String) {
            return parse((String) input);
        }
        throw new CoercingParseValueException("Expected a date-time string but was " + input);
    }

    @Override
    public LocalDateTime parseLiteral(Object input) throws CoercingParseLiteralException {
        if (input instanceof StringValue) {
            return parse(((StringValue) input).getValue());
        }
        throw new CoercingParseLiteralException("Expected a date-time string literal but was " + input);
    }

    private static LocalDateTime parse(String text) {
        try {
            return text.indexOf('T') > 0 ? LocalDateTime.parse(text) : LocalDateTime.parse(text, FORMATTER);
        } catch (DateTimeParseException e) {
            throw new CoercingParseValueException("Invalid date-time: " + text, e);
        }
    }
}
