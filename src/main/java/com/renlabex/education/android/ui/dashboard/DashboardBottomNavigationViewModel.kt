/*
 * Turns the active user into a stream of that user's avatar image URL for the bottom navigation,
 * delivered on the main thread.
 */
package com.renlabex.education.android.ui.dashboard

import com.renlabex.common.android.data.service.user.UserService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.mapNullable
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import io.reactivex.rxjava3.core.Observable

class DashboardBottomNavigationViewModel(userService: UserService) {
  /**
   * A missing user, profile or image URL comes out as an empty Optional, and equal consecutive
   * values are dropped so the avatar only redraws on change.
   */
  val avatarUrlObservable: Observable<Optional<String>> =
    userService.activeUserObservable
      .mapNullable { preview -> preview?.profileMedium?.imageUrl }
      .distinctUntilChanged()
      .observeOnMain()
}
