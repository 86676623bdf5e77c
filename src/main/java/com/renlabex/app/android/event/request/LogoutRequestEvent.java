/*
 * Typed result event for a logout request, holding a generic Model, the originating
 * DispatchRequest and the success flag unchanged.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.Model;
import com.renlabex.app.android.utility.DispatchRequest;

public class LogoutRequestEvent extends AbstractDispatchEvent<Model> {

    public LogoutRequestEvent(DispatchRequest request, Model response, boolean success) {
        super(request, response, success);
    }

}
