/*
 * Hands out the navigation actions that the create dialog can trigger. Each action is delegated to
 * the global action of the same name in DashboardNavigationDirections, and any argument is passed
 * through unchanged. This keeps callers in this package from referring to the dashboard graph
 * class directly.
 */
package com.renlabex.education.android.ui.dashboard.create

import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.DashboardNavigationDirections
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.educatorselector.SelectorType
import com.renlabex.education.android.ui.show.ShowType

/**
 * The private constructor stops instances from being made, so the actions are reached only through
 * the companion functions.
 */
public class CreateDialogFragmentDirections private constructor() {
    public companion object {
        /**
         * This action takes no argument and returns the global action that opens the create dialog
         * itself.
         */
        public fun actionGlobalToCreateDialogFragment(): NavDirections =
            DashboardNavigationDirections.actionGlobalToCreateDialogFragment()

        public fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
            DashboardNavigationDirections.actionGlobalToEditorActivity(editorType)

        public fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
            DashboardNavigationDirections.actionGlobalToShowActivity(showType)

        /**
         * This action passes the LorbeTraDescriptor unchanged to the planning show action.
         */
        public fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
            NavDirections = DashboardNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

        public fun actionGlobalToNotificationRationaleDialog(): NavDirections =
            DashboardNavigationDirections.actionGlobalToNotificationRationaleDialog()

        public fun actionGlobalToStoryEducatorSelectorActivity(selectorType: SelectorType):
            NavDirections =
            DashboardNavigationDirections.actionGlobalToStoryEducatorSelectorActivity(selectorType)

        /**
         * This action forwards the StoryDescriptor unchanged to the story show action.
         */
        public fun actionGlobalToStoryActivityShowActivity(storyDescriptor: StoryDescriptor):
            NavDirections = DashboardNavigationDirections.actionGlobalToStoryActivityShowActivity(
            storyDescriptor)
    }
}
