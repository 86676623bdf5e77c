/*
 * Maps each trigger emission to whether the following element's spanned text is non-empty; a
 * non-Text element fails the cast.
 */
package renlabex.data.service.story.editor.content

import io.reactivex.rxjava3.functions.Function

internal class NextElementTextNotEmptyFunction(
    private val nextElement: ConcreteStoriesEditorElement
) : Function<Unit, Boolean> {
    override fun apply(it: Unit) =
        (nextElement as ConcreteStoriesEditorElement.Text).element.spannedText.isNotEmpty()
}
