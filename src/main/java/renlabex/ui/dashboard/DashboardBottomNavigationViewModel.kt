/*
 * Turns the active user stream into an Optional avatar URL, which is empty when there is no user,
 * profile medium or image URL.
 */
package renlabex.ui.dashboard

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.data.service.user.UserService
import renlabex.utility.extension.rx.mapNullable
import renlabex.utility.extension.rx.observeOnMain

class DashboardBottomNavigationViewModel(
        userService: UserService
) {

    val avatarUrlObservable: Observable<Optional<String>> = userService
            .activeUserObservable
            .mapNullable { activeUser ->
                activeUser?.profileMedium?.imageUrl
            }
            .distinctUntilChanged()
            .observeOnMain()
}
