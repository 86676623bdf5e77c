/*
 * Offers the global navigation actions reachable from the notification rationale dialog, each
 * forwarding its arguments unchanged to the matching DashboardNavigationDirections function and
 * returning that NavDirections. Descriptors and type values such as EditorType, ShowType or
 * StoryDescriptor pass straight through without checks or conversion.
 */
package renlabex.ui.dashboard.notification

import androidx.navigation.NavDirections
import renlabex.DashboardNavigationDirections
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.ui.editor.EditorType
import renlabex.ui.educatorselector.SelectorType
import renlabex.ui.show.ShowType

/**
 * The private constructor forbids instances, so callers reach every action through the companion
 * object.
 */
public class NotificationRationaleDialogFragmentDirections private constructor() {
  public companion object {
    public fun actionGlobalToCreateDialogFragment(): NavDirections =
        DashboardNavigationDirections.actionGlobalToCreateDialogFragment()

    public fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToEditorActivity(editorType)

    public fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        DashboardNavigationDirections.actionGlobalToShowActivity(showType)

    public
        /**
         * Unlike the show action, this one takes a LorbeTraDescriptor and leads to the planning
         * show destination.
         */
        fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections =
        DashboardNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    public fun actionGlobalToNotificationRationaleDialog(): NavDirections =
        DashboardNavigationDirections.actionGlobalToNotificationRationaleDialog()

    public
        /**
         * The SelectorType decides what the story educator selector lists; it is passed through
         * untouched.
         */
        fun actionGlobalToStoryEducatorSelectorActivity(selectorType: SelectorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToStoryEducatorSelectorActivity(selectorType)

    public fun actionGlobalToStoryActivityShowActivity(storyDescriptor: StoryDescriptor):
        NavDirections =
        DashboardNavigationDirections.actionGlobalToStoryActivityShowActivity(storyDescriptor)
  }
}
