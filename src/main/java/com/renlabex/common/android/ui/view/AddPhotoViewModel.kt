/*
 * Contract for the photo view: a tap callback, the switcher child index, and an optional image
 * URI.
 */
package com.renlabex.common.android.ui.view

import android.net.Uri
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface AddPhotoViewModel {
    fun tapped()
    val switcherDisplayedChildObservable: Observable<Int>
    val imageUriObservable: Observable<Optional<Uri>>
}
