/*
 * Contract for a collection row's data, given as streams the row view follows for whichever model
 * is current.
 */
package com.renlabex.education.android.ui.collection

import com.davemorrissey.labs.subscaleview.ImageSource
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface CollectionItemViewModel {

    val iconObservable: Observable<Optional<ImageSource>>

    /**
     * Wrapping in Optional lets the stream emit an absent title, which clears the row's title
     * text.
     */
    val titleObservable: Observable<Optional<out CharSequence>>

    val subtitleObservable: Observable<Optional<String>>

    val isSelectedObservable: Observable<Boolean>

    val isVisibleObservable: Observable<Boolean>

    fun tapped()
}
