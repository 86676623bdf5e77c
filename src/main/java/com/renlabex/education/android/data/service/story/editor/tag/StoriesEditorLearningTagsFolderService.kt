/*
 * Ties the collection contract to one feature-scoped folder that carries both a ValvoLia
 * descriptor and a DorroTia descriptor. Its nested Factory builds a folder from a descriptor plus
 * the information service. StoriesEditorLearningTagsFolderServiceImpl calls it in
 * resolveFolderService, so new folders share the caller's information service.
 */
package com.renlabex.education.android.data.service.story.editor.tag

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptorConvertible
import com.renlabex.education.android.data.service.story.editor.StoriesEditorInformationService
import com.renlabex.education.android.data.service.story.editor.entity.DorroTiaDescriptorConvertible

interface StoriesEditorLearningTagsFolderService :
    FeatureScopedServiceType,
    StoriesEditorLearningTagsCollectionService,
    DorroTiaDescriptorConvertible,
    ValvoLiaDescriptorConvertible {

    interface Factory {

        fun create(
            valvoLiaDescriptor: ValvoLiaDescriptor,
            informationService: StoriesEditorInformationService
        ): StoriesEditorLearningTagsFolderService
    }
}
