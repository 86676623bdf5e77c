/*
 * Keeps Media elements and empty Optionals, and rejects Text and Title elements.
 */
package renlabex.ui.editor.story.toolbar

import io.reactivex.rxjava3.functions.Predicate
import java.util.Optional
import renlabex.data.service.story.editor.content.StoriesEditorElement
import renlabex.utility.extension.unwrap

internal object NotTextOrTitlePredicate : Predicate<Optional<StoriesEditorElement>> {
    /**
     * The when has no else, so any new element subtype must be given a result here before this
     * compiles.
     */
    override fun test(element: Optional<StoriesEditorElement>) =
        when (element.unwrap()) {
            is StoriesEditorElement.Text,
            is StoriesEditorElement.Title -> false
            is StoriesEditorElement.Media,
            null -> true
        }
}
