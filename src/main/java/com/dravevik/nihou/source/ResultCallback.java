/*
 * Abstract callback that receives one result of type T through onResult.
 */
package com.dravevik.nihou.source;

public abstract class ResultCallback<T> {
    public abstract void onResult(T result);
}
