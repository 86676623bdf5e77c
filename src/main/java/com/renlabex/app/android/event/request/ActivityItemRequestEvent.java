/*
 * Result event for an activity item fetch; ConversationFragment builds requests that emit it and
 * unwraps the generic Model it carries.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.Model;
import com.renlabex.app.android.utility.DispatchRequest;

public class ActivityItemRequestEvent extends AbstractDispatchEvent<Model> {

    public ActivityItemRequestEvent(DispatchRequest request, Model response, boolean success) {
        super(request, response, success);
    }

}
