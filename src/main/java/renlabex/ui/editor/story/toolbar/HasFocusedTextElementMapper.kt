package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Function
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.utility.extension.unwrap

/**
 * Returns true if the passed element is a text element, title or otherwise, and false otherwise
 * i.e. if it's a media element or there is none
 */
internal object HasFocusedTextElementMapper : Function<Optional<StoriesEditorElement>, Boolean> {
    
    override fun apply(element: Optional<StoriesEditorElement>): Boolean {
        // Exhaustive over null and each sealed type, so a new element type must be classified
        // here.
        return when (element.unwrap()) {
            null -> false
            
            is StoriesEditorElement.Media -> false
            is StoriesEditorElement.Text -> true
            is StoriesEditorElement.Title -> true
        }
    }
}
