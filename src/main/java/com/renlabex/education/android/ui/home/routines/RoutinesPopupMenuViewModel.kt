/*
 * Builds one popup menu entry per routine type preview, in list order, each with the type's name,
 * an optional icon, a fixed tint and a tap action. Tapping an entry passes that type's descriptor
 * to the tapped callback given by the caller.
 */
package com.renlabex.education.android.ui.home.routines

import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.ui.menu.PopupMenuItemViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuItemViewModel
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypeDescriptor
import com.renlabex.education.android.data.service.feature.routines.entity.RoutineTypePreview

class RoutinesPopupMenuViewModel(
    types: List<RoutineTypePreview>,
    tapped: (RoutineTypeDescriptor) -> Unit
) : PopupMenuViewModel {

    /**
     * The icon comes from strokeMedium's image URL, falling back to detailMedium's; if both are
     * null the entry has no icon. Items are built once here, so later changes to the types list do
     * not show up.
     */
    override val items: List<PopupMenuItemViewModel> = types.map { type ->
        SimplePopupMenuItemViewModel(
            type.name,
            (type.strokeMedium?.imageUrl ?: type.detailMedium?.imageUrl)?.let(::ImageUrl),
            ColorRes(R.color.routine_popup_icon_tint),
            { tapped(type.routineTypeDescriptor) }
        )
    }
}
