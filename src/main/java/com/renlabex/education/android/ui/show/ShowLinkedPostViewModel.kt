/*
 * Adapts a stream of linked post previews into what a linked-post cell displays: title, subtitle,
 * author label, a fixed chevron image and an enabled flag. Each stream is mapped from the same
 * source and drops consecutive equal values, so the cell only sees real changes. Taps are
 * forwarded to the callback given to the constructor.
 */
package com.renlabex.education.android.ui.show

import android.content.Context
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.cell.LinkedPostViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreview
import com.renlabex.education.android.data.service.note.editor.linkedposts.LinkedPostPreviewType
import io.reactivex.rxjava3.core.Observable

/**
 * Each derived property builds its own chain on linkedPostObservable, so a cold source is
 * subscribed once for each of these properties that gets observed.
 */
internal class ShowLinkedPostViewModel(
    linkedPostObservable: Observable<LinkedPostPreview>,
    context: Context,
    private val tapped: () -> Unit
) : LinkedPostViewModel
{

    override val titleObservable: Observable<Optional<CharSequence?>> =
        linkedPostObservable
            .map { it.displayTitle.toOptional() }
            .distinctUntilChanged()

    override val subtitleObservable: Observable<Optional<CharSequence?>> =
        linkedPostObservable
            .map { it.displaySubtitle.toOptional() }
            .distinctUntilChanged()

    // User, date and type all feed the label. Every preview emission rebuilds it, and
    // distinctUntilChanged suppresses results equal to the previous label.
    override val authorLabelObservable: Observable<Optional<CharSequence?>> =
        linkedPostObservable
            .map { context.linkedPostAuthorLabel(it.user, it.date, it.type).toOptional() }
            .distinctUntilChanged()

    // A constant single-item stream, so the chevron is the same for every post and never updates.
    override val imageObservable: Observable<Optional<ImageSource>> =
        Observable
            .just(
                Drawable(R.drawable.ic_baseline_chevron_right_24)
                    .toOptional()
            )

    // Posts of an unknown type can't be opened
    override val enabledObservable: Observable<Boolean> =
        linkedPostObservable
            .map { it.type !is LinkedPostPreviewType.Unknown }
            .distinctUntilChanged()

    override fun tapped() {
        tapped.invoke()
    }
}
