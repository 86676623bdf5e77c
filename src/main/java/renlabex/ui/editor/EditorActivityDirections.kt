/*
 * Offers the global navigation actions reachable from the editor activity, each forwarding its
 * argument unchanged to the matching ShowNavigationDirections function and returning that
 * NavDirections. The private constructor forbids instances, so all calls go through the companion
 * object; the two user list actions take no arguments.
 */
package renlabex.ui.editor

import androidx.navigation.NavDirections
import renlabex.ShowNavigationDirections
import renlabex.ui.media.show.MediaShowType
import renlabex.ui.show.ShowType

public class EditorActivityDirections private constructor() {
  public companion object {
    public fun actionGlobalToMediaShow(type: MediaShowType): NavDirections =
        ShowNavigationDirections.actionGlobalToMediaShow(type)

    public fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        ShowNavigationDirections.actionGlobalToEditorActivity(editorType)

    public fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        ShowNavigationDirections.actionGlobalToShowActivity(showType)

    public fun actionGlobalToUserListNavigation(): NavDirections =
        ShowNavigationDirections.actionGlobalToUserListNavigation()

    public fun actionGlobalToUserListDialogNavigation(): NavDirections =
        ShowNavigationDirections.actionGlobalToUserListDialogNavigation()
  }
}
