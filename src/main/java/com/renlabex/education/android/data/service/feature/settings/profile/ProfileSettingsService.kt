/*
 * Declares the profile settings feature service, a scoped work service that exposes its image and
 * particulars sub-services to callers.
 */
package com.renlabex.education.android.data.service.feature.settings.profile

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.data.service.WorkService

interface ProfileSettingsService : FeatureScopedServiceType, WorkService {
    val imageService: ProfileSettingsImageService
    val particularsService: ProfileSettingsParticularsService
}
