/*
 * Lists the navigation destinations the dashboard can ask its screen to open; each case carries
 * the descriptor the target needs, except the notification permission request.
 */
package com.renlabex.education.android.ui.dashboard

import com.renlabex.common.android.data.service.feature.messages.entity.ChannelItemDescriptor
import com.renlabex.common.android.data.service.feature.note.entity.NoteDescriptor
import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor

/**
 * Being sealed, a when over these routes must cover every case declared here.
 */
sealed class DashboardRoute {
  data class ShowStory(val storyDescriptor: StoryDescriptor) : DashboardRoute()

  data class ShowNote(val noteDescriptor: NoteDescriptor) : DashboardRoute()

  data class EditStory(val storyDescriptor: StoryDescriptor) : DashboardRoute()

  data class ShowChannelItem(val itemDescriptor: ChannelItemDescriptor) : DashboardRoute()

  /**
   * Editing a routine needs both the routine type and the descriptor of the specific event.
   */
  data class EditRoutine(
    val typeDescriptor: RoutineTypeDescriptor,
    val eventDescriptor: RenvaViaDescriptor
  ) : DashboardRoute()

  /**
   * Holds no data, so one shared object serves every request.
   */
  data object RequestPostNotificationsPermission : DashboardRoute()
}
