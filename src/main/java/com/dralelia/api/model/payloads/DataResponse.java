package com.dralelia.api.model.payloads;

/**
 * Jom API reply that carries a value: {"status", "data", "errors"}.
 */
public class DataResponse<T> extends StatusResponse {
    private T data;

    public T getData() {
        return data;
    }
}
