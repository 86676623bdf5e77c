/*
 * Handles a tap on the add-block control: it logs the analytics action first, then asks the
 * content service to create a new element at an insert position after the element from the pair.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorInsertPosition
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Consumer

internal object AddBlockAction :
    Consumer<Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>> {
    override fun accept(pair: Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>) {
        val (service, element) = pair
        track(Action.StoryEditorTappedAddBlock)
        service.createElement(StoriesEditorInsertPosition.After(element))
    }
}
