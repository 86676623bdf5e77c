/*
 * Forwards each optional root element it receives into the wrapped BehaviorRelay, which lets the
 * relay sit wherever an RxJava Consumer is expected. The relay keeps the latest value for new
 * subscribers.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.functions.Consumer

private class RelayAcceptConsumer(
    private val relay: BehaviorRelay<Optional<ConcreteStoriesEditorRootElement>>
) : Consumer<Optional<ConcreteStoriesEditorRootElement>> {
    override fun accept(value: Optional<ConcreteStoriesEditorRootElement>) {
        relay.accept(value)
    }
}
