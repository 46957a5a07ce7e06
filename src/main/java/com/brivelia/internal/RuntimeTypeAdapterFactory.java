/*
 * Gson factory that maps a base class to registered subclasses through a label kept in one field
 * of each JSON object. Subtypes are registered with of() and then registerSubtype(). When Gson
 * asks for the base type, create() looks up each subtype's ordinary adapter and returns an adapter
 * that reads by the label and writes the label before the subtype's own fields. For example, with
 * field type and a subtype registered as finished, {"type":"finished"} reads as that subtype.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Reads and writes a base type as one of its subtypes, picked by the label in a field of the JSON
 * object.
 */
public class RuntimeTypeAdapterFactory<T> implements TypeAdapterFactory {
    private final Class<T> baseType;
    private final String typeField;
    /**
     * Both maps are filled together by registerSubtype; a repeated label or subtype replaces only
     * the entry keyed by it and leaves the other map's old entry.
     */
    private final Map<String, Class<?>> labelToSubtype = new LinkedHashMap<>();
    private final Map<Class<?>, String> subtypeToLabel = new LinkedHashMap<>();

    private RuntimeTypeAdapterFactory(Class<T> baseType, String typeField) {
        this.baseType = baseType;
        this.typeField = typeField;
    }

    public static <T> RuntimeTypeAdapterFactory<T> of(Class<T> baseType, String typeField) {
        return new RuntimeTypeAdapterFactory<>(baseType, typeField);
    }

    public RuntimeTypeAdapterFactory<T> registerSubtype(Class<? extends T> subtype, String label) {
        labelToSubtype.put(label, subtype);
        subtypeToLabel.put(subtype, label);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(Gson gson, TypeToken<R> type) {
        // Only the exact base class is handled; for any other type, including a registered subtype
        // requested directly, null makes Gson use its next factory.
        if (type.getRawType() != baseType) {
            return null;
        }
        // The delegate maps are built once per create call, so subtypes registered after Gson has
        // cached this adapter are not seen by it.
        final Map<String, TypeAdapter<?>> labelToDelegate = new LinkedHashMap<>();
        final Map<Class<?>, TypeAdapter<?>> subtypeToDelegate = new LinkedHashMap<>();
        for (Map.Entry<String, Class<?>> entry : labelToSubtype.entrySet()) {
            // getDelegateAdapter skips this factory, so a subtype's fields go through its normal
            // adapter instead of looping back here.
            TypeAdapter<?> delegate = gson.getDelegateAdapter(this, TypeToken.get(entry.getValue()));
            labelToDelegate.put(entry.getKey(), delegate);
            subtypeToDelegate.put(entry.getValue(), delegate);
        }
        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                // The whole object is parsed into a tree first, because the label may come after
                // other fields.
                JsonElement element = Streams.parse(in);
                if (element.isJsonNull()) {
                    return null;
                }
                // A JSON value that is not an object fails here with IllegalStateException from
                // getAsJsonObject, not with JsonParseException.
                JsonElement label = element.getAsJsonObject().get(typeField);
                if (label == null) {
                    throw new JsonParseException("Missing " + typeField + " in " + baseType.getSimpleName());
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) labelToDelegate.get(label.getAsString());
                if (delegate == null) {
                    throw new JsonParseException("Unknown " + baseType.getSimpleName() + " " + label.getAsString());
                }
                // The label field stays in the tree that the delegate reads.
                return delegate.fromJsonTree(element);
            }

            @Override
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> delegate = (TypeAdapter<R>) subtypeToDelegate.get(value.getClass());
                String label = subtypeToLabel.get(value.getClass());
                if (delegate == null) {
                    throw new JsonParseException("Unregistered subtype " + value.getClass().getName());
                }
                JsonObject object = new JsonObject();
                // The label goes first; a delegate field with the same name as typeField would
                // replace it in the object.
                object.add(typeField, new JsonPrimitive(label));
                for (Map.Entry<String, JsonElement> e : delegate.toJsonTree(value).getAsJsonObject().entrySet()) {
                    object.add(e.getKey(), e.getValue());
                }
                Streams.write(object, out);
            }
        };
    }
}
