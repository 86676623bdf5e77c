/*
 * Gives the show dialog fragment the three global navigation actions. Each one delegates to
 * PlannningShowNavigationDirections with the same argument, so any change to those actions'
 * arguments must be matched here.
 */
package renlabex.ui.editor.valvoLia

import androidx.navigation.NavDirections
import renlabex.PlannningShowNavigationDirections
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.ui.media.show.MediaShowType
import renlabex.ui.show.ShowType

/**
 * The private constructor leaves the companion functions as the only entry points.
 */
class ValvoLiaShowDialogFragmentDirections private constructor() {
  companion object {
    public fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        PlannningShowNavigationDirections.actionGlobalToShowActivity(showType)

    public fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections =
        PlannningShowNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    public fun actionGlobalToMediaShow(type: MediaShowType): NavDirections =
        PlannningShowNavigationDirections.actionGlobalToMediaShow(type)
  }
}
