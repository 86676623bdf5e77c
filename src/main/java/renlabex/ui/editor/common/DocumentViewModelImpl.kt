/*
 * Adapts a stream of uploading-medium previews into the document cell's view model. Title and size
 * streams each derive from the same preview stream, and the image stream stays empty. Taps go to
 * an optional callback whose presence also decides whether the cell is enabled.
 */
package renlabex.ui.editor.common

import android.content.Context
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.media.UploadingMediumPreview
import renlabex.ui.cell.DocumentViewModel
import renlabex.ui.cell.ImageSource
import renlabex.utility.extension.bytesToHumanReadableString
import renlabex.utility.extension.toOptional

class DocumentViewModelImpl(
    context: Context,
    mediumPreviewObservable: Observable<UploadingMediumPreview>,
    private val tapped: (() -> Unit)?,
) : DocumentViewModel {
    override val imageObservable: Observable<Optional<ImageSource>> =
        Observable.just(Optional.empty())

    /**
     * A null fileName falls back to the localized default attachment name, and
     * distinctUntilChanged drops repeats after that fallback.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> =
        mediumPreviewObservable
            .map { it.fileName ?: context.getString(R.string.attachment_default_name) }
            .map<Optional<out CharSequence>> { it.toOptional() }
            .distinctUntilChanged()

    /**
     * A null fileSize counts as 0 bytes. Deduplicating the raw byte count before formatting means
     * the string is rebuilt only when the size really changes.
     */
    override val sizeObservable: Observable<Optional<out CharSequence>> =
        mediumPreviewObservable
            .map { it.fileSize ?: 0L }
            .distinctUntilChanged()
            .map<Optional<out CharSequence>> { it.bytesToHumanReadableString.toOptional() }

    /**
     * Fixed at construction: a null callback emits false once and tapped does nothing.
     */
    override val enabledObservable: Observable<Boolean> =
        Observable.just(tapped != null)

    override fun tapped() {
        tapped?.invoke()
    }
}
