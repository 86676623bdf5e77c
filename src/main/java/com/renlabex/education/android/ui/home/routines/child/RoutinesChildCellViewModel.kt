/*
 * Defines what a child row in the routines list reads from. It combines the shared cell traits
 * (identity, subtitle, avatar, enabled state, tapping and badge) with conversion to a child
 * descriptor. The four extra streams control dimming, a caption title, the fast-create popup menu
 * and whether fast-create is enabled.
 */
package com.renlabex.education.android.ui.home.routines.child

import com.renlabex.common.android.data.service.user.ChildDescriptorConvertible
import com.renlabex.common.android.ui.badge.BadgeViewModel
import com.renlabex.common.android.ui.cell.AvatarInformationViewModel
import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.cell.SubtitleViewModel
import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface RoutinesChildCellViewModel :
    UniqueIdentifiableViewModel, SubtitleViewModel, AvatarInformationViewModel, EnabledViewModel,
    TappableViewModel, BadgeViewModel, ChildDescriptorConvertible {
    val alphaOutObservable: Observable<Boolean>
    val captionTitleObservable: Observable<Optional<out CharSequence>>
    val fastCreateMenuViewModelObservable: Observable<PopupMenuViewModel>
    val fastCreateEnabledObservable: Observable<Boolean>
}
