/*
 * Builds a moment edit body whose constructor forwards everything into MomentEditBodyInner; the
 * inner class keeps the media only as a list of ids derived at construction.
 */
package com.renlabex.common.android.model.request.moment

import com.renlabex.common.android.model.CaptureMedia
import com.renlabex.common.android.model.Model
import com.renlabex.common.android.utility.Sequence
import java.util.Date

class MomentEditBody(
    caption: String,
    date: Date,
    media: List<CaptureMedia>,
    childIds: List<String>,
    recipientIds: List<String>,
    sharedWithAllFamily: Boolean,
    sharedWithEducators: Boolean
) : Model() {

    val moment: MomentEditBodyInner

    init {
        // The wider constructor names map onto the inner field names: caption to content,
        // sharedWithAllFamily to sharedInclusive, sharedWithEducators to sharedWithRenlabex.
        moment = MomentEditBodyInner(
            caption,
            date,
            media,
            childIds,
            recipientIds,
            sharedWithAllFamily,
            sharedWithEducators
        )
    }

    /**
     * media is a plain constructor parameter, not a property, so only mediumIds is kept on the
     * instance.
     */
    class MomentEditBodyInner(
        val content: String,
        val date: Date,
        media: List<CaptureMedia>,
        val childIds: List<String>,
        val recipientIds: List<String>,
        val sharedInclusive: Boolean,
        val sharedWithRenlabex: Boolean
    ) : Model() {
        val mediumIds: List<String>

        init {
            // Each CaptureMedia is mapped through Sequence to its captureMediaDescriptor id; a
            // null descriptor makes the !! throw NullPointerException and the whole constructor
            // fails.
            mediumIds = Sequence
                .of(media)
                .map { it.captureMediaDescriptor!!.id() }
        }
    }
}
