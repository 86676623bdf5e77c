/*
 * Typed result event for a login request, holding a SessionsResponse, the originating
 * DispatchRequest and the success flag unchanged.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.response.SessionsResponse;
import com.renlabex.app.android.utility.DispatchRequest;

public class LoginRequestEvent extends AbstractDispatchEvent<SessionsResponse> {

    public LoginRequestEvent(DispatchRequest request, SessionsResponse response, boolean success) {
        super(request, response, success);
    }

}
