/*
 * Implements ResponsesInfoItemViewModel either from ready-made streams or from fixed values
 * wrapped in single-value observables. Taps are forwarded to a supplied callback.
 */
package com.renlabex.education.android.ui.common.metainfo

import androidx.annotation.DrawableRes
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import io.reactivex.rxjava3.core.Observable

class SimpleResponsesInfoItemViewModel(
    override val iconObservable: Observable<Optional<ImageSource>>,
    override val titleObservable: Observable<Optional<out CharSequence>>,
    override val enabledObservable: Observable<Boolean> = Observable.just(false),
    private val _tapped: () -> Unit = {},
) : ResponsesInfoItemViewModel {

    // Each fixed value becomes Observable.just, which emits once and completes. A null title is
    // wrapped as an Optional rather than rejected.
    constructor(
        @DrawableRes drawableResId: Int,
        title: String?,
        enabled: Boolean = false,
        _tapped: () -> Unit = {},
    ) : this(
        iconObservable = Observable.just(Drawable(drawableResId).toOptional()),
        titleObservable = Observable.just(title.toOptional()),
        enabledObservable = Observable.just(enabled),
        _tapped = _tapped,
    )

    // Runs the callback given at construction, which does nothing by default.
    override fun tapped() {
        _tapped()
    }
}
