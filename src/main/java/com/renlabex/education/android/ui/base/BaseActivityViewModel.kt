/*
 * Turns the active-user stream into a session flag that activities can watch.
 */
package com.renlabex.education.android.ui.base

import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import io.reactivex.rxjava3.core.Observable

class BaseActivityViewModel(userService: UserService) {

    val hasSessionObservable: Observable<Boolean>

    init {
        // The flag is true while an active user is present; distinctUntilChanged drops repeats, so
        // subscribers only see changes, delivered on the main thread.
        hasSessionObservable = userService.activeUserObservable
                .map { it.isPresent }
                .distinctUntilChanged()
                .observeOnMain()
    }

}
