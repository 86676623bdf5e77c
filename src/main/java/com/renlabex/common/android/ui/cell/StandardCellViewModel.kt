package com.renlabex.common.android.ui.cell

import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

/**
 * ViewModel for a cell designed to conform to the Material Design specification.
 *
 * Useful type to implement to eliminate some boilerplate using ViewHolder types.
 */
interface StandardCellViewModel :
    UniqueIdentifiableViewModel,
    AvatarViewModel,
    SubtitleViewModel,
    TappableViewModel,
    ViewStateViewModel,
    EnabledViewModel,
    ListItemViewModel,
    SelectableViewModel {

    /**
     * An empty Optional means the cell shows no end accessory.
     */
    val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>
}
