/*
 * Gives the selector screen the app's global navigation actions. Each function forwards to the
 * action of the same name on DashboardNavigationDirections and returns its NavDirections
 * unchanged, so both sources build the same destination and arguments. The private constructor
 * means callers use only the companion functions.
 */
package com.renlabex.education.android.ui.educatorselector

import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.DashboardNavigationDirections
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.show.ShowType

class StoryEducatorSelectorActivityDirections private constructor() {
  companion object {
    fun actionGlobalToCreateDialogFragment(): NavDirections =
        DashboardNavigationDirections.actionGlobalToCreateDialogFragment()

    /**
     * The editorType argument passes through unchanged, and the target action builds the arguments
     * for the editor activity.
     */
    fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToEditorActivity(editorType)

    fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        DashboardNavigationDirections.actionGlobalToShowActivity(showType)

    fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections =
        DashboardNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    fun actionGlobalToNotificationRationaleDialog(): NavDirections =
        DashboardNavigationDirections.actionGlobalToNotificationRationaleDialog()

    /**
     * Returns a direction to this selector activity itself, carrying a new SelectorType that its
     * Args class later reads back.
     */
    fun actionGlobalToStoryEducatorSelectorActivity(selectorType: SelectorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToStoryEducatorSelectorActivity(selectorType)

    fun actionGlobalToStoryActivityShowActivity(storyDescriptor: StoryDescriptor): NavDirections =
        DashboardNavigationDirections.actionGlobalToStoryActivityShowActivity(storyDescriptor)
  }
}
