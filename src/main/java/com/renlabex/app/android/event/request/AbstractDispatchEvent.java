/*
 * Common base for request result events: it pairs the originating DispatchRequest with a typed
 * response and a success flag fixed at construction, while a RetrofitError can be attached later
 * through setError.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.utility.DispatchRequest;

import retrofit.RetrofitError;

public abstract class AbstractDispatchEvent<T> {

    private final T response;
    private final DispatchRequest request;
    private final boolean success;

    /**
     * Not final and not set by the constructor, so it stays null unless setError is called.
     */
    private RetrofitError error;

    public AbstractDispatchEvent(DispatchRequest request, T response, boolean success) {
        this.request = request;
        this.response = response;
        this.success = success;
    }

    public DispatchRequest getRequest() {
        return request;
    }

    public T getResponse() {
        return response;
    }

    public boolean success() {
        return success;
    }

    public RetrofitError getError() {
        return error;
    }

    public void setError(RetrofitError error) {
        this.error = error;
    }

}
