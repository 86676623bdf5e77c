/*
 * Handles a tap on add block by recording the analytics action, then asking the content service to
 * create an element after the given one.
 */
package renlabex.ui.editor.story

import io.reactivex.rxjava3.functions.Consumer
import kotlin.Pair
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.content.StoriesEditorInsertPosition
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor

internal object AddBlockTapper : Consumer<Pair<StoriesEditorContentService, StoriesEditorElementDescriptor?>> {
    override fun accept(pair: Pair<StoriesEditorContentService, StoriesEditorElementDescriptor?>) {
        val (contentService, element) = pair
        track(Action.StoryEditorTappedAddBlock)
        // A null element throws here, after the tap has already been tracked.
        contentService.createElement(StoriesEditorInsertPosition.After(element!!))
    }
}
