/*
 * The contract PreviewBanner consumes: title and view state through the inherited interfaces,
 * streams for accessory text, alignment and style, and a callback fired on accessory taps.
 */
package com.renlabex.education.android.ui.preview

import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.ui.cell.TitleViewModel
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

internal interface PreviewBannerViewModel : TitleViewModel, ViewStateViewModel {
    val accessoryTitleObservable: Observable<Optional<out CharSequence>>
    val alignmentObservable: Observable<BannerAlignment>
    val styleObservable: Observable<BannerStyle>

    fun accessoryTapped()
}
