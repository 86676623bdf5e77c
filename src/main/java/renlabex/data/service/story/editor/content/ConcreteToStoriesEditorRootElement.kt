/*
 * Upcasts each concrete root element to StoriesEditorRootElement for Rx mapping, returning the
 * same instance unchanged.
 */
package renlabex.data.service.story.editor.content

private object ConcreteToStoriesEditorRootElement : io.reactivex.rxjava3.functions.Function<ConcreteStoriesEditorRootElement, StoriesEditorRootElement> {

    override fun apply(
        concreteElement: ConcreteStoriesEditorRootElement
    ): StoriesEditorRootElement = concreteElement
}
