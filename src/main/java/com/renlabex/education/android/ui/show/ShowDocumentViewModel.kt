/*
 * Turns a stream of medium previews into the title, size, icon and enabled state of a document
 * view, and forwards taps to an optional callback.
 */
package com.renlabex.education.android.ui.show

import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.util.bytesToHumanReadableString
import com.renlabex.common.android.ui.cell.DocumentViewModel
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import io.reactivex.rxjava3.core.Observable

internal class ShowDocumentViewModel(
        mediumPreviewObservable: Observable<MediumPreview>,
        private val tapped: (() -> Unit)?
) : DocumentViewModel {

    /**
     * A null file name becomes an empty string before wrapping, and consecutive equal titles are
     * dropped.
     */
    override val titleObservable: Observable<Optional<CharSequence>> =
            mediumPreviewObservable
                    .map { mediumPreview ->
                        mediumPreview.fileName.orEmpty().toOptional<CharSequence>()
                    }
                    .distinctUntilChanged()

    /**
     * A missing size counts as 0 bytes. Duplicates are dropped on the raw byte count, so
     * formatting runs only when the number changes: 2048 followed by 2048 is formatted once.
     */
    override val sizeObservable: Observable<Optional<CharSequence>> =
            mediumPreviewObservable
                    .map { mediumPreview ->
                        mediumPreview.fileSize ?: 0L
                    }
                    .distinctUntilChanged()
                    .map { fileSizeInBytes ->
                        fileSizeInBytes.bytesToHumanReadableString.toOptional<CharSequence>()
                    }

    override val imageObservable: Observable<Optional<ImageSource>> =
            Observable.just(Drawable(R.drawable.ic_download).toOptional<ImageSource>())

    override val enabledObservable: Observable<Boolean> = Observable.just(true)

    /**
     * Does nothing when no callback was given.
     */
    override fun tapped() {
        tapped?.invoke()
    }
}
