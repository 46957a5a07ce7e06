/*
 * Tree of nested maps addressed by slash-separated paths. A leading or trailing slash is ignored,
 * getValue, remove and put walk every segment but the last, and put creates missing intermediate
 * maps as it walks. The root is a ConcurrentHashMap, but maps created by put are plain HashMaps.
 */
package com.brivelia.internal;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PathTree {

    private Map<String, Object> root = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    private Map<String, Object> resolveParent(String path) {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String[] items = path.split("\\/");
        Map<String, Object> parent = root;
        for (int i = 0; i < items.length - 1; i++) {
            if (parent == null) return null;
            parent = (Map<String, Object>) parent.get(items[i]);
        }
        return parent;
    }

    /**
     * Live root map; changes through it show up in later lookups.
     */
    public Map<String, Object> getRoot() {
        return root;
    }

    public Object getValue(String path) {
        Map<String, Object> parent = resolveParent(path);
        if (parent == null) {
            return null;
        }
        // The untrimmed path is fine here: split drops trailing empty strings, and for "/a" the
        // last of ["", "a"] is still "a".
        String lastItem = path.split("\\/")[path.split("\\/").length - 1];
        return parent.get(lastItem);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getMap(String path) {
        // Throws ClassCastException if the value at the path is not a map; getString behaves the
        // same for non-strings.
        return (Map<String, Object>) getValue(path);
    }

    public String getString(String path) {
        return (String) getValue(path);
    }

    public boolean contains(String path) {
        // A key mapped to null in a nested HashMap also counts as absent.
        return getValue(path) != null;
    }

    public boolean remove(String path) {
        Map<String, Object> parent = resolveParent(path);
        if (parent == null) return false;
        String lastItem = path.split("\\/")[path.split("\\/").length - 1];
        // True only when a non-null value was removed; a missing parent or key gives false.
        return parent.remove(lastItem) != null;
    }

    @SuppressWarnings("unchecked")
    public void put(String path, Object value) throws Exception {
        if (path.startsWith("/")) {
            path = path.substring(1);
        }
        if (path.endsWith("/")) {
            path = path.substring(0, path.length() - 1);
        }
        String[] items = path.split("\\/");
        Object obj = root;
        for (int i = 0; i < items.length - 1; i++) {
            if (!(obj instanceof Map)) {
                throw new Exception("Wrong path");
            }
            Map<String, Object> m = (Map<String, Object>) obj;
            obj = m.get(items[i]);
            if (obj == null) {
                obj = new HashMap<String, Object>();
                m.put(items[i], obj);
            }
        }
        if (!(obj instanceof Map)) {
            throw new Exception("Wrong path");
        }
        Map<String, Object> dest = (Map<String, Object>) obj;
        dest.put(items[items.length - 1], value);
    }

    public PathTree() { }

    public PathTree(Map<String, Object> initial) {
        // Copies only the top level; nested maps in initial are shared, and a null key or value at
        // the top level throws NullPointerException.
        root = new ConcurrentHashMap<>(initial);
    }
}
