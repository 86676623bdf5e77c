/*
 * Contract for one colour swatch: the colour it shows, whether it is selected, and a tap action.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.color.picker.viewmodel

import com.renlabex.common.android.ui.cell.ColorSource

import io.reactivex.rxjava3.core.Observable

interface ColorSwatchViewModel {
    val colorObservable: Observable<ColorSource>
    val isSelectedObservable: Observable<Boolean>

    fun tapped()
}
