package com.dralelia.client.model;

/**
 * A cached value with the time it was stored, in milliseconds.
 */
public class CacheEntry<T> {
    public final T element;
    public final long timestamp;

    public CacheEntry(T element) {
        this.element = element;
        this.timestamp = System.currentTimeMillis();
    }
}
