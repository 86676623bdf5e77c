/*
 * A two-argument callback that bundles a media element descriptor and a Boolean flag into a Pair
 * and pushes it into the replace-media relay. It matches the replaceMedia parameter given to
 * StoryEditorMediaViewModel.
 */
package com.renlabex.education.android.ui.editor.story

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import kotlin.jvm.internal.Lambda

internal class StoryEditorViewModelImplContentCellsObservable1_1_5(private val replaceMediaRelay: PublishRelay<Pair<StoriesEditorElementDescriptor, Boolean>>) :
    Lambda<Unit>(2), (StoriesEditorElementDescriptor, Boolean) -> Unit {
    override fun invoke(p1: StoriesEditorElementDescriptor, p2: Boolean) {
        replaceMediaRelay.accept(p1 to p2)
    }
}
