/*
 * Maps each trigger emission to whether the wrapped element's spanned text is non-empty; a
 * non-Text element fails the cast.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function

internal class ElementTextNotEmptyFunction(
    private val element: ConcreteStoriesEditorElement
) : Function<Unit, Boolean> {
    override fun apply(it: Unit) =
        (element as ConcreteStoriesEditorElement.Text).element.spannedText.isNotEmpty()
}
