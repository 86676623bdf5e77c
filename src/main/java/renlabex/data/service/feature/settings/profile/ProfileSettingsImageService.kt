/*
 * Declares a feature-scoped service that streams the active user's avatar URL as an optional
 * value.
 */
package renlabex.data.service.feature.settings.profile

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.FeatureScopedServiceType

interface ProfileSettingsImageService : FeatureScopedServiceType {
    val activeUserAvatarUrlObservable: Observable<Optional<String>>
}
