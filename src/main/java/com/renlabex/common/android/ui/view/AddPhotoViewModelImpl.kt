/*
 * Derives everything from one URI stream: the child index is 1 when a URI is present and 0
 * otherwise, and tapped() calls the supplied lambda.
 */
package com.renlabex.common.android.ui.view

import android.net.Uri
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

class AddPhotoViewModelImpl(
    override val imageUriObservable: Observable<Optional<Uri>>,
    private val _tapped: () -> Unit,
) : AddPhotoViewModel {
    override fun tapped() = _tapped()
    override val switcherDisplayedChildObservable: Observable<Int> =
        imageUriObservable.map { if (it.isPresent) 1 else 0 }
}
