/*
 * State styling with fixed values: each observable emits its constructor argument once and
 * completes. Unless given, there is no icon, and the colors are black text on a white background
 * with a black border.
 */
package com.renlabex.education.android.ui.collection

import android.graphics.Color
import com.davemorrissey.labs.subscaleview.ImageSource
import com.renlabex.common.android.ui.cell.ColorInt
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable.just

class SimpleCollectionsOverviewStateViewModel(title: Optional<String>,
                                              icon: Optional<ImageSource> = Optional.empty(),
                                              textColor: Optional<ColorSource> =
                                                      Optional.of(ColorInt(Color.BLACK)),
                                              backgroundColor: Optional<ColorSource> =
                                                      Optional.of(ColorInt(Color.WHITE)),
                                              borderColor: Optional<ColorSource> =
                                                      Optional.of(ColorInt(Color.BLACK)))
    : CollectionsOverviewStateViewModel {

    override val titleObservable = just(title)

    override val iconObservable = just(icon)

    override val textColorObservable = just(textColor)

    override val backgroundColorObservable = just(backgroundColor)

    override val borderColorObservable = just(borderColor)
}
