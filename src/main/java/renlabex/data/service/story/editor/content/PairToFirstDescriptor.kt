/*
 * Takes a descriptor pair like the ones FocusedDescriptorPairUpdater builds and keeps only its
 * first slot, wrapped in Optional.
 */
package renlabex.data.service.story.editor.content

import java.util.Optional
import kotlin.Pair
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.toOptional

private object PairToFirstDescriptor : io.reactivex.rxjava3.functions.Function<Pair<StoriesEditorElementDescriptor, StoriesEditorElementDescriptor?>, Optional<StoriesEditorElementDescriptor>> {

    override fun apply(
        pair: Pair<StoriesEditorElementDescriptor, StoriesEditorElementDescriptor?>
    ): Optional<StoriesEditorElementDescriptor> = pair.first.toOptional()
}
