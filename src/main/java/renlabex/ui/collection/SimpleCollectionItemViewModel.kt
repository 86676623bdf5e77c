package renlabex.ui.collection

import com.davemorrissey.labs.subscaleview.ImageSource
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

/**
 * A simple [CollectionItemViewModel] implementation whose observables only emit the values
 * given at construction. As these never change after construction,
 * no actual work is done when returning Observables.
 */
class SimpleCollectionItemViewModel
/**
 * Each observable emits its constructor value once and completes, so subscribers never see an
 * update.
 */
constructor(
  title: Optional<String>,
  subtitle: Optional<String> = Optional.empty(),
  iconUrl: Optional<ImageSource> = Optional.empty(),
  isSelected: Boolean = false,
  isVisible: Boolean = true
) : CollectionItemViewModel {
  // Optional<String> fits Optional<out CharSequence> by covariance, so the title is emitted as
  // given.
  override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(title)
  override val subtitleObservable: Observable<Optional<String>> = Observable.just(subtitle)
  override val iconObservable: Observable<Optional<ImageSource>> = Observable.just(iconUrl)
  override val isSelectedObservable: Observable<Boolean> = Observable.just(isSelected)
  override val isVisibleObservable: Observable<Boolean> = Observable.just(isVisible)
  // no-op
  override fun tapped() {}
}
