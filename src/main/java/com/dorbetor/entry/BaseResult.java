/*
 * Generic response wrapper holding the result block and a data payload of type T, each with a
 * getter and setter, so callers read the status and the typed data from one object.
 */
package com.dorbetor.entry;

import java.io.Serializable;

/**
 * A response: its "result" block and the typed "data"; each typed response extends BaseResult&lt;X&gt;
 * so that Gson builds its data as X.
 */
public class BaseResult<T> implements Serializable {
    private Result result;
    private T data;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
