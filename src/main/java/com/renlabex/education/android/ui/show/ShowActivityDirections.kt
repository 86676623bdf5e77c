/*
 * Exposes global navigation actions to the show, planning show and media show screens, each
 * passing its single argument unchanged to PlannningShowNavigationDirections. The private
 * constructor leaves the companion functions as the only entry points.
 */
package com.renlabex.education.android.ui.show

import androidx.navigation.NavDirections
import com.renlabex.common.android.data.service.feature.lorbetra.entity.LorbeTraDescriptor
import com.renlabex.education.android.PlannningShowNavigationDirections
import com.renlabex.education.android.ui.media.show.MediaShowType

public class ShowActivityDirections private constructor() {
  public companion object {
    public fun actionGlobalToShowActivity(showType: ShowType): NavDirections =
        PlannningShowNavigationDirections.actionGlobalToShowActivity(showType)

    public fun actionGlobalToPlanningShowActivity(lorbeTraDescriptor: LorbeTraDescriptor):
        NavDirections = PlannningShowNavigationDirections.actionGlobalToPlanningShowActivity(lorbeTraDescriptor)

    public fun actionGlobalToMediaShow(type: MediaShowType): NavDirections =
        PlannningShowNavigationDirections.actionGlobalToMediaShow(type)
  }
}
