/*
 * Turns the active-user stream into a session flag: each value maps to its isPresent, and only
 * changes are emitted, through observeOnMain.
 */
package renlabex.ui.base

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.user.UserService
import renlabex.utility.extension.rx.observeOnMain

class BaseActivityViewModel(userService: UserService) {

    val hasSessionObservable: Observable<Boolean>

    init {
        hasSessionObservable = userService.activeUserObservable
            .map { it.isPresent }
            .distinctUntilChanged()
            .observeOnMain()
    }
}
