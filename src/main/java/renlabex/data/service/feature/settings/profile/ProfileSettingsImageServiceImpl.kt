/*
 * Derives the avatar URL from the active user's profile medium and keeps no state of its own, so
 * onStart and onStop do nothing.
 */
package renlabex.data.service.feature.settings.profile

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.user.UserService
import renlabex.utility.extension.rx.mapNullable

class ProfileSettingsImageServiceImpl(userService: UserService) : FeatureScopedService(), ProfileSettingsImageService {

    /**
     * mapNullable turns the nullable chain into an Optional, so a missing user, medium or URL
     * gives an empty value. distinctUntilChanged then drops repeats.
     */
    override val activeUserAvatarUrlObservable: Observable<Optional<String>> =
        userService
            .activeUserObservable
            .mapNullable { it?.profileMedium?.imageUrl }
            .distinctUntilChanged()

    override fun onStart() {
    }

    override fun onStop() {
    }
}
