/*
 * Declares streams of the active user's first name, last name and email, and a save call that
 * submits all three together.
 */
package renlabex.data.service.feature.settings.profile

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.FeatureScopedServiceType
import renlabex.data.service.WorkService

interface ProfileSettingsParticularsService : FeatureScopedServiceType, WorkService {
    val firstNameObservable: Observable<Optional<String>>
    val lastNameObservable: Observable<Optional<String>>
    val emailObservable: Observable<Optional<String>>

    /**
     * The three values travel as one request, and the implementation skips it when they all match
     * the current user.
     */
    fun save(firstName: String, lastName: String, email: String)
}
