/*
 * Banner view model built from supplied observables, each defaulting to one emission of empty
 * text, blue style or start alignment; only the view state observable has no default and must be
 * passed in.
 */
package renlabex.ui.preview

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewState

class SimplePreviewBannerViewModelImpl(
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    override val accessoryTitleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty()),
    override val styleObservable: Observable<BannerStyle> = Observable.just(BannerStyle.Blue),
    override val viewStateObservable: Observable<ViewState>,
    override val alignmentObservable: Observable<BannerAlignment> = Observable.just(BannerAlignment.Start),
    private val accessoryTapped: () -> Unit = {}
) : PreviewBannerViewModel {
    // Runs the constructor callback, which does nothing unless one was given.
    override fun accessoryTapped() = accessoryTapped.invoke()
}
