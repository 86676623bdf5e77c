/*
 * Builds a user cell for one child, whose view model follows that child in the shared children
 * stream so each new children list gives the cell that child's latest preview.
 */
package com.renlabex.education.android.ui.show.variant.moment

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.ui.show.ShowUserStandardCellViewModel
import com.renlabex.education.android.ui.show.User

import io.reactivex.rxjava3.core.Observable

internal class ChildToUserCell(
    private val childrenObservable: Observable<List<ChildPreview>>,
) : (ChildPreview) -> User {

    override fun invoke(child: ChildPreview): User {
        val descriptor = child.childDescriptor
        // Matches by descriptor, so a list without the child emits an empty Optional;
        // replayingShare shares one upstream subscription and replays the last value to later
        // subscribers. Taxonomy is always an empty Optional.
        val updatedChildObservable = childrenObservable.map { children ->
            children.find { it.childDescriptor == child.childDescriptor }.toOptional()
        }
            .observeOnMain()
            .replayingShare()

        return User(
            ShowUserStandardCellViewModel(
                descriptor = descriptor,
                child = updatedChildObservable,
                taxonomy = Observable.just(Optional.empty()),
            )
        )
    }
}
