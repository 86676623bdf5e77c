/*
 * Maps loaded comment values to the number ServiceValues.count() reports, turning a stream of
 * values into a stream of totals.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostCommentPreview
import io.reactivex.rxjava3.functions.Function

internal object ValuesCounter :
    Function<ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>, Int> {
    override fun apply(values: ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>): Int {
        return values.count()
    }
}
