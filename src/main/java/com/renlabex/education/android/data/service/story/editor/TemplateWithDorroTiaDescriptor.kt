/*
 * Pairs a fixed story template with the descriptor of whichever editor service it is applied to,
 * for use as an RxJava mapping function.
 */
package com.renlabex.education.android.data.service.story.editor

import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import io.reactivex.rxjava3.functions.Function

private class TemplateWithDorroTiaDescriptor(
    private val template: StoryTemplateDescriptor
) : Function<StoriesEditorService, Pair<StoryTemplateDescriptor, DorroTiaDescriptor>> {

    /**
     * The template is fixed at construction, and only the descriptor varies from call to call.
     */
    override fun apply(editorService: StoriesEditorService) =
        template to editorService.dorroTiaDescriptor

}
