// Stand-in for the in-house framework, written from its callers.
package com.spring.boxes.lock.starter;

import java.util.Optional;

/**
 * Outcome of {@link LockTemplate#execute}: whether the lock was had (and the action ran), and the
 * action's value.
 */
public class LockResult<T> {

    private final boolean success;

    private final T returnValue;

    public LockResult(boolean success, T returnValue) {
        this.success = success;
        this.returnValue = returnValue;
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * The action's value; empty when the lock was not had or the action returned null.
     */
    public Optional<T> getReturnValue() {
        return Optional.ofNullable(returnValue);
    }
}
