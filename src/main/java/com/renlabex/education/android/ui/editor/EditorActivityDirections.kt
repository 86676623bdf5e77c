/*
 * Exposes the dashboard's global navigation actions under the editor's name. Code in the editor
 * can then build NavDirections for the create dialog, the notification rationale dialog, editors,
 * show screens, story screens and the educator selector without referring to the dashboard graph
 * directly. Every function forwards its arguments unchanged to DashboardNavigationDirections and
 * returns its result.
 */
package com.renlabex.education.android.ui.editor

import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.DashboardNavigationDirections
import com.renlabex.education.android.ui.educatorselector.SelectorType
import com.renlabex.education.android.ui.show.ShowType

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class EditorActivityDirections private constructor() {
  companion object {
    fun actionGlobalToCreateDialogFragment(): NavDirections =
        DashboardNavigationDirections.actionGlobalToCreateDialogFragment()

    fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToEditorActivity(editorType)

    fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        DashboardNavigationDirections.actionGlobalToShowActivity(showType)

    fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections = DashboardNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    fun actionGlobalToNotificationRationaleDialog(): NavDirections =
        DashboardNavigationDirections.actionGlobalToNotificationRationaleDialog()

    fun actionGlobalToStoryEducatorSelectorActivity(selectorType: SelectorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToStoryEducatorSelectorActivity(selectorType)

    fun actionGlobalToStoryActivityShowActivity(storyDescriptor: StoryDescriptor): NavDirections =
        DashboardNavigationDirections.actionGlobalToStoryActivityShowActivity(storyDescriptor)
  }
}
