/*
 * Declares what a media preview cell observes: image and video flags, colors, drop-cursor offset,
 * focus and drag state, button visibility, view state and an optional left button. It also exposes
 * fixed aspect ratios and a placeholder bitmap, plus actions for focus, removal and preview.
 */
package renlabex.ui.common.cell

import android.graphics.Bitmap
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewState
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.UniqueIdentifiableViewModel
import renlabex.ui.editor.common.DropCursorOffset

interface MediaPreviewViewModel : UniqueIdentifiableViewModel, EnabledViewModel {

    val imageObservable: Observable<Optional<ImageSource>>
    val isVideoObservable: Observable<Boolean>
    val previewTypeImageObservable: Observable<Optional<renlabex.ui.cell.Drawable>>
    val innerBorderColorObservable: Observable<Optional<ColorSource>>
    val backgroundColorObservable: Observable<Optional<ColorSource>>
    val offsetByDropCursorObservable: Observable<Optional<DropCursorOffset>>
    val isFocusedObservable: Observable<Boolean>
    val beingDraggedObservable: Observable<Boolean>
    val canShowFocusBorderObservable: Observable<Boolean>
    val videoIndicatorEnabledObservable: Observable<Boolean>
    val canDeleteObservable: Observable<Boolean>
    val previewEnabledObservable: Observable<Boolean>
    /**
     * The default emits false once and completes; implementations override it to force the buttons
     * visible.
     */
    val forceButtonsVisibleObservable: Observable<Boolean> get() = Observable.just(false)
    val stateObservable: Observable<ViewState>
    val invalidateSizeObservable: Observable<Unit>
    /**
     * Carries the model type that MediaPreviewButton renders.
     */
    val leftButtonViewModelObservable: Observable<Optional<MediaPreviewButtonViewModel>>

    val contentAspectRatio: Float
    val containerAspectRatio: Float
    /**
     * Nullable, so an implementation may supply no placeholder.
     */
    val placeholder: Bitmap?

    fun focus()
    fun blur()

    fun removeTapped()
    fun showPreview()
}
