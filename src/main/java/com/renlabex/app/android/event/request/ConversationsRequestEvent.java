/*
 * Typed result event for a conversations list request, holding a ConversationsResponse, the
 * originating DispatchRequest and the success flag unchanged.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.response.ConversationsResponse;
import com.renlabex.app.android.utility.DispatchRequest;

public class ConversationsRequestEvent extends AbstractDispatchEvent<ConversationsResponse> {

    public ConversationsRequestEvent(DispatchRequest request, ConversationsResponse response, boolean success) {
        super(request, response, success);
    }

}
