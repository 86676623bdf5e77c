/*
 * Builds the body for creating a moment, with all fields nested under a moment object and filled
 * in one step by the with factory. Media, child and recipient ids are passed through as given,
 * along with the three sharing and multiplicity flags.
 */
package renlabex.data.api.model.request.moment

import java.util.Date
import renlabex.data.api.model.Model
import renlabex.utility.DateUtils

class MomentCreateBody : Model() {

    var moment: MomentCreateBodyInner? = null

    companion object {

        fun with(
            content: String?,
            date: Date?,
            mediaIds: List<String>,
            childIds: List<String>,
            recipientIds: List<String>?,
            sharedInclusive: Boolean,
            sharedWithRenlabex: Boolean,
            isMultiple: Boolean
        ) = MomentCreateBody().apply {
            moment = MomentCreateBodyInner().apply {
                this.content = content
                // date must be non-null even though the parameter type allows null, because the !!
                // throws NullPointerException otherwise. The sent date comes from
                // DateUtils.mergeDates, applied to the current time and the given date with the
                // DATE_COMPONENTS array spread as varargs.
                this.date = DateUtils.mergeDates(Date(), date!!, *DateUtils.DATE_COMPONENTS)
                this.mediumIds = mediaIds
                this.childIds = childIds
                this.recipientIds = recipientIds
                this.sharedInclusive = sharedInclusive
                this.sharedWithRenlabex = sharedWithRenlabex
                this.isMultiple = isMultiple
            }
        }
    }

    class MomentCreateBodyInner : Model() {
        var content: String? = null
        var date: Date? = null
        var mediumIds: List<String>? = null
        var childIds: List<String>? = null
        var recipientIds: List<String>? = null
        var sharedInclusive = false
        var sharedWithRenlabex = false
        var isMultiple = false
    }
}
