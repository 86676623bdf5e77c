/*
 * Declares the view model contract for one row of the activity stream. It combines the shared cell
 * capabilities (identity, avatar, subtitle, tap, view state, enabled) with a date stream that the
 * implementation fills from the activity preview.
 */
package com.renlabex.common.android.ui.activity

import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.ui.cell.AvatarInformationViewModel
import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.cell.SubtitleViewModel
import com.renlabex.common.android.ui.cell.TappableViewModel
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface ActivityStreamCellViewModel :
    UniqueIdentifiableViewModel,
    AvatarInformationViewModel,
    SubtitleViewModel,
    TappableViewModel,
    ViewStateViewModel,
    EnabledViewModel {
    /**
     * Emits the text shown as the activity's date, wrapped in Optional so the row can show nothing
     * when no value is present.
     */
    val dateObservable: Observable<Optional<out CharSequence>>
}
