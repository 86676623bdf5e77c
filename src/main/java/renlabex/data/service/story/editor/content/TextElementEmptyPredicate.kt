/*
 * Rx filter predicate that passes only Text elements whose spannedText is empty; every other
 * element kind fails whatever its content.
 */
package renlabex.data.service.story.editor.content

private object TextElementEmptyPredicate : io.reactivex.rxjava3.functions.Predicate<ConcreteStoriesEditorElement> {

    override fun test(concreteElement: ConcreteStoriesEditorElement): Boolean =
        concreteElement is ConcreteStoriesEditorElement.Text &&
                concreteElement.element.spannedText.isEmpty()
}
