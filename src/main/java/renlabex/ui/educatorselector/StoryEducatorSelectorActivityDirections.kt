/*
 * Exposes the global navigation actions to code in the story educator selector activity. Each
 * function forwards its arguments unchanged to DashboardNavigationDirections and returns the
 * NavDirections that call builds. The private constructor leaves the companion functions as the
 * only entry points.
 */
package renlabex.ui.educatorselector

import androidx.navigation.NavDirections
import renlabex.DashboardNavigationDirections
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.ui.editor.EditorType
import renlabex.ui.show.ShowType

class StoryEducatorSelectorActivityDirections private constructor() {
  companion object {
    /**
     * Two of these actions take no argument, and each of the other five takes exactly one typed
     * value.
     */
    public fun actionGlobalToCreateDialogFragment(): NavDirections =
        DashboardNavigationDirections.actionGlobalToCreateDialogFragment()

    public fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToEditorActivity(editorType)

    public fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        DashboardNavigationDirections.actionGlobalToShowActivity(showType)

    public fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections =
        DashboardNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    public fun actionGlobalToNotificationRationaleDialog(): NavDirections =
        DashboardNavigationDirections.actionGlobalToNotificationRationaleDialog()

    /**
     * Takes a SelectorType, the same type that StoryEducatorSelectorActivityArgs requires as its
     * only argument.
     */
    public fun actionGlobalToStoryEducatorSelectorActivity(selectorType: SelectorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToStoryEducatorSelectorActivity(selectorType)

    public fun actionGlobalToStoryActivityShowActivity(storyDescriptor: StoryDescriptor):
        NavDirections =
        DashboardNavigationDirections.actionGlobalToStoryActivityShowActivity(storyDescriptor)
  }
}
