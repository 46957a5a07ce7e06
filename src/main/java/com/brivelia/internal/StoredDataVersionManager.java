/*
 * Collects one instance of each registered StoredDataVersion class and orders them by simple class
 * name, so the order is lexicographic, for example DataV1, DataV10, DataV2. getLatest is the last
 * in that order, and findLatestPresent walks backward to the newest version holding data.
 */
package com.brivelia.internal;

import android.content.Context;

import com.brivelia.identity.impl.log.StoredDataVersionInitializedTrace;
import com.brivelia.identity.log.Tracer;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class StoredDataVersionManager {


    private List<StoredDataVersion> versions;
    private Tracer tracer;

    /**
     * Needs a public constructor taking Context; any failure becomes a RuntimeException naming the
     * class, which aborts the manager's constructor.
     */
    private static StoredDataVersion instantiate(Class<?> cls, Context context) {
        try {
            Constructor<?> constructor = cls.getConstructor(Context.class);
            return (StoredDataVersion) constructor.newInstance(context);
        } catch (Exception e) {
            throw new RuntimeException("Can't build data: " + cls.getName(), e);
        }
    }

    public StoredDataVersionManager(Context context, Tracer tracer) {
        this.tracer = tracer;
        versions = new ArrayList<>();

        for (Class<?> clazz: ClassRegistry.getClasses()) {
            if (StoredDataVersion.class.isAssignableFrom(clazz)) {
                versions.add(instantiate(clazz, context));
            }
        }

        Collections.sort(versions, (source, target) -> {
            return source.getClass().getSimpleName().compareTo(target.getClass().getSimpleName());
        });
    }

    /**
     * Returns null when no version has data; otherwise the iterator sits just before the found
     * version, so next() yields it again and previous() moves to older versions.
     */
    public Iterator<StoredDataVersion> findLatestPresent() {
        ListIterator<StoredDataVersion> it = versions.listIterator(versions.size());
        while (it.hasPrevious()) {
            StoredDataVersion data = it.previous();
            if (data.hasData()) return it;
        }
        return null;
    }

    public StoredDataVersion getLatest() {
        // Throws when no version classes were registered.
        return versions.get(versions.size() - 1);
    }

    public void clearAll() throws Exception {
        for (StoredDataVersion ver : versions) {
            ver.clear();
        }
        // Traced only after every version has been cleared.
        tracer.trace(new StoredDataVersionInitializedTrace(getLatest()));
    }

}
