/*
 * Declares a feature-scoped service that exposes the active user's avatar URL as a stream of
 * optional strings.
 */
package com.renlabex.education.android.data.service.feature.settings.profile

import com.renlabex.common.android.data.service.FeatureScopedServiceType
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface ProfileSettingsImageService : FeatureScopedServiceType {
    val activeUserAvatarUrlObservable: Observable<Optional<String>>
}
