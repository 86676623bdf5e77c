package com.renlabex.education.android.data.service.story.editor

import com.renlabex.common.android.data.service.Service
import com.renlabex.education.android.data.service.feature.checkpoints.storyeditor.StoriesEditorCheckpointService
import com.renlabex.education.android.data.service.story.editor.child.StoriesEditorChildrenService
import com.renlabex.education.android.data.service.story.editor.content.StoriesEditorContentService
import com.renlabex.education.android.data.service.story.editor.date.StoriesEditorDateService
import com.renlabex.education.android.data.service.story.editor.detail.StoriesEditorDetailService
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptorConvertible
import com.renlabex.education.android.data.service.story.editor.media.StoriesEditorMediaService
import com.renlabex.education.android.data.service.story.editor.styles.StoriesEditorStylesProviderService
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsService
import com.renlabex.education.android.data.service.story.editor.template.StoriesEditorTemplateService

/**
 * Interface of an editor-specific service to modify a story
 */
internal interface StoriesEditorService : Service, DorroTiaDescriptorConvertible {

    /**
     * Provides access to all details information
     *
     * @see StoriesEditorDetailService
     */
    val detailService: StoriesEditorDetailService

    /**
     * Provides access to the content model of a story
     *
     * @see StoriesEditorContentService
     */
    val contentService: StoriesEditorContentService

    /**
     * Provides access to the media of a story
     *
     * @see StoriesEditorMediaService
     */
    val mediaService: StoriesEditorMediaService

    /**
     * Provides access to the tagged children
     *
     * @see StoriesEditorChildrenService
     */
    val childrenService: StoriesEditorChildrenService

    /**
     * Provides access to learning tags of a story
     *
     * @see StoriesEditorLearningTagsService
     */
    val learningTagsService: StoriesEditorLearningTagsService

    /**
     * Provides access to styling associated with a story and its elements
     *
     * @see StoriesEditorStylesProviderService
     */
    val styleProviderService: StoriesEditorStylesProviderService

    /**
     * Provides access to date-related information to a story
     *
     * @see StoriesEditorDateService
     */
    val dateService: StoriesEditorDateService

    /**
     * Provides access to a template of the story
     *
     * @see StoriesEditorTemplateService
     */
    val templateService: StoriesEditorTemplateService

    /**
     * Provides access to checkpoints of the story
     *
     * @see StoriesEditorCheckpointService
     */
    val checkpointService: StoriesEditorCheckpointService

    /**
     * Saves the story that's being edited without submitting it
     */
    fun save()

    /**
     * Saves the story and submits it
     */
    fun saveAndSubmit()

    /**
     * Constructs an editor service based on the given descriptor
     */
    fun interface Factory {

        /**
         * Constructs an editor service for the given entity
         *
         * @param dorroTiaDescriptor Story descriptor of the entity
         * @return Editor's service instance
         */
        fun create(dorroTiaDescriptor: DorroTiaDescriptor): StoriesEditorService
    }
}
