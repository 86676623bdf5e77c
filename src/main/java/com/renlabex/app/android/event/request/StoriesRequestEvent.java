/*
 * Typed result event for a stories request, holding a StoriesResponse, the originating
 * DispatchRequest and the success flag unchanged.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.response.StoriesResponse;
import com.renlabex.app.android.utility.DispatchRequest;

public class StoriesRequestEvent extends AbstractDispatchEvent<StoriesResponse> {

    public StoriesRequestEvent(DispatchRequest request, StoriesResponse response, boolean success) {
        super(request, response, success);
    }

}
