/*
 * Styling for presenting an overview state: title, icon, and text, background and border colors.
 * Each is a stream of Optional values, so any part can be absent or change over time.
 */
package com.renlabex.education.android.ui.collection

import com.davemorrissey.labs.subscaleview.ImageSource
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.core.Observable

interface CollectionsOverviewStateViewModel {
    val titleObservable: Observable<Optional<String>>
    val iconObservable: Observable<Optional<ImageSource>>
    val textColorObservable: Observable<Optional<ColorSource>>
    val backgroundColorObservable: Observable<Optional<ColorSource>>
    val borderColorObservable: Observable<Optional<ColorSource>>
}
