/*
 * Describes, as a closed set of variants, which kind of item an activity entry leads to. Each
 * variant carries that item's descriptor, and every variant except LorbeTra also carries an
 * optional destination point.
 */
package renlabex.ui.activity

import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.ui.MomentShowDestinationPoint
import renlabex.ui.NoteShowDestinationPoint
import renlabex.ui.PostShowDestinationPoint
import renlabex.ui.StoryShowDestinationPoint

/**
 * Because the class is sealed, a `when` expression over ActivityRoute can be exhaustive without an
 * else branch, and adding a variant makes such expressions fail to compile until they handle it.
 */
sealed class ActivityRoute {

    /**
     * The destination point defaults to null, so a route can be built from the descriptor alone.
     */
    data class Note(val descriptor: NoteDescriptor, val destinationPoint: NoteShowDestinationPoint? = null) :
        ActivityRoute()

    data class Story(val descriptor: StoryDescriptor, val destinationPoint: StoryShowDestinationPoint? = null) :
        ActivityRoute()

    data class Moment(val descriptor: MomentDescriptor, val destinationPoint: MomentShowDestinationPoint? = null) :
        ActivityRoute()

    /**
     * LorbeTra is the only variant without a destination point.
     */
    data class LorbeTra(val descriptor: LorbeTraDescriptor) : ActivityRoute()

    /**
     * Conversation and CommunityPost hold the same field types, so only the variant tells them
     * apart. As data classes, two routes with equal fields compare equal.
     */
    data class Conversation(
        val descriptor: ChannelItemDescriptor,
        val destinationPoint: PostShowDestinationPoint? = null,
    ) : ActivityRoute()

    data class CommunityPost(
        val descriptor: ChannelItemDescriptor,
        val destinationPoint: PostShowDestinationPoint? = null,
    ) : ActivityRoute()
}
