/*
 * Result event for placing a comment on a story, whose success also depends on the server's own
 * meta flag.
 */
package com.renlabex.app.android.event.request;

import com.renlabex.app.android.model.response.CommentResponse;
import com.renlabex.app.android.utility.DispatchRequest;

public class StoryCommentPlaceRequestEvent extends AbstractDispatchEvent<CommentResponse> {

    public StoryCommentPlaceRequestEvent(DispatchRequest request, CommentResponse response, boolean success) {
        super(request, response, success);
    }

    @Override
    public boolean success() {
        CommentResponse commentResponse = getResponse();

        // All four must hold; a null response or missing meta counts as failure even when the
        // transport reported success.
        return super.success()
                && commentResponse != null
                && commentResponse.meta != null
                && commentResponse.meta.success;
    }

}
