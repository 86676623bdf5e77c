/*
 * Typed result event for a comment deletion, holding an EmptyResponse, the originating
 * DispatchRequest and the success flag unchanged.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.response.EmptyResponse;
import com.renlabex.app.android.utility.DispatchRequest;

public class CommentDeleteRequestEvent extends AbstractDispatchEvent<EmptyResponse> {

    public CommentDeleteRequestEvent(DispatchRequest request, EmptyResponse response, boolean success) {
        super(request, response, success);
    }

}
