/*
 * Builds a popup menu with one item per centre preview, in list order; each item is titled with
 * the centre's display name, and tapping it passes that centre's descriptor to the supplied
 * callback.
 */
package com.renlabex.education.android.ui.userSelector.classroomSelector

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.centre.CentrePreview
import com.renlabex.common.android.ui.menu.PopupMenuItemViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuItemViewModel

class CentreSelectorPopupMenuViewModel(
    centres: List<CentrePreview>,
    tapped: (CentreDescriptor) -> Unit
) : PopupMenuViewModel {
    /**
     * Items are built once at construction, and a null display name becomes an empty title.
     */
    override val items: List<PopupMenuItemViewModel> = centres.map { centre ->
        SimplePopupMenuItemViewModel(
            title = centre.displayName ?: "",
            tapped = { tapped(centre.centreDescriptor) }
        )
    }
}
