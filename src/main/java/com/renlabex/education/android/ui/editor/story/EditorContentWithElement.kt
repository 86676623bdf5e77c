/*
 * For a tapped element descriptor, takes the first editor service, pairs its content service with
 * the descriptor, and passes the pair on only when the add-after check allows it. The result emits
 * at most one pair, because both the service and the check's answer are cut by take(1).
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal class EditorContentWithElement(
    private val editorServiceObservable: Observable<StoriesEditorService>
) : Function<StoriesEditorElementDescriptor,
        ObservableSource<out Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>>> {

    override fun apply(
        descriptor: StoriesEditorElementDescriptor
    ): ObservableSource<out Pair<StoriesEditorContentService, StoriesEditorElementDescriptor>> {
        // Because of take(1), a later editor service never restarts the check for this descriptor.
        return editorServiceObservable.take(1)
            .map(ContentWithElement(descriptor))
            .switchMap(AddAfterElementCheck)
    }
}
