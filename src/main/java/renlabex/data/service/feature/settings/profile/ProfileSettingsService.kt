/*
 * Contract for the profile settings feature service, which bundles a particulars service and an
 * image service.
 */
package renlabex.data.service.feature.settings.profile

import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService

interface ProfileSettingsService : FeatureScopedServiceType, WorkService {
    val particularsService: ProfileSettingsParticularsService
    val imageService: ProfileSettingsImageService
}
