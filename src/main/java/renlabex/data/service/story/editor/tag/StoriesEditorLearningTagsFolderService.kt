/*
 * Declares a learning tag folder service that is feature-scoped and exposes the collection
 * streams. It also extends the DorroTiaDescriptorConvertible and ValvoLiaDescriptorConvertible
 * interfaces, and a nested factory creates one folder for each descriptor.
 */
package renlabex.data.service.story.editor.tag

import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptorConvertible
import renlabex.data.service.story.editor.StoriesEditorInformationService
import renlabex.data.service.story.editor.entity.DorroTiaDescriptorConvertible

interface StoriesEditorLearningTagsFolderService : FeatureScopedServiceType,
    StoriesEditorLearningTagsCollectionService,
    DorroTiaDescriptorConvertible,
    ValvoLiaDescriptorConvertible {
    /**
     * Each folder is created from the descriptor it represents and the editor information service
     * passed in alongside it.
     */
    interface Factory {
        fun create(
            valvoLiaDescriptor: ValvoLiaDescriptor,
            informationService: StoriesEditorInformationService
        ): StoriesEditorLearningTagsFolderService
    }
}
