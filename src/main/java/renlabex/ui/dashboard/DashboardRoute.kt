/*
 * Lists the navigation targets the dashboard can request, each carrying the descriptors its
 * destination needs. Being sealed, it lets a router cover every case exhaustively in a when
 * expression.
 */
package renlabex.ui.dashboard

import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor

sealed class DashboardRoute {

    /**
     * It carries no data, so one object instance serves every request.
     */
    data object RequestPostNotificationsPermission : DashboardRoute()

    data class ShowStory(
            val storyDescriptor: StoryDescriptor,
    ) : DashboardRoute()

    data class EditStory(
            val storyDescriptor: StoryDescriptor,
    ) : DashboardRoute()

    data class ShowNote(
            val noteDescriptor: NoteDescriptor,
    ) : DashboardRoute()

    /**
     * The routine type alone is not enough; the specific event descriptor travels with it.
     */
    data class EditRoutine(
            val typeDescriptor: RoutineTypeDescriptor,
            val eventDescriptor: RenvaViaDescriptor,
    ) : DashboardRoute()

    data class ShowChannelItem(
            val itemDescriptor: ChannelItemDescriptor,
    ) : DashboardRoute()
}
