/*
 * Pairs a SimpleResponsesInfoItemViewModel with the responses_info_item layout, so the inflated
 * row view receives the inner model.
 */
package com.renlabex.education.android.ui.common.metainfo

import androidx.annotation.DrawableRes
import androidx.annotation.LayoutRes
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.R
import io.reactivex.rxjava3.core.Observable

class SimpleResponseMetaInfoViewModel : MetaInfoViewModel {

    @LayoutRes
    override val layoutResId: Int = R.layout.responses_info_item

    override val innerViewModel: Any
      /**
       * Fixed form: count is shown as its decimal text, so 12 becomes the title "12". By default
       * the row is disabled and a tap does nothing.
       */
      constructor(
        @DrawableRes drawableResId: Int,
        count: Int,
        enabled: Boolean = false,
        tapped: () -> Unit = {},
      ) : this(SimpleResponsesInfoItemViewModel(drawableResId, count.toString(), enabled, tapped))

      /**
       * Reactive form: the given streams are passed through unchanged.
       */
      constructor(
        iconObservable: Observable<Optional<ImageSource>>,
        titleObservable: Observable<Optional<out CharSequence>>,
        enabledObservable: Observable<Boolean> = Observable.just(false),
        _tapped: () -> Unit = {},
      ) : this(SimpleResponsesInfoItemViewModel(
        iconObservable,
        titleObservable,
        enabledObservable,
        _tapped,
      ))

    /**
     * Accepts any inner model, so its type must match what the layout's view casts it to.
     */
    constructor(innerViewModel: Any) {
        this.innerViewModel = innerViewModel
    }
}
