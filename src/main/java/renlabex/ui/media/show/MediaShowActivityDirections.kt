/*
 * Exposes the global navigation actions reachable from the media-show screen, each passing its
 * arguments unchanged to ShowNavigationDirections so both share one definition of every
 * destination and its arguments.
 */
package renlabex.ui.media.show

import androidx.navigation.NavDirections
import renlabex.ShowNavigationDirections
import renlabex.ui.editor.EditorType
import renlabex.ui.show.ShowType

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class MediaShowActivityDirections private constructor() {
  companion object {
    fun actionGlobalToMediaShow(type: MediaShowType): NavDirections = ShowNavigationDirections.actionGlobalToMediaShow(type)

    fun actionGlobalToEditorActivity(editorType: EditorType): NavDirections =
        ShowNavigationDirections.actionGlobalToEditorActivity(editorType)

    fun actionGlobalToShowActivity(showType: ShowType): NavDirections = ShowNavigationDirections.actionGlobalToShowActivity(showType)

    fun actionGlobalToUserListNavigation(): NavDirections = ShowNavigationDirections.actionGlobalToUserListNavigation()

    fun actionGlobalToUserListDialogNavigation(): NavDirections = ShowNavigationDirections.actionGlobalToUserListDialogNavigation()
  }
}
