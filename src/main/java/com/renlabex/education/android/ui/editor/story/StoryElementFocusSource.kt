/*
 * Picks the focused-element stream from the editor's content service, so that a chain starting
 * from a StoriesEditorService can follow focus changes. Values arrive wrapped in Optional, so the
 * stream can report that no element is focused without emitting null.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.education.android.data.service.story.editor.StoriesEditorService
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.core.ObservableSource
import io.reactivex.rxjava3.functions.Function

internal object StoryElementFocusSource : Function<StoriesEditorService, ObservableSource<Optional<StoriesEditorElementDescriptor>>> {
    override fun apply(t: StoriesEditorService): ObservableSource<Optional<StoriesEditorElementDescriptor>> {
        return t.contentService.focusedElementObservable
    }
}
