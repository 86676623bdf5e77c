/*
 * Gives this destination its own entry points to the global dashboard actions. Each function
 * forwards its arguments unchanged to the matching DashboardNavigationDirections function and
 * returns that NavDirections. The private constructor leaves the companion object as the only way
 * in, so callers use these functions and never create an instance.
 */
package renlabex.ui.story.activity

import androidx.navigation.NavDirections
import renlabex.DashboardNavigationDirections
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.ui.editor.EditorType
import renlabex.ui.educatorselector.SelectorType
import renlabex.ui.show.ShowType

class StoryActivityShowActivityDirections private constructor() {
  companion object {
    fun actionGlobalToCreateDialogFragment(): NavDirections =
        DashboardNavigationDirections.actionGlobalToCreateDialogFragment()

    fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToEditorActivity(editorType)

    fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        DashboardNavigationDirections.actionGlobalToShowActivity(showType)

    fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections =
        DashboardNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    fun actionGlobalToNotificationRationaleDialog(): NavDirections =
        DashboardNavigationDirections.actionGlobalToNotificationRationaleDialog()

    fun actionGlobalToStoryEducatorSelectorActivity(selectorType: SelectorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToStoryEducatorSelectorActivity(selectorType)

    /**
     * This global action takes a StoryDescriptor, the same argument type that
     * StoryActivityShowActivityArgs carries.
     */
    fun actionGlobalToStoryActivityShowActivity(storyDescriptor: StoryDescriptor): NavDirections =
        DashboardNavigationDirections.actionGlobalToStoryActivityShowActivity(storyDescriptor)
  }
}
