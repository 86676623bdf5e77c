/*
 * Rx Function that maps each ServiceValues snapshot of story comment previews to the integer its
 * count() returns, so a stream of snapshots becomes a stream of counts.
 */
package com.renlabex.education.android.data.service.story.show.comments

import com.renlabex.common.android.data.service.feature.story.comments.StoryCommentDescriptor
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.education.android.data.service.story.entity.comments.StoryCommentPreview

import io.reactivex.rxjava3.functions.Function

internal object ServiceValuesCount :
    Function<ServiceValues<StoryCommentDescriptor, StoryCommentPreview>, Int> {

    override fun apply(values: ServiceValues<StoryCommentDescriptor, StoryCommentPreview>): Int {
        return values.count()
    }
}
