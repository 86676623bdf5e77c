/*
 * Typed result event for a "since" conversations request, holding a ConversationsResponse, the
 * originating DispatchRequest and the success flag unchanged.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.response.ConversationsResponse;
import com.renlabex.app.android.utility.DispatchRequest;

public class ConversationsSinceRequestEvent extends AbstractDispatchEvent<ConversationsResponse> {

    public ConversationsSinceRequestEvent(DispatchRequest request, ConversationsResponse response, boolean success) {
        super(request, response, success);
    }

}
