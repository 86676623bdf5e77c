/*
 * Wraps story upload failures and turns them into diagnostics and a user-facing message.
 * ShouldFailException records whether media or content failed, the Retrofit failure kind
 * (UNEXPECTED unless given), and optionally the request body. report writes the response status,
 * headers and body, plus the request body, to the Crashlytics log, then logs the exception itself.
 * toastError picks a localised string by media or content and by kind, fills in page numbers and
 * any HTTP status, and shows it as a long Coast toast.
 */
package com.renlabex.app.android.utility;

import android.util.Log;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.view.Coast;

import java.io.FileNotFoundException;
import java.io.IOException;

import okio.ByteString;

import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedInput;

public class SubmitControllerErrorHandler {
    private SubmitControllerErrorHandler() {
    }

    public static final class ShouldFailException extends Exception {
        private static final String LOG_TAG = "ShouldFailException";

        private final boolean isMedia;
        private final RetrofitError.Kind failureKind;
        private final String requestBody;

        public ShouldFailException(boolean isMedia, Exception cause) {
            this(isMedia, cause, RetrofitError.Kind.UNEXPECTED);
        }

        public ShouldFailException(boolean isMedia, Exception cause, RetrofitError.Kind kind) {
            this(isMedia, cause, kind, null);
        }

        public ShouldFailException(boolean isMedia, Exception cause, RetrofitError.Kind kind, String requestBody) {
            // With media true and kind NETWORK the message is "[NETWORK]: Uploading media failed."
            super("[" + kind + "]: Uploading " + ((isMedia) ? "media" : "content") + " failed.", cause);
            this.requestBody = requestBody;
            this.isMedia = isMedia;
            this.failureKind = kind;
        }

        /**
         * The log lines are written before logException so they accompany the exception report.
         */
        public void report() {
            Crashlytics.log(Log.ERROR, LOG_TAG, "Failed to upload " + ((isMedia) ? "media" : "content"));
            Throwable cause = getCause();
            if (cause instanceof RetrofitError) {
                Response response = ((RetrofitError) cause).getResponse();
                // When the error carries no response, status, headers and body are each logged as
                // "null".
                Crashlytics.log(Log.ERROR, LOG_TAG, "Response: " + ((response != null) ? (response.getStatus() + " " + response.getReason()) : "null"));
                Crashlytics.log(Log.ERROR, LOG_TAG, "Response headers: " + ((response != null) ? Json.toJson(response.getHeaders()) : "null"));
                reportBody((response != null) ? response.getBody() : null);
            } else {
                Crashlytics.log(Log.ERROR, LOG_TAG, "Unknown error of type: " + ((cause != null) ? cause.getClass().getName() : "null"));
            }
            if (requestBody != null) {
                Crashlytics.log(Log.ERROR, LOG_TAG, "Request body: " + requestBody);
            }
            Crashlytics.logException(this);
        }

        private void reportBody(TypedInput body) {
            String result = "null";
            if (body != null) {
                try {
                    // Reads exactly body.length() bytes, narrowed to int, and decodes them as
                    // UTF-8. An IOException leaves "null" as the logged body.
                    ByteString bs = ByteString.read(body.in(), (int) body.length());
                    result = bs.utf8();
                } catch (IOException ignored) {
                }
            }
            Crashlytics.log(Log.ERROR, LOG_TAG, "Response body: " + result);
        }
    }

    public static void toastError(ShouldFailException e, int totalPages, int pageNumber) {
        String errorString;
        if (e.isMedia) {
            // A missing local file shows the exception's own message instead of a page-specific
            // string.
            if (e.getCause() instanceof FileNotFoundException) {
                errorString = e.getMessage();
            } else {
                // Media strings take only the page number, while content strings also take
                // totalPages; the HTTP variants add the status code last.
                switch (e.failureKind) {
                    case NETWORK:
                        errorString = getErrorString(R.string.creation_upload_failed_error_media_network, pageNumber);
                        break;
                    case HTTP:
                        errorString = getErrorString(R.string.creation_upload_failed_error_media_http, pageNumber, unwrapHttpStatus(e.getCause()));
                        break;
                    default:
                        errorString = getErrorString(R.string.creation_upload_failed_error_media_unexpected, pageNumber);
                        break;
                }
            }
        } else {
            switch (e.failureKind) {
                case NETWORK:
                    errorString = getErrorString(R.string.creation_upload_failed_error_content_network, pageNumber, totalPages);
                    break;
                case HTTP:
                    errorString = getErrorString(R.string.creation_upload_failed_error_content_http, pageNumber, totalPages, unwrapHttpStatus(e.getCause()));
                    break;
                default:
                    errorString = getErrorString(R.string.creation_upload_failed_error_content_unexpected, pageNumber, totalPages);
                    break;
            }
        }
        Coast.makeText(RenlabexApp.getApplication(), errorString, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns -1 when the cause is not a RetrofitError.
     */
    private static int unwrapHttpStatus(Throwable cause) {
        if (cause instanceof RetrofitError) {
            return ((RetrofitError) cause).getResponse().getStatus();
        }
        return -1;
    }

    /**
     * The varargs are applied as format arguments through Context.getString(int, Object...).
     */
    private static String getErrorString(final int stringResource, final Object... formatArgs) {
        return (formatArgs != null)
                ? RenlabexApp.getApplication().getString(stringResource, formatArgs)
                : RenlabexApp.getApplication().getString(stringResource);
    }
}
