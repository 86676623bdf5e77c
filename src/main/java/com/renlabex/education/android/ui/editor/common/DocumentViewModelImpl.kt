/*
 * Adapts an uploading medium's previews into the document cell's view model, with no image and a
 * title, size and enabled flag for the row. Title and size are each derived from the same preview
 * stream, and a tap goes to the optional callback. The caller's context is used only to read the
 * default attachment name.
 */
package com.renlabex.education.android.ui.editor.common

import android.content.Context

import com.renlabex.common.android.data.service.media.UploadingMediumPreview
import com.renlabex.common.android.data.util.getBytesToHumanReadableString
import com.renlabex.common.android.ui.cell.DocumentViewModel
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R

import io.reactivex.rxjava3.core.Observable

class DocumentViewModelImpl(
    context: Context,
    mediumPreviewObservable: Observable<UploadingMediumPreview>,
    private val tapped: (() -> Unit)?
) : DocumentViewModel {

    /**
     * Always a single empty image, so the cell never shows a thumbnail for a document.
     */
    override val imageObservable = Observable.just<Optional<ImageSource>>(Optional.empty())

    /**
     * A preview with no file name falls back to the default attachment name; repeats are dropped
     * so the view only updates on a real change.
     */
    override val titleObservable = mediumPreviewObservable
        .map { preview -> preview.fileName ?: context.getString(R.string.attachment_default_name) }
        .map<Optional<out CharSequence>> { fileName -> fileName.toOptional() }
        .distinctUntilChanged()

    /**
     * Does nothing when no callback was supplied.
     */
    override fun tapped() {
        tapped?.invoke()
    }

    /**
     * A missing size counts as 0 bytes; repeats are dropped before formatting, so the readable
     * string is only rebuilt when the byte count changes.
     */
    override val sizeObservable = mediumPreviewObservable
        .map { preview -> preview.fileSize ?: 0L }
        .distinctUntilChanged()
        .map<Optional<out CharSequence>> { fileSize ->
            fileSize.getBytesToHumanReadableString().toOptional()
        }

    /**
     * Fixed when the object is built: the row is enabled only if a tap callback exists.
     */
    override val enabledObservable: Observable<Boolean> = Observable.just(tapped != null)
}
