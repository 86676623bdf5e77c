/*
 * Builds a moment creation body by filling a fresh MomentCreateBodyInner through the companion
 * with method, which also derives the stored date from the caller's date and the current time.
 */
package com.renlabex.common.android.model.request.moment

import com.renlabex.common.android.model.Model
import com.renlabex.common.android.utility.DateUtils
import java.util.Date

class MomentCreateBody : Model() {

    var moment: MomentCreateBodyInner? = null

    class MomentCreateBodyInner : Model() {
        var content: String? = null
        var date: Date? = null
        var childIds: List<String>? = null
        var mediumIds: List<String>? = null
        var recipientIds: List<String>? = null
        /**
         * The three flags default to false when the inner object is built without with.
         */
        var sharedInclusive: Boolean = false
        var sharedWithRenlabex: Boolean = false
        var isMultiple: Boolean = false
    }

    companion object {
        /**
         * date must be non-null despite its type, since the !! below throws NullPointerException
         * on null.
         */
        fun with(
            content: String?,
            date: Date?,
            mediaIds: List<String>,
            childIds: List<String>,
            recipientIds: List<String>?,
            sharedInclusive: Boolean,
            sharedWithRenlabex: Boolean,
            isMultiple: Boolean
        ): MomentCreateBody {
            val momentCreateBody = MomentCreateBody()
            momentCreateBody.moment = MomentCreateBodyInner()
            momentCreateBody.moment!!.content = content
            // The stored date comes from DateUtils.mergeDates with a fresh Date() first and the
            // caller's date second, spread over the DATE_COMPONENTS array.
            momentCreateBody.moment!!.date = DateUtils.mergeDates(
                Date(),
                date!!,
                *DateUtils.DATE_COMPONENTS
            )
            // The mediaIds parameter lands in the field named mediumIds.
            momentCreateBody.moment!!.mediumIds = mediaIds
            momentCreateBody.moment!!.childIds = childIds
            momentCreateBody.moment!!.recipientIds = recipientIds
            momentCreateBody.moment!!.sharedInclusive = sharedInclusive
            momentCreateBody.moment!!.sharedWithRenlabex = sharedWithRenlabex
            momentCreateBody.moment!!.isMultiple = isMultiple
            return momentCreateBody
        }
    }
}
