/*
 * Offers the three global navigation actions reachable from the show screen, each delegating
 * unchanged to PlannningShowNavigationDirections. The private constructor means callers use only
 * the companion functions.
 */
package renlabex.ui.editor.valvoLia

import androidx.navigation.NavDirections
import renlabex.PlannningShowNavigationDirections
import renlabex.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import renlabex.ui.media.show.MediaShowType
import renlabex.ui.show.ShowType

class ValvoLiaShowFragmentDirections private constructor() {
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
