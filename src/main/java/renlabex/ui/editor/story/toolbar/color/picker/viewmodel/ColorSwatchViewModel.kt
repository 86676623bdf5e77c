/*
 * A swatch streams its color and its selected state, and takes taps.
 */
package renlabex.ui.editor.story.toolbar.color.picker.viewmodel

import io.reactivex.rxjava3.core.Observable
import renlabex.ui.cell.ColorSource

interface ColorSwatchViewModel {
    val colorObservable: Observable<ColorSource>
    val isSelectedObservable: Observable<Boolean>
    fun tapped()
}
