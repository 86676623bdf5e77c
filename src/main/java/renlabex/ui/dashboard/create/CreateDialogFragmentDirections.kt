/*
 * Exposes companion functions that each forward to the same-named function of
 * DashboardNavigationDirections and return its NavDirections unchanged, so code in this package
 * can reach the dashboard's global actions through this type.
 */
package renlabex.ui.dashboard.create

import androidx.navigation.NavDirections
import renlabex.DashboardNavigationDirections
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.ui.editor.EditorType
import renlabex.ui.educatorselector.SelectorType
import renlabex.ui.show.ShowType

@Suppress("unused")
public class CreateDialogFragmentDirections private constructor() {
  /**
   * The functions are called on the class itself, and the private constructor means no instance
   * can ever be made.
   */
  public companion object {
    public fun actionGlobalToCreateDialogFragment(): NavDirections =
        DashboardNavigationDirections.actionGlobalToCreateDialogFragment()

    public fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        DashboardNavigationDirections.actionGlobalToEditorActivity(editorType)

    public fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        DashboardNavigationDirections.actionGlobalToShowActivity(showType)

    /**
     * Each argument is passed through as is, and the parameter types are non-null, so a null
     * descriptor or type can't reach the target.
     */
    public fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections = DashboardNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    public fun actionGlobalToNotificationRationaleDialog(): NavDirections =
        DashboardNavigationDirections.actionGlobalToNotificationRationaleDialog()

    public fun actionGlobalToStoryEducatorSelectorActivity(selectorType: SelectorType):
        NavDirections = DashboardNavigationDirections.actionGlobalToStoryEducatorSelectorActivity(selectorType)

    public fun actionGlobalToStoryActivityShowActivity(storyDescriptor: StoryDescriptor):
        NavDirections = DashboardNavigationDirections.actionGlobalToStoryActivityShowActivity(storyDescriptor)
  }
}
