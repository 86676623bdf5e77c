/*
 * Gathers identity, avatar, subtitle, tap, view state and enabled behaviour into the contract an
 * activity row binds to, and adds a stream of date text.
 */
package renlabex.ui.activity

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.ui.ViewStateViewModel
import renlabex.ui.cell.AvatarInformationViewModel
import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.cell.SubtitleViewModel
import renlabex.ui.cell.TappableViewModel
import renlabex.ui.cell.UniqueIdentifiableViewModel

interface ActivityStreamCellViewModel :
    UniqueIdentifiableViewModel,
    AvatarInformationViewModel,
    SubtitleViewModel,
    TappableViewModel,
    ViewStateViewModel,
    EnabledViewModel {
    /**
     * The Optional lets the stream signal that no date text exists, since RxJava 3 streams cannot
     * emit null.
     */
    val dateObservable: Observable<Optional<out CharSequence>>
}
