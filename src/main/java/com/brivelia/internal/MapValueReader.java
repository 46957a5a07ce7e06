/*
 * Static helpers that read map entries, treating a null map like a missing key and reporting
 * failures as InternalException with detail fields.
 */
package com.brivelia.internal;

import com.brivelia.identity.InternalException;

import java.util.HashMap;
import java.util.Map;

public class MapValueReader {

    public static <K,V> V getMandatory(Map<K, V> map, K key) throws Exception {
        V value = map == null ? null : map.get(key);

        if (value == null) {
            throw new InternalException(new HashMap<String,Object>() {{
                put("mandatoryValue", key);
            }});
        }
        return value;
    }

    /**
     * The type check happens in getOptionalTyped, so a wrong type throws there and only a missing
     * value reaches the mandatoryValue error.
     */
    public static <K,V,T extends V> T getMandatoryTyped(Map<K, V> map, K key, Class<T> expected) throws Exception {
        T value = getOptionalTyped(map, key, expected);

        if (value == null) {
            throw new InternalException(new HashMap<String,Object>() {{
                put("mandatoryValue", key);
            }});
        }
        return value;
    }


    /**
     * With map {"n": "5"}, reading "n" as String returns "5", reading it as Integer throws with
     * objectType "5" and expectedType java.lang.Integer, and reading "x" returns null.
     */
    public static <K,V,T extends V> T getOptionalTyped(Map<K, V> map, K key, Class<T> expected) throws Exception {
        V value = map == null ? null : map.get(key);

        if (value == null) {
            return null;
        } else if (!expected.isInstance(value)) {
            throw new InternalException(new HashMap<String,Object>() {{
                put("objectType", value);
                put("expectedType", expected.getName());
            }});
        }
        return expected.cast(value);
    }

}
