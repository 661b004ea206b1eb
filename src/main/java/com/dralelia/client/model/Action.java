package com.dralelia.client.model;

/**
 * Work for a handler, handed through the view models' streams and run on whichever handler
 * takes it.
 */
public interface Action<T> {
    void invoke(T target);
}
