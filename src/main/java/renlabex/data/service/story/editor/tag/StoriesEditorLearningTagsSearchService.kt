/*
 * Declares the contract for a learning-tag search service: a feature-scoped, filterable tag
 * collection that also converts to a dorroTia descriptor.
 */
package renlabex.data.service.story.editor.tag

import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.FilterableService
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.DorroTiaDescriptorConvertible

interface StoriesEditorLearningTagsSearchService :
    FeatureScopedServiceType
    , StoriesEditorLearningTagsCollectionService
    , FilterableService
    , DorroTiaDescriptorConvertible
{
    // Takes the editor information service together with the same folder factory type that the
    // folder service uses to build child folders.
    interface Factory {
        fun create(
            information: StoriesEditorInformationService,
            folderFactory: StoriesEditorLearningTagsFolderService.Factory,
        ): StoriesEditorLearningTagsSearchService

    }
}
