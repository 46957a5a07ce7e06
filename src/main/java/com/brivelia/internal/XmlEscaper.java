/*
 * Replaces XML special characters with entity references, for text content and, with quotes as
 * well, for attribute values; copyOf applies attribute escaping throughout a map, and null input
 * gives null.
 */
package com.brivelia.internal;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Escapes text for XML content and attribute values.
 */
public class XmlEscaper {

    public static String escapeText(String text) {
        // & is replaced first, so the & of the entities added afterwards is not escaped again:
        // a<b&c becomes a&lt;b&amp;c.
        return text == null ? null : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    public static String escapeAttribute(String value) {
        return value == null ? null : escapeText(value).replace("\"", "&quot;").replace("'", "&apos;");
    }

    /**
     * A copy whose string values, also inside nested maps, are escaped for attributes.
     */
    public static Map<String, Object> copyOf(Map<String, Object> map) {
        if (map == null) {
            return null;
        }
        Map<String, Object> copy = new LinkedHashMap<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Object value = e.getValue();
            if (value instanceof String) {
                value = escapeAttribute((String) value);
            } else if (value instanceof Map) {
                // Values that are neither strings nor maps, such as lists or numbers, go into the
                // copy unchanged as the same objects.
                value = copyOf((Map<String, Object>) value);
            }
            copy.put(e.getKey(), value);
        }
        return copy;
    }
}
