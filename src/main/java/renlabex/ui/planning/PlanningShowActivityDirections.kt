/*
 * Offers static factories for NavDirections that forward unchanged to
 * PlannningShowNavigationDirections. They cover the global actions to the show activity, to a
 * planning show activity for a given LorbeTraDescriptor, and to the media show screen. The private
 * constructor means the companion object is the only way to use them.
 */
package renlabex.ui.planning

import androidx.navigation.NavDirections
import renlabex.PlannningShowNavigationDirections
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.ui.media.show.MediaShowType
import renlabex.ui.show.ShowType

class PlanningShowActivityDirections private constructor() {
  companion object {
    fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        PlannningShowNavigationDirections.actionGlobalToShowActivity(showType)

    fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections =
        PlannningShowNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    fun actionGlobalToMediaShow(type: MediaShowType): NavDirections =
        PlannningShowNavigationDirections.actionGlobalToMediaShow(type)
  }
}
