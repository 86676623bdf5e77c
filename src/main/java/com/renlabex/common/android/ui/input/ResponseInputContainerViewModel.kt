/*
 * Contract read by the container view: the media models to render, a show-media flag and a
 * collapse action.
 */
package com.renlabex.common.android.ui.input

import io.reactivex.rxjava3.core.Observable

interface ResponseInputContainerViewModel {
    val inputMediaViewModelsObservable: Observable<List<ResponseInputMediaViewModel>>
    val showInputMediaObservable: Observable<Boolean>

    fun collapseParent()
}
