/*
 * Turns one story template descriptor into a preview cell. A single preview stream from the
 * template index service feeds both the title and the image. A tap passes the same descriptor back
 * through the closure the owner supplied.
 */
package renlabex.ui.editor.story.toolbar.template.tooltip

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import renlabex.data.service.story.editor.template.StoriesEditorTemplateIndexService
import renlabex.ui.cell.ImageUrl
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.toOptional

internal class TemplateSelectorPreviewCellViewModelImpl(
	private val descriptor: StoryTemplateDescriptor,
	storyTemplateService: StoriesEditorTemplateIndexService,
	private val tappedClosure: (StoryTemplateDescriptor) -> Unit,
) : TemplateSelectorPreviewCellViewModel {

	/**
	 * replayingShare keeps one upstream subscription for both mapped streams and replays the
	 * latest preview to late subscribers, while distinctUntilChanged drops repeated equal
	 * previews.
	 */
	val previewObservable = storyTemplateService.templatePreviewObservable(descriptor)
		.distinctUntilChanged()
		.observeOnMain()
		.replayingShare()

	override val titleObservable: Observable<Optional<out CharSequence>> =
		previewObservable.map { it.spannedDisplayName.toOptional() }

	// TODO: Potentially worth handling video previews if appropriate?
	override val previewImageObservable = previewObservable.map { preview ->
		val medium = preview.medium
		val imageUrl = medium?.imageUrl?.let { ImageUrl(it) }
		imageUrl.toOptional()
	}

	override fun tapped() = tappedClosure(descriptor)

	override val uniqueId = descriptor.diffId

}
