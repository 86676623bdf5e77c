/*
 * Predicate that passes only media elements, telling a media focus apart from a text or title
 * focus.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.story.editor.content.StoriesEditorElement

internal object MediaElementFilter : Predicate<StoriesEditorElement> {
    
    override fun test(element: StoriesEditorElement): Boolean {
        // Exhaustive when: adding an element subtype forces a decision here.
        return when (element) {
            is StoriesEditorElement.Media -> true
            is StoriesEditorElement.Text -> false
            is StoriesEditorElement.Title -> false
        }
    }
}
