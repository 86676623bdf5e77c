/*
 * Defines a Daemon service that publishes the active user as an Optional stream and takes requests
 * to sync a user by id or apply a UserResponse.
 */
package renlabex.data.service.user

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.data.api.model.response.UserResponse
import renlabex.data.service.Daemon

interface UserService : Daemon {

    val activeUserObservable: Observable<Optional<ActiveUserPreview>>

    fun syncUser(id: String, force: Boolean)

    fun updateUser(userResponse: UserResponse)
}
