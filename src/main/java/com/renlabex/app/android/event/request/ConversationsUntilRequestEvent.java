/*
 * Typed result event for an "until" conversations request, holding a ConversationsResponse, the
 * originating DispatchRequest and the success flag unchanged.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.response.ConversationsResponse;
import com.renlabex.app.android.utility.DispatchRequest;

public class ConversationsUntilRequestEvent extends AbstractDispatchEvent<ConversationsResponse> {

    public ConversationsUntilRequestEvent(DispatchRequest request, ConversationsResponse response, boolean success) {
        super(request, response, success);
    }

}
