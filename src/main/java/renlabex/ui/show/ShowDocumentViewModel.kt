/*
 * Maps a stream of medium previews onto a document row. The title is the file name and the size is
 * a human-readable string. The icon is a fixed download drawable, the row is always enabled, and
 * taps go to the optional callback.
 */
package renlabex.ui.show

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.media.MediumPreview
import renlabex.ui.cell.DocumentViewModel
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.utility.extension.bytesToHumanReadableString
import renlabex.utility.extension.toOptional

class ShowDocumentViewModel(
    mediumPreviewObservable: Observable<MediumPreview>,
    private val tapped: (() -> Unit)?
) : DocumentViewModel {
    override val titleObservable =
        mediumPreviewObservable
            .map { (it.fileName ?: "").toOptional() as Optional<out CharSequence> }
            .distinctUntilChanged()

    override val sizeObservable =
        mediumPreviewObservable
            .map { it.fileSize ?: 0L }
            .distinctUntilChanged()
            .map { it.bytesToHumanReadableString.toOptional() as Optional<out CharSequence> }

    override val imageObservable =
        Observable.just(Drawable(
            drawableResId = R.drawable.ic_download
        ).toOptional() as Optional<ImageSource>)

    override val enabledObservable =
        Observable.just(true)

    override fun tapped() {
        tapped?.invoke()
    }
}
