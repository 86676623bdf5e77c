/*
 * Exposes the global navigation actions from this screen by forwarding each call, with its
 * argument unchanged, to ShowNavigationDirections. The private constructor means only the
 * companion functions can be used, and each one returns the NavDirections that
 * ShowNavigationDirections builds.
 */
package renlabex.ui.show

import androidx.navigation.NavDirections
import renlabex.ShowNavigationDirections
import renlabex.ui.editor.EditorType
import renlabex.ui.media.show.MediaShowType

class ShowActivityDirections private constructor() {
  companion object {
    fun actionGlobalToMediaShow(type: MediaShowType): NavDirections =
        ShowNavigationDirections.actionGlobalToMediaShow(type)

    fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        ShowNavigationDirections.actionGlobalToEditorActivity(editorType)

    fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        ShowNavigationDirections.actionGlobalToShowActivity(showType)

    fun actionGlobalToUserListNavigation(): NavDirections =
        ShowNavigationDirections.actionGlobalToUserListNavigation()

    fun actionGlobalToUserListDialogNavigation(): NavDirections =
        ShowNavigationDirections.actionGlobalToUserListDialogNavigation()
  }
}
