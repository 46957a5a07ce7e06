/*
 * Wraps Gson's own adapter for every type so that each parsed object is checked after reading.
 * Writing passes through unchanged. On read, the object's class and its superclasses are walked,
 * and JsonParseException is thrown when a field marked with any of the three annotations is null.
 */
package com.brivelia.internal;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.reflect.Field;

/**
 * Rejects a parsed object whose fields marked {@link Required}, {@link RequiredField} or
 * {@link Mandatory} are missing.
 */
public class CustomTypeAdapterFactory implements TypeAdapterFactory {

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // getDelegateAdapter skips this factory, so the wrapper never wraps itself; the factory
        // must be registered with Gson for that skip to work.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                T value = delegate.read(in);
                // A JSON null reads as null, which passes; only objects that are present get
                // checked.
                if (value != null) {
                    checkRequired(value);
                }
                return value;
            }
        };
    }

    private static void checkRequired(Object value) {
        // Fields declared on superclasses count too, and Object itself is never inspected.
        // Primitive fields box to non-null values, so they always pass.
        for (Class<?> c = value.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(Required.class) || field.isAnnotationPresent(RequiredField.class)
                        || field.isAnnotationPresent(Mandatory.class)) {
                    try {
                        field.setAccessible(true);
                        if (field.get(value) == null) {
                            throw new JsonParseException("Missing required field " + field.getName()
                                    + " in " + c.getSimpleName());
                        }
                    } catch (IllegalAccessException e) {
                        throw new JsonParseException(e);
                    }
                }
            }
        }
    }
}
