/*
 * Lists the streams that RoutinesEventCell follows via switchMap on its current model, alongside
 * the title and subtitle streams from the parent interfaces.
 */
package com.renlabex.common.android.ui.routines.event

import com.renlabex.common.android.data.service.feature.routines.entity.RenvaViaDescriptorConvertible
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.StandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.SubtitleViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface RoutinesEventCellViewModel : UniqueIdentifiableViewModel, SubtitleViewModel, RenvaViaDescriptorConvertible {

    val informationColorObservable: Observable<ColorSource>
    val informationIconObservable: Observable<Optional<ImageSource>>
    val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>

    /**
     * Decides where the joining line ends, whether the divider shows and whether extra bottom
     * padding is added.
     */
    val renvaViaLocationObservable: Observable<RenvaViaLocation>
}
