// Stand-in for the in-house framework, written from its callers.
package com.springframework.boxes.lock.starter;

/**
 * Outcome of {@link LockTemplate#execute}; same as the other starter's result.
 */
public class LockResult<T> extends com.spring.boxes.lock.starter.LockResult<T> {

    public LockResult(boolean success, T returnValue) {
        super(success, returnValue);
    }
}
