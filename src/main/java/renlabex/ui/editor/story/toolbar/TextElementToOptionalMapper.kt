/*
 * Unwraps a Text element to its inner text element and wraps that in an Optional.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.data.service.story.editor.content.StoriesEditorTextElement
import renlabex.utility.extension.toOptional

internal object TextElementToOptionalMapper :
        Function<StoriesEditorElement, Optional<StoriesEditorTextElement>> {
    
    override fun apply(it: StoriesEditorElement): Optional<StoriesEditorTextElement> {
        // Precondition: the input must be a Text element, as TextElementFilter ensures upstream in
        // FocusedTextElementMapper; any other type throws ClassCastException here.
        val textElement = (it as StoriesEditorElement.Text).element
        
        return textElement.toOptional()
    }
}
