/*
 * Turns one story template descriptor into a preview cell: it exposes a title stream and an image
 * stream, and it reports taps back to its caller. Both streams are mapped from previewObservable,
 * which wraps the preview stream that the template index service gives for this descriptor.
 */
package com.renlabex.education.android.ui.editor.story.toolbar.template.tooltip

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.templates.StoryTemplatePreview
import com.renlabex.education.android.data.service.story.editor.template.StoriesEditorTemplateIndexService
import io.reactivex.rxjava3.core.Observable

internal class TemplateSelectorPreviewCellViewModelImpl(
    private val descriptor: StoryTemplateDescriptor,
    storyTemplateService: StoriesEditorTemplateIndexService,
    private val tappedClosure: (StoryTemplateDescriptor) -> Unit,
) : TemplateSelectorPreviewCellViewModel {

    override val uniqueId: Any = descriptor.diffId

    /**
     * Repeated equal previews are dropped and values arrive on the main thread. replayingShare
     * lets the title and image streams share one upstream subscription, and a late subscriber gets
     * the last preview at once.
     */
    val previewObservable: Observable<StoryTemplatePreview> = storyTemplateService
        .templatePreviewObservable(descriptor)
        .distinctUntilChanged()
        .observeOnMain()
        .replayingShare()

    override val titleObservable: Observable<Optional<out CharSequence>> = previewObservable
        .map { it.spannedDisplayName.toOptional() }

    override val previewImageObservable: Observable<Optional<ImageUrl>> = previewObservable
        .map { it.medium?.imageUrl?.let(::ImageUrl).toOptional() }

    /**
     * Passes the descriptor this cell was built with, so the callback knows which template was
     * tapped.
     */
    override fun tapped() {
        tappedClosure(descriptor)
    }
}
