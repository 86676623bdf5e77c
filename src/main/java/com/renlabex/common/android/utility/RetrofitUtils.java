package com.renlabex.common.android.utility;

import okhttp3.ResponseBody;

import retrofit2.Response;
import retrofit2.adapter.rxjava.HttpException;

import timber.log.Timber;

public final class RetrofitUtils {

    /**
     * Given a {@link HttpException}, parses the {@link ResponseBody errorBody()} of its
     * {@link Response} into the given error model.
     *
     * @param throwable error thrown by an {@link rx.Observable Rx Observable}.
     * @param modelClass error model we expect to parse from response.
     * @param <T> type of error model.
     *
     * @return an error model that contains values unwrapped from the response's error body,
     * or {@code null} if there is none or it could not be parsed.
     */
    public static <T> T unwrapError(final HttpException throwable, final Class<T> modelClass) {
        // Parsing failures are logged and turned into null. This consumes the error body, so it
        // can be read only once.
        try {
            final Response<?> response = throwable.response();
            if (response != null) {
                final ResponseBody body = response.errorBody();
                if (body != null) {
                    return JsonUtils.fromJson(body.charStream(), modelClass);
                }
            }
        } catch (final Exception e) {
            Timber.e(e, "Failed to unwrap response from error throwable");
        }
        return null;
    }

    private RetrofitUtils() {
    }
}
