/*
 * Adapts a PublishRelay to an RxJava Consumer so a subscription can push each descriptor into it.
 * The relay passes it only to subscribers that are present at that moment.
 */
package com.renlabex.education.android.data.service.story.editor.content

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Consumer

internal class RelayConsumer(
    private val relay: PublishRelay<StoriesEditorElementDescriptor>
) : Consumer<StoriesEditorElementDescriptor> {
    override fun accept(it: StoriesEditorElementDescriptor) {
        relay.accept(it)
    }
}
