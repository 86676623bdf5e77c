/*
 * Reads a post preview's creation date, as an Rx mapping function for a stream's map step.
 */
package renlabex.ui.show.variant.post

import io.reactivex.rxjava3.functions.Function
import java.util.Date
import renlabex.data.service.feature.messages.entity.ChannelPostPreview

internal object CreatedAtMapper :
    Function<ChannelPostPreview, Date> {

    override fun apply(it: ChannelPostPreview) = it.createdAt
}
