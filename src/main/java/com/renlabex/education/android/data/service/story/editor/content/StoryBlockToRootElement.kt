/*
 * Converts a story block into the editor's root element, which holds only the root descriptor and
 * the vertical-layout styles. A block that is not a vertical layout, or that lacks layout data or
 * an id, ends in a RuntimeException, so any returned Optional is filled.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.renlabex.common.android.data.api.entity.StoryBlock
import com.renlabex.common.android.data.api.entity.StoryBlockType
import com.renlabex.common.android.data.api.entity.VerticalLayoutBlockStyles
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

// Looks for the vertical layout and id in the content. If something's not there then we throw an
// exception, otherwise we create the object representation of the root.
internal object StoryBlockToRootElement : Function<StoryBlock,
        Optional<ConcreteStoriesEditorRootElement>> {
    override fun apply(content: StoryBlock):
            Optional<ConcreteStoriesEditorRootElement> {
        val type = content.type
        // The type is checked first, so the error message names the wrong type. A vertical-layout
        // type with a null verticalLayout fails on the next line instead.
        if (type is StoryBlockType.VerticalLayout) {
            val route = content.verticalLayout
                    ?: throw RuntimeException("Root element does not contain vertical layout " +
                            "(${content.type})")
            return ConcreteStoriesEditorRootElement(
                    StoriesEditorElementDescriptor(content.id
                            ?: throw RuntimeException("Root element does not contain id")),
                    route.styles ?: VerticalLayoutBlockStyles()
            ).toOptional()
        } else {
            throw RuntimeException("Root element not vertical layout ($type)")
        }
    }
}
