/*
 * Builds the body for editing a moment. The outer constructor forwards its arguments unchanged
 * into a nested moment object, which turns the captured media into descriptor ids.
 */
package renlabex.data.api.model.request.moment

import java.util.Date
import renlabex.data.api.model.CaptureMedia
import renlabex.data.api.model.Model

class MomentEditBody(
    caption: String,
    date: Date,
    media: List<CaptureMedia>,
    childIds: List<String>,
    recipientIds: List<String>,
    sharedWithAllFamily: Boolean,
    sharedWithEducators: Boolean
) :
    Model() {
    val moment = MomentEditBodyInner(
        caption,
        date,
        media,
        childIds,
        recipientIds,
        sharedWithAllFamily,
        sharedWithEducators
    )

    /**
     * Parameter names here map caption to content and the two sharing flags to sharedInclusive and
     * sharedWithRenlabex, in that order.
     */
    class MomentEditBodyInner(
        content: String,
        date: Date,
        media: List<CaptureMedia>,
        childIds: List<String>,
        recipientIds: List<String>,
        sharedInclusive: Boolean,
        sharedWithRenlabex: Boolean
    ) : Model() {
        val content = content
        val date = date
        val childIds = childIds
        val recipientIds = recipientIds
        val sharedInclusive = sharedInclusive
        val sharedWithRenlabex = sharedWithRenlabex
        // Each CaptureMedia maps to its descriptor id. An item with no descriptor gives a null
        // entry, so the list keeps one entry per media item and may hold nulls.
        val mediumIds = media.map { it.captureMediaDescriptor?.id }
    }
}
