package com.brivelia.mobileidlib.util;

/**
 * A slot for one value, shared by whoever is handed the same holder.
 */
public class Holder<T> {

    private T value;

    public Holder() {
    }

    public T get() {
        return value;
    }

    public void set(T value) {
        this.value = value;
    }
}
