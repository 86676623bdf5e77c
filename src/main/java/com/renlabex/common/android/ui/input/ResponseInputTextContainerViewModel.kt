/*
 * Declares the reactive state a response input container gives its view: whether text,
 * placeholders, the media placeholder and send are shown, the placeholder lines, collapse state,
 * send and clear actions, and the nested text model.
 */
package com.renlabex.common.android.ui.input

import io.reactivex.rxjava3.core.Observable

interface ResponseInputTextContainerViewModel {
    val hasAttachmentsObservable: Observable<Boolean>
    val textVisibleObservable: Observable<Boolean>
    val placeholderVisibleObservable: Observable<Boolean>
    val mediaPlaceholderVisibleObservable: Observable<Boolean>
    val placeholdersObservable: Observable<List<CharSequence>>
    val sendEnabledObservable: Observable<Boolean>
    val sendVisibleObservable: Observable<Boolean>
    val collapsedObservable: Observable<Boolean>
    fun send()
    fun clearInput()
    val textViewModel: ResponseInputTextViewModel
}
