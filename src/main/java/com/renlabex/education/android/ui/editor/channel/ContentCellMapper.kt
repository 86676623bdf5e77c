/*
 * Turns each editor element into a ChannelEditorCell that wraps a newly built child view model of
 * the matching kind: text input, media, or document button. Text and media children are tied to
 * the parent view model's lifetime through clearedBy. Document children are registered as stateful
 * children of the parent instead, which StatefulChildClearer later undoes through
 * clearStatefulChild. Each child gets a handler built around one of the constructor's relays, for
 * pasted media, media replacement or document viewing.
 */
package com.renlabex.education.android.ui.editor.channel

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.UriPreparation
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.media.show.MediaShowService
import io.reactivex.rxjava3.core.Observable

/**
 * The relays and the media show service stream are held once and handed to every child built here,
 * so events from all cells arrive on the same shared streams.
 */
internal class ContentCellMapper(
        private val viewModel: ChannelEditorViewModelImpl,
        private val editorService: ChannelPostsEditorService,
        private val pastedMediaRelay: PublishRelay<List<UriPreparation>>,
        private val documentMediumDetailServiceObservable: Observable<MediaShowService>,
        private val viewDocumentRelay: PublishRelay<Pair<String, MediumPreview>>,
        private val replaceMediaRelay: PublishRelay<Pair<ChannelPostsEditorElementDescriptor, Boolean>>
) : Function1<ChannelPostsEditorElement, ChannelEditorCell> {
    /**
     * Each call builds a new child view model and registers it with the parent. Mapping the same
     * element twice therefore gives two separate children, and both are registered.
     */
    override fun invoke(element: ChannelPostsEditorElement): ChannelEditorCell = when (element) {
        is ChannelPostsEditorElement.Text ->
            Text(
                    ChannelEditorTextInputViewModel(
                            element.element,
                            viewModel.getString(R.string.channel_editor_text_input_placeholder_title),
                            editorService.contentService,
                            viewModel.viewIsVisibleRelay,
                            PastedMediaHandler(pastedMediaRelay)
                    ).also { it.clearedBy(viewModel) })
        is ChannelPostsEditorElement.Media ->
            Media(
                    ChannelEditorMediaViewModel(
                            viewModel.context,
                            editorService.contentService,
                            editorService.mediaService,
                            element.element,
                            ReplaceMediaHandler(replaceMediaRelay)
                    ).also { it.clearedBy(viewModel) })
        is ChannelPostsEditorElement.Document ->
            Document(
                    ChannelEditorDocumentButtonViewModel(
                            element.element,
                            editorService.contentService,
                            documentMediumDetailServiceObservable,
                            viewModel.context,
                            ViewDocumentHandler(viewDocumentRelay)
                    ).also { viewModel.registerStatefulChild(it) }
            )
    }
}
