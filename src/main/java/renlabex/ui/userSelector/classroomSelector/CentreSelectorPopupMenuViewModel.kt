/*
 * Turns centre previews into popup menu items, one per preview in list order; a null display name
 * gives an empty label, and tapping an item hands that centre's descriptor to the callback.
 */
package renlabex.ui.userSelector.classroomSelector

import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.data.service.feature.centre.CentrePreview
import renlabex.ui.menu.PopupMenuItemViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.menu.SimplePopupMenuItemViewModel

class CentreSelectorPopupMenuViewModel(
    centres: List<CentrePreview>,
    tapped: (CentreDescriptor) -> Unit
) : PopupMenuViewModel {
    override val items: List<PopupMenuItemViewModel> = centres.map { centre ->
        SimplePopupMenuItemViewModel(
            label = centre.displayName.orEmpty(),
            tapped = { tapped(centre.centreDescriptor) }
        )
    }
}
