/*
 * Packages a list of comment previews into ServiceValues, supplying postCommentDescriptor as the
 * function that gives each preview its PostCommentDescriptor.
 */
package com.renlabex.education.android.data.service.feature.messages.post.comments

import com.renlabex.common.android.data.service.feature.messages.entity.PostCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.feature.messages.entity.ChannelPostCommentPreview
import com.renlabex.education.android.data.service.feature.messages.entity.ConcreteChannelPostCommentPreview
import io.reactivex.rxjava3.functions.Function

internal object PreviewsToServiceValues :
    Function<List<ConcreteChannelPostCommentPreview>, ServiceValues<PostCommentDescriptor, ChannelPostCommentPreview>> {
    /**
     * The property reference is declared on ChannelPostCommentPreview, so the concrete previews
     * are read through that supertype.
     */
    override fun apply(previews: List<ConcreteChannelPostCommentPreview>) =
        ServiceValues(previews, ChannelPostCommentPreview::postCommentDescriptor)
}
