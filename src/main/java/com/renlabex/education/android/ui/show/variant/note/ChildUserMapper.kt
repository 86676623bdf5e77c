/*
 * Turns a ChildPreview into a User cell whose view model follows that child's latest preview in
 * the shared children stream.
 */
package com.renlabex.education.android.ui.show.variant.note

import android.annotation.SuppressLint
import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.ui.show.ShowUserStandardCellViewModel
import com.renlabex.education.android.ui.show.User
import io.reactivex.rxjava3.core.Observable

class ChildUserMapper(
  private val childrenObservable: Observable<List<ChildPreview>>
) : (ChildPreview) -> User {
  @SuppressLint("CheckResult")
  override fun invoke(child: ChildPreview): User {
    // Matches this child by descriptor in every emitted list, delivers results on the main thread,
    // and shares one upstream subscription that replays the latest value to later subscribers.
    val optionalChildPreview = childrenObservable
      .map(FindChildPreview(child))
      .observeOnMain()
      .replayingShare()

    val childDescriptor = child.childDescriptor
    // Children have no refresh progress, so the cell gets a single empty progress value.
    val optionalRefreshProgress = Observable.just(Optional.empty<Long>())
    return User(
      ShowUserStandardCellViewModel(
        childDescriptor = childDescriptor,
        optionalUserPreview = optionalChildPreview,
        optionalRefreshProgress = optionalRefreshProgress
      )
    )
  }
}
