/*
 * Typed result event for a drafts request, holding a StoriesResponse, the originating
 * DispatchRequest and the success flag unchanged.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.response.StoriesResponse;
import com.renlabex.app.android.utility.DispatchRequest;

public class DraftsRequestEvent extends AbstractDispatchEvent<StoriesResponse> {

    public DraftsRequestEvent(DispatchRequest request, StoriesResponse response, boolean success) {
        super(request, response, success);
    }

}
