/*
 * A private RxJava Consumer that passes each optional root element it receives to the wrapped
 * BehaviorRelay, which keeps it as its latest value.
 */
package renlabex.data.service.story.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay

import io.reactivex.rxjava3.functions.Consumer

import java.util.Optional

private class RelayAcceptConsumer(
    private val relay: BehaviorRelay<Optional<ConcreteStoriesEditorRootElement>>
) :
    Consumer<Optional<ConcreteStoriesEditorRootElement>> {
    override fun accept(editorRootElement: Optional<ConcreteStoriesEditorRootElement>) {
        relay.accept(editorRootElement)
    }
}
