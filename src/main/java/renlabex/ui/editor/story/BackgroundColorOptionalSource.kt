package renlabex.ui.editor.story

import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.ui.cell.ColorSource

/**
 * Gives the background colour of the editor's root element as Optional values.
 */
internal object BackgroundColorOptionalSource : Function<StoriesEditorService, ObservableSource<Optional<ColorSource>>> {
    /**
     * Uses switchMap, so the colour stream of an earlier root element is dropped when a new root
     * element arrives.
     */
    override fun apply(service: StoriesEditorService) =
        service.contentService.editorRootElementObservable
            .switchMap(RootElementBackgroundColors)
            .map(BackgroundColorToOptional)
}
