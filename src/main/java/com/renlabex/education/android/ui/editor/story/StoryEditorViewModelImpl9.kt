/*
 * A bound function reference that forwards each StoryEditorRoute to route on the view model passed
 * at construction.
 */
package com.renlabex.education.android.ui.editor.story

import kotlin.jvm.internal.FunctionReferenceImpl

internal class StoryEditorViewModelImpl9(viewModel: StoryEditorViewModelImpl) :
    FunctionReferenceImpl(
        1, viewModel, StoryEditorViewModelImpl::class.java,
        "route", "route(Ljava/lang/Object;)V", 0
    ),
    (StoryEditorRoute) -> Unit {
    override fun invoke(p1: StoryEditorRoute) {
        (this.receiver as StoryEditorViewModelImpl).route(p1)
    }
}
