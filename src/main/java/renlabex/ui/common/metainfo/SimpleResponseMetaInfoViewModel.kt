/*
 * Wraps a SimpleResponsesInfoItemViewModel as meta info tied to the responses_info_item layout.
 * The two secondary constructors differ only in taking static or streamed inputs.
 */
package renlabex.ui.common.metainfo

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.ui.cell.ImageSource

class SimpleResponseMetaInfoViewModel(
  override val innerViewModel: Any
) : MetaInfoViewModel {

  /**
   * The count becomes the title text, so 3 is shown as "3"; the row is disabled by default.
   */
  constructor(drawableResId: Int, count: Int, enabled: Boolean = false, tapped: () -> Unit = {}) : this(
    SimpleResponsesInfoItemViewModel(drawableResId, count.toString(), enabled, tapped)
  )

  constructor(iconObservable: Observable<Optional<ImageSource>>, titleObservable: Observable<Optional<out CharSequence>>, enabledObservable: Observable<Boolean> = Observable.just(false), _tapped: () -> Unit = {}) : this(
    SimpleResponsesInfoItemViewModel(iconObservable, titleObservable, enabledObservable, _tapped)
  )

  override val layoutResId: Int = R.layout.responses_info_item
}
