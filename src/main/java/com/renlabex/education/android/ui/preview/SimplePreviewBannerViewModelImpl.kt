/*
 * Backs a preview banner with fixed or caller-supplied streams. Only viewStateObservable must be
 * passed. Title and accessory title default to empty, style defaults to Blue, alignment defaults
 * to Start, and the tap handler defaults to doing nothing.
 */
package com.renlabex.education.android.ui.preview

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

class SimplePreviewBannerViewModelImpl(
    override val titleObservable: Observable<Optional<CharSequence>> =
        Observable.just(Optional.empty()),
    override val accessoryTitleObservable: Observable<Optional<CharSequence>> =
        Observable.just(Optional.empty()),
    override val styleObservable: Observable<BannerStyle> = Observable.just(BannerStyle.Blue),
    override val viewStateObservable: Observable<ViewState>,
    override val alignmentObservable: Observable<BannerAlignment> =
        Observable.just(BannerAlignment.Start),
    private val accessoryTapped: () -> Unit = {}
) : PreviewBannerViewModel {

    override fun accessoryTapped() {
        // The interface method forwards to the constructor lambda, so the owner decides what an
        // accessory tap does.
        accessoryTapped.invoke()
    }

}
