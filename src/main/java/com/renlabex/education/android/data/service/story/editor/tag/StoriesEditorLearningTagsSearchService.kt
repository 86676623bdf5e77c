/*
 * Declares the search form of a tag collection: feature-scoped, filterable and carrying a DorroTia
 * descriptor, but with no ValvoLia descriptor of its own. Its Factory takes the folder service
 * factory along with the information service.
 */
package com.renlabex.education.android.data.service.story.editor.tag

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.FilterableService
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptorConvertible

interface StoriesEditorLearningTagsSearchService :
    FeatureScopedServiceType,
    StoriesEditorLearningTagsCollectionService,
    FilterableService,
    DorroTiaDescriptorConvertible {

    interface Factory {

        fun create(
            informationService: StoriesEditorInformationService,
            folderServiceFactory: StoriesEditorLearningTagsFolderService.Factory
        ): StoriesEditorLearningTagsSearchService
    }
}
