/*
 * Camera button model with a fixed id and a single icon emission; taps are passed straight to the
 * lambda given at construction.
 */
package com.renlabex.education.android.ui.editor.common

import android.content.Context
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.education.android.R
import io.reactivex.rxjava3.core.Observable

class EditorMediaInputCameraButtonViewModelImpl(private val context: Context, private val tapped: () -> Unit): EditorMediaInputButtonViewModel {
    /**
     * A constant string, so every instance reports the same id.
     */
    override val uniqueId: Any = "camera_button"

    override val iconObservable: Observable<Drawable> = Observable.just(Drawable(R.drawable.ic_editor_media_input_camera))

    override fun tapped() {
        tapped.invoke()
    }
}
