/*
 * Maps an optional descriptor from a stream to whether it equals the owning view model's
 * descriptor, so a focus stream becomes a true or false value for one element.
 */
package com.renlabex.education.android.ui.editor.story

import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.story.editor.entity.StoriesEditorElementDescriptor
import io.reactivex.rxjava3.functions.Function

internal class EditorDescriptorMatcher(private val owner: StoryEditorTextInputViewModel) :
    Function<Optional<StoriesEditorElementDescriptor>, Boolean>
{
    /**
     * An empty optional unwraps to null, so it compares as false against the owner's non-null
     * descriptor.
     */
    override fun apply(t: Optional<StoriesEditorElementDescriptor>) = t.unwrap() == owner.editorElementDescriptor
}
