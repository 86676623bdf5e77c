/*
 * Typed result event for a story upload, holding a generic Model, the originating DispatchRequest
 * and the success flag unchanged.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.Model;
import com.renlabex.app.android.utility.DispatchRequest;

public class StoryUploadRequestEvent extends AbstractDispatchEvent<Model> {

    public StoryUploadRequestEvent(DispatchRequest request, Model response, boolean success) {
        super(request, response, success);
    }

}
