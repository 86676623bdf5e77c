/*
 * Defines what a media preview cell reads from its view model. This covers focus and removal
 * actions, image and video state, colors and borders, a left button, drag and drop-cursor state,
 * and a signal to recompute size. Plain properties such as the aspect ratios and the placeholder
 * are read as fixed values. Each Observable is a stream the cell can subscribe to for updates.
 */
package com.renlabex.education.android.ui.common.cell

import android.graphics.Bitmap

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.ColorSource
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.UniqueIdentifiableViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.ui.editor.common.DropCursorOffset

import io.reactivex.rxjava3.core.Observable

interface MediaPreviewViewModel : UniqueIdentifiableViewModel, EnabledViewModel {
    fun blur()
    fun focus()

    fun showPreview()
    fun removeTapped()

    val containerAspectRatio: Float
    val contentAspectRatio: Float
    val isFocusedObservable: Observable<Boolean>

    val placeholder: Bitmap
    val stateObservable: Observable<ViewState>
    val imageObservable: Observable<Optional<ImageSource>>
    val previewTypeImageObservable: Observable<Optional<Drawable>>
    val isVideoObservable: Observable<Boolean>

    val backgroundColorObservable: Observable<Optional<ColorSource>>
    val innerBorderColorObservable: Observable<Optional<ColorSource>>
    val canShowFocusBorderObservable: Observable<Boolean>

    val canDeleteObservable: Observable<Boolean>
    val videoIndicatorEnabledObservable: Observable<Boolean>
    val leftButtonViewModelObservable: Observable<Optional<MediaPreviewButtonViewModel>>

    val beingDraggedObservable: Observable<Boolean>
    val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>>
    val previewEnabledObservable: Observable<Boolean>

    val invalidateSizeObservable: Observable<Unit>

    /**
     * The default emits false once and then completes, so implementations that never force the
     * buttons visible need not override it.
     */
    val forceButtonsVisibleObservable: Observable<Boolean>
        get() = Observable.just(false)
}
