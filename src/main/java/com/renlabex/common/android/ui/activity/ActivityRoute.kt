/*
 * Describes where an activity item should navigate. Each subclass pairs the descriptor of one kind
 * of content with an optional destination point that says where inside that content to open.
 * Because the class is sealed, a when over ActivityRoute can cover every case without an else
 * branch.
 */
package com.renlabex.common.android.ui.activity

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.ui.MomentShowDestinationPoint
import com.renlabex.common.android.ui.NoteShowDestinationPoint
import com.renlabex.common.android.ui.PostShowDestinationPoint
import com.renlabex.common.android.ui.StoryShowDestinationPoint

sealed class ActivityRoute {
    /**
     * A null destinationPoint is the default, which leaves the starting position to whatever code
     * handles the route.
     */
    data class Story(
        val descriptor: StoryDescriptor,
        val destinationPoint: StoryShowDestinationPoint? = null
    ) : ActivityRoute()

    /**
     * CommunityPost and Conversation carry the same descriptor and destination types, so only the
     * subclass tells which screen a channel item opens in.
     */
    data class CommunityPost(
        val descriptor: ChannelItemDescriptor,
        val destinationPoint: PostShowDestinationPoint? = null
    ) : ActivityRoute()

    data class Conversation(
        val descriptor: ChannelItemDescriptor,
        val destinationPoint: PostShowDestinationPoint? = null
    ) : ActivityRoute()

    data class Moment(
        val descriptor: MomentDescriptor,
        val destinationPoint: MomentShowDestinationPoint? = null,
    ) : ActivityRoute()

    data class Note(
        val descriptor: NoteDescriptor,
        val destinationPoint: NoteShowDestinationPoint? = null
    ) : ActivityRoute()

    /**
     * LorbeTra takes no destination point, so it always opens at its default position.
     */
    data class LorbeTra(
        val descriptor: LorbeTraDescriptor
    ) : ActivityRoute()
}
