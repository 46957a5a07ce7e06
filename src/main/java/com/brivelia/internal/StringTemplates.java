/*
 * Replaces each "{name}" placeholder in a template with its value; e.g. filling "/{id}/x" with id
 * set to "v1" gives "/v1/x".
 */
package com.brivelia.internal;

import java.util.Map;

public class StringTemplates {
    public static String fill(String template, Map<String, String> params) {
        // Placeholders are replaced one entry at a time in map iteration order, so a value that
        // itself contains a placeholder may or may not be replaced later.
        for (Map.Entry<String, String> e: params.entrySet()) {
            template = fill(template, e.getKey(), e.getValue());
        }
        return template;
    }

    public static String fill(String template, String name, String value) {
        return template.replace("{" + name + "}", value);
    }
}
