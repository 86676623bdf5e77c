/*
 * Sealed, parcelable set of targets a comment can attach to, each case wrapping the descriptor of
 * its post, story, moment or note, so a when over the type must cover every target.
 */
package com.renlabex.education.android.data.service.comments

import android.os.Parcelable
import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import kotlinx.parcelize.Parcelize

sealed class CommentRequestType : Parcelable {

    /**
     * Only Story overrides this; every other case reports false.
     */
    open val isChildReflection: Boolean = false

    @Parcelize
    data class Post(
        val itemDescriptor: ChannelItemDescriptor,
    ) : CommentRequestType()

    /**
     * isChildReflection is a constructor value here, so it takes part in equality between Story
     * requests.
     */
    @Parcelize
    data class Story(
        val storyDescriptor: StoryDescriptor,
        override val isChildReflection: Boolean,
    ) : CommentRequestType()

    @Parcelize
    data class Moment(
        val momentDescriptor: MomentDescriptor,
    ) : CommentRequestType()

    @Parcelize
    data class Note(
        val noteDescriptor: NoteDescriptor,
    ) : CommentRequestType()
}
