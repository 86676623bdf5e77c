/*
 * Exposes a stream of a cell's selected state.
 */
package com.renlabex.common.android.ui.cell

import io.reactivex.rxjava3.core.Observable

interface SelectableViewModel {
    fun isSelectedObservable(): Observable<Boolean>
}
