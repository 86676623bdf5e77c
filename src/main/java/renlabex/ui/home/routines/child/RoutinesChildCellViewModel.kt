/*
 * Defines the data a child row in the routines list binds to. It combines shared cell traits
 * (identity, subtitle, avatar, enabled, tap, badge) with conversion to a child descriptor. It adds
 * streams for alpha, caption title, and the fast-create action and its popup menu.
 */
package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.service.user.ChildDescriptorConvertible
import renlabex.ui.badge.BadgeViewModel
import renlabex.ui.cell.AvatarInformationViewModel
import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.cell.SubtitleViewModel
import renlabex.ui.cell.TappableViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel
import renlabex.ui.menu.PopupMenuViewModel

interface RoutinesChildCellViewModel : UniqueIdentifiableViewModel, SubtitleViewModel, AvatarInformationViewModel,
    EnabledViewModel, TappableViewModel, BadgeViewModel, ChildDescriptorConvertible {

    val alphaOutObservable: Observable<Boolean>

    /**
     * An empty Optional is allowed, so a row can emit no caption title.
     */
    val captionTitleObservable: Observable<Optional<out CharSequence>>

    val fastCreateEnabledObservable: Observable<Boolean>

    val fastCreateMenuViewModelObservable: Observable<PopupMenuViewModel>
}
