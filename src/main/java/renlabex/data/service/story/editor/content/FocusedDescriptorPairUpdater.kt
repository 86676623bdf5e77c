/*
 * Advances a two-slot history of descriptors by one step: the old second slot becomes the new
 * first, and the incoming optional descriptor fills the second.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import kotlin.Pair
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.unwrap

// Moves the previous second descriptor to first place and takes the new one as second.
private object FocusedDescriptorPairUpdater : BiFunction<Pair<StoriesEditorElementDescriptor, StoriesEditorElementDescriptor>, Optional<StoriesEditorElementDescriptor>, Pair<StoriesEditorElementDescriptor, StoriesEditorElementDescriptor?>> {

    override fun apply(
        previousPair: Pair<StoriesEditorElementDescriptor, StoriesEditorElementDescriptor>,
        optionalNewSecond: Optional<StoriesEditorElementDescriptor>
    ): Pair<StoriesEditorElementDescriptor, StoriesEditorElementDescriptor?> =
        previousPair.second to optionalNewSecond.unwrap()
}
