/*
 * A color picker streams its list of swatch view models and reports dismiss taps.
 */
package renlabex.ui.editor.story.toolbar.color.picker.viewmodel

import io.reactivex.rxjava3.core.Observable

interface EditorToolbarColorPickerViewModel {
    val colorSwatchViewModelsObservable: Observable<List<ColorSwatchViewModel>>
    fun dismissTapped()
}
