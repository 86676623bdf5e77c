/*
 * Contract for one input button: its icon, its enabled state, an optional popup menu with a
 * resource id, and a tapped action used when no popup is present.
 */
package com.renlabex.common.android.ui.input

import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface ResponseInputMediaViewModel : EnabledViewModel {
    val drawableResObservable: Observable<Drawable>
    val popupMenuViewModelObservable: Observable<Optional<Pair<PopupMenuViewModel, Int>>>

    fun tapped()
}
