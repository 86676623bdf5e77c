/*
 * Base for upload result events whose response is a TransloaditResponse; it makes success stricter
 * by also inspecting the response body.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.response.TransloaditResponse;
import com.renlabex.app.android.utility.DispatchRequest;

abstract class AbstractTransloaditUploadRequestEvent extends AbstractDispatchEvent<TransloaditResponse> {

    public AbstractTransloaditUploadRequestEvent(DispatchRequest request, TransloaditResponse response, boolean success) {
        super(request, response, success);
    }

    @Override
    public boolean success() {
        // True only if the base flag is set, a response exists and its "error" entry is absent or
        // empty; an entry of "X" makes it false.
        return super.success() && getResponse() != null && (getResponse().get("error") == null || "".equals(getResponse().get("error")));
    }

}
