/*
 * Typed result event for a recipients request, holding a RecipientsResponse, the originating
 * DispatchRequest and the success flag unchanged.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.response.RecipientsResponse;
import com.renlabex.app.android.utility.DispatchRequest;

public class RecipientsRequestEvent extends AbstractDispatchEvent<RecipientsResponse> {

    public RecipientsRequestEvent(DispatchRequest request, RecipientsResponse response, boolean success) {
        super(request, response, success);
    }

}
