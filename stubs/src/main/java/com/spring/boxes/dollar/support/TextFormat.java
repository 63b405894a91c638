// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.dollar.support;

import org.springframework.util.PropertyPlaceholderHelper;

import java.util.Map;
import java.util.Objects;

/**
 * Fills ${name} placeholders of a template from a map.
 */
public final class TextFormat {

    private static final PropertyPlaceholderHelper HELPER = new PropertyPlaceholderHelper("${", "}", null, true);

    private TextFormat() {
    }

    /**
     * A key mapped to null renders as ""; a placeholder with no key in the map is left as written.
     */
    public static String template(String template, Map<String, Object> args) {
        if (template == null || args == null) {
            return template;
        }
        return HELPER.replacePlaceholders(template,
                name -> args.containsKey(name) ? Objects.toString(args.get(name), "") : null);
    }
}
