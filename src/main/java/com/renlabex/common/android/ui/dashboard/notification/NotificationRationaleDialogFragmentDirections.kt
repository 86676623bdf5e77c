/*
 * Gives navigation code for the notification rationale dialog access to the dashboard graph's
 * global actions. Each function delegates to DashboardNavigationDirections and passes its argument
 * through unchanged. The result is a NavDirections object to hand to a NavController.
 */
package com.renlabex.common.android.ui.dashboard.notification

import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.DashboardNavigationDirections
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.educatorselector.SelectorType
import com.renlabex.education.android.ui.show.ShowType

/**
 * The private constructor prevents instances, so callers use the companion functions.
 */
class NotificationRationaleDialogFragmentDirections private constructor() {
  companion object {
    /**
     * Takes no argument, so the create dialog receives none.
     */
    fun actionGlobalToCreateDialogFragment(): NavDirections =
        DashboardNavigationDirections.actionGlobalToCreateDialogFragment()

    fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToEditorActivity(editorType)

    fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        DashboardNavigationDirections.actionGlobalToShowActivity(showType)

    /**
     * Forwards the descriptor as the action argument for the planning show screen.
     */
    fun
        actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections =
        DashboardNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    /**
     * Global actions are reachable from any destination, which includes this dialog itself.
     */
    fun actionGlobalToNotificationRationaleDialog(): NavDirections =
        DashboardNavigationDirections.actionGlobalToNotificationRationaleDialog()

    fun actionGlobalToStoryEducatorSelectorActivity(selectorType: SelectorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToStoryEducatorSelectorActivity(selectorType)

    /**
     * Like the other argument actions, this hands the descriptor to the generated directions
     * as-is.
     */
    fun actionGlobalToStoryActivityShowActivity(storyDescriptor: StoryDescriptor): NavDirections =
        DashboardNavigationDirections.actionGlobalToStoryActivityShowActivity(storyDescriptor)
  }
}
