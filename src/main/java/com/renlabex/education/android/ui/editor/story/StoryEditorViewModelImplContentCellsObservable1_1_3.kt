/*
 * Identical to StoryEditorViewModelImplContentCellsObservable1_1_1: calling it passes a list of
 * UriPreparation to the bound PublishRelay's accept. Subscribers that arrive later never receive
 * earlier lists.
 */
package com.renlabex.education.android.ui.editor.story

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.media.UriPreparation
import kotlin.jvm.internal.FunctionReferenceImpl

internal class StoryEditorViewModelImplContentCellsObservable1_1_3(relay: PublishRelay<List<UriPreparation>>) :
    FunctionReferenceImpl(
        1, relay, PublishRelay::class.java, "accept",
        "accept(Ljava/lang/Object;)V", 0
    ),
    (List<UriPreparation>) -> Unit {
    override fun invoke(p1: List<UriPreparation>) {
        (this.receiver as PublishRelay<List<UriPreparation>>).accept(p1)
    }
}
