/*
 * A bound reference to a PublishRelay's accept: calling it with a list of UriPreparation pushes
 * that list to the relay's current subscribers. A PublishRelay has no terminal state and does not
 * replay, so each call is delivered only to subscribers that are present at that moment.
 */
package com.renlabex.education.android.ui.editor.story

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.UriPreparation
import kotlin.jvm.internal.FunctionReferenceImpl

internal class StoryEditorViewModelImplContentCellsObservable1_1_1(relay: PublishRelay<List<UriPreparation>>) :
    FunctionReferenceImpl(
        1, relay, PublishRelay::class.java, "accept",
        "accept(Ljava/lang/Object;)V", 0
    ),
    (List<UriPreparation>) -> Unit {
    override fun invoke(p1: List<UriPreparation>) {
        (this.receiver as PublishRelay<List<UriPreparation>>).accept(p1)
    }
}
