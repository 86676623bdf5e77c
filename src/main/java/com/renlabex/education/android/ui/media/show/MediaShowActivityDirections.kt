/*
 * Offers the global navigation actions for the media show screen by passing each argument
 * unchanged to PlannningShowNavigationDirections and returning its NavDirections. The private
 * constructor leaves only the companion functions usable.
 */
package com.renlabex.education.android.ui.media.show

import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.education.android.PlannningShowNavigationDirections
import com.renlabex.education.android.ui.show.ShowType

class MediaShowActivityDirections private constructor() {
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
