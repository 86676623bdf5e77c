/*
 * Converts a story's top-level StoryBlock into the editor's root element. It accepts only a
 * vertical-layout block with an id and throws RuntimeException otherwise, which reaches an Rx
 * stream as an error.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.api.entity.StoryBlock
import renlabex.data.api.entity.StoryBlockType
import renlabex.data.api.entity.VerticalLayoutBlockStyles
import renlabex.data.service.story.editor.entity.StoriesEditorElementDescriptor
import renlabex.utility.extension.toOptional

internal object StoryBlockToRootElement : Function<StoryBlock, Optional<ConcreteStoriesEditorRootElement>> {
    override fun apply(
        content: StoryBlock
    ): Optional<ConcreteStoriesEditorRootElement> {
        // The type check runs first, so a block of any other type fails even if it carries a
        // verticalLayout.
        if (content.type !is StoryBlockType.VerticalLayout) throw RuntimeException("Root element not vertical layout (${content.type})")
        // The type alone is not enough: a VerticalLayout-typed block whose verticalLayout is null
        // also throws.
        val verticalLayout = content.verticalLayout ?: throw RuntimeException("Root element does not contain vertical layout (${content.type})")

        // The block id becomes the root descriptor. Missing styles fall back to a default
        // VerticalLayoutBlockStyles() instead of failing.
        return ConcreteStoriesEditorRootElement(
            editorElementDescriptor = StoriesEditorElementDescriptor(content.id ?: throw RuntimeException("Root element does not contain id")),
            verticalLayoutBlockStyles = verticalLayout.styles ?: VerticalLayoutBlockStyles()
        ).toOptional()
    }
}
