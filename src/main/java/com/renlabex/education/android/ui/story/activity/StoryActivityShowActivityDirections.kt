/*
 * Exposes the navigation actions this screen can trigger as companion functions. Each function
 * forwards its arguments unchanged to the function of the same name on
 * DashboardNavigationDirections and returns the NavDirections it produces. No routing or argument
 * checks happen here, so the behaviour of every action is decided entirely by
 * DashboardNavigationDirections.
 */
package com.renlabex.education.android.ui.story.activity

import androidx.navigation.NavDirections

import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.education.android.DashboardNavigationDirections
import com.renlabex.education.android.ui.editor.EditorType
import com.renlabex.education.android.ui.educatorselector.SelectorType
import com.renlabex.education.android.ui.show.ShowType

/**
 * The private constructor means no instance can be made, so callers only ever use the companion
 * functions.
 */
class StoryActivityShowActivityDirections private constructor() {
  companion object {
    fun actionGlobalToCreateDialogFragment(): NavDirections =
        DashboardNavigationDirections.actionGlobalToCreateDialogFragment()

    fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToEditorActivity(editorType)

    fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        DashboardNavigationDirections.actionGlobalToShowActivity(showType)

    /**
     * The LorbeTraDescriptor is passed through as is, and any validation of it happens only in
     * DashboardNavigationDirections.
     */
    fun actionGlobalToPlanningShowActivity(
            lorbeTraDescriptor: LorbeTraDescriptor): NavDirections =
        DashboardNavigationDirections.
        actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    fun actionGlobalToNotificationRationaleDialog(): NavDirections =
        DashboardNavigationDirections.actionGlobalToNotificationRationaleDialog()

    fun actionGlobalToStoryEducatorSelectorActivity(selectorType: SelectorType): NavDirections =
        DashboardNavigationDirections.
        actionGlobalToStoryEducatorSelectorActivity(selectorType)

    /**
     * Takes a StoryDescriptor, the same type that the args classes in this package carry, so a
     * story screen can be opened from here with another descriptor.
     */
    fun actionGlobalToStoryActivityShowActivity(storyDescriptor: StoryDescriptor): NavDirections =
        DashboardNavigationDirections.actionGlobalToStoryActivityShowActivity(storyDescriptor)
  }
}
