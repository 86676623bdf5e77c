/*
 * Derives the avatar URL straight from the user service's active-user stream, built once at
 * construction. Start and stop do nothing because this class holds no subscription of its own.
 */
package com.renlabex.education.android.data.service.feature.settings.profile

import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.mapNullable

import io.reactivex.rxjava3.core.Observable

class ProfileSettingsImageServiceImpl(userService: UserService) : FeatureScopedService(), ProfileSettingsImageService {
    /**
     * A null user, profile medium or image URL at any step gives an empty value.
     * distinctUntilChanged drops repeats, so subscribers only see changes to the URL.
     */
    override val activeUserAvatarUrlObservable: Observable<Optional<String>> =
        userService.activeUserObservable.mapNullable { preview -> preview?.profileMedium?.imageUrl }
            .distinctUntilChanged()

    override fun onStart() {
        // NOOP
    }

    override fun onStop() {
        // NOOP
    }
}
