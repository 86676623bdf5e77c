/*
 * Declares the service for editing one story, built by a Factory from a DorroTiaDescriptor. It
 * exposes separate services for learning tags, date, children, detail, media, content, styles,
 * templates and checkpoints, plus save and saveAndSubmit. Callers reach each part of the story
 * through its own service rather than through this interface.
 */
package renlabex.data.service.story.editor

import renlabex.data.service.Service
import renlabex.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService
import renlabex.data.service.story.editor.child.StoriesEditorChildrenService
import renlabex.data.service.story.editor.content.StoriesEditorContentService
import renlabex.data.service.story.editor.date.StoriesEditorDateService
import renlabex.data.service.story.editor.detail.StoriesEditorDetailService
import renlabex.data.service.story.editor.entity.DorroTiaDescriptor
import renlabex.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import renlabex.data.service.story.editor.media.StoriesEditorMediaService
import renlabex.data.service.story.editor.styles.StoriesEditorStylesProviderService
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsService
import renlabex.data.service.story.editor.template.StoriesEditorTemplateService

interface StoriesEditorService :
    Service,
    DorroTiaDescriptorConvertible {

    fun interface Factory {
        fun create(
            dorroTiaDescriptor: DorroTiaDescriptor
        ): StoriesEditorService
    }

    val learningTagsService: StoriesEditorLearningTagsService
    val dateService: StoriesEditorDateService
    val childrenService: StoriesEditorChildrenService
    val detailService: StoriesEditorDetailService
    val mediaService: StoriesEditorMediaService
    val contentService: StoriesEditorContentService
    val styleProviderService: StoriesEditorStylesProviderService
    val templateService: StoriesEditorTemplateService
    val checkpointService: StoriesEditorCheckpointService

    /**
     * Neither call takes arguments or returns a value, so callers cannot learn their outcome from
     * this interface.
     */
    fun save()
    fun saveAndSubmit()
}
