/*
 * Supplies a PaginationCell with its page state, an optional error title and the action run on
 * error clicks.
 */
package com.renlabex.common.android.ui.paging

import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface PaginationCellViewModel {
    fun errorAction()
    val pageStateObservable: Observable<PageState>
    val errorTitleObservable: Observable<Optional<out CharSequence>>
}
