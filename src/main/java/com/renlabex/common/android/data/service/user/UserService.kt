/*
 * Service contract that publishes the active user as a stream of Optional values. It also accepts
 * sync requests by id, with an optional force flag, and direct updates from a UserResponse.
 */
package com.renlabex.common.android.data.service.user

import com.renlabex.common.android.data.service.Daemon
import com.renlabex.common.android.model.response.UserResponse
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface UserService: Daemon {

    val activeUserObservable: Observable<Optional<ActiveUserPreview>>

    fun syncUser(id: String, force: Boolean = false)

    fun updateUser(userResponse: UserResponse)
}
