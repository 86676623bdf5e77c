/*
 * Builds one popup menu item per routine type preview, each labelled with the type's name and
 * tinted with the routine popup colour. Tapping an item passes that type's descriptor to the
 * callback.
 */
package renlabex.ui.home.routines

import renlabex.R
import renlabex.data.service.feature.routines.entity.RoutineTypeDescriptor
import renlabex.data.service.feature.routines.entity.RoutineTypePreview
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.ImageUrl
import renlabex.ui.menu.PopupMenuItemViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.menu.SimplePopupMenuItemViewModel

class RoutinesPopupMenuViewModel(
    types: List<RoutineTypePreview>,
    tapped: (RoutineTypeDescriptor) -> Unit
) : PopupMenuViewModel {

    override val items: List<PopupMenuItemViewModel> = types.map {
        // Prefers the stroke image over the detail image; when neither has a URL the item gets no
        // icon.
        val imageUrl = it.strokeMedium?.imageUrl ?: it.detailMedium?.imageUrl
        SimplePopupMenuItemViewModel(
            label = it.name,
            icon = imageUrl?.let { url -> ImageUrl(url) },
            iconTint = ColorRes(R.color.routine_popup_icon_tint)
        ) {
            tapped.invoke(it.routineTypeDescriptor)
        }
    }
}
