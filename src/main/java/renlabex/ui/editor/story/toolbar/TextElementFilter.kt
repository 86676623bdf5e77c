/*
 * Passes only Text elements; Title and Media are dropped, unlike HasFocusedTextElementMapper,
 * which accepts titles too.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Predicate
import renlabex.data.service.story.editor.content.StoriesEditorElement

internal object TextElementFilter : Predicate<StoriesEditorElement> {
    
    override fun test(element: StoriesEditorElement) = element is StoriesEditorElement.Text
}
