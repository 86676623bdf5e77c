/*
 * Builds a User cell for a child preview. The cell's view model follows that child inside the
 * shared children stream rather than keeping the preview passed in. No medium preview is supplied.
 */
package com.renlabex.education.android.ui.show.variant.story

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.data.service.user.ChildPreview
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.ui.show.ShowUserStandardCellViewModel
import com.renlabex.education.android.ui.show.User
import io.reactivex.rxjava3.core.Observable

internal class ChildUserMapper(

    private val childrenObservable: Observable<List<ChildPreview>>
) : (ChildPreview) -> User {

    override fun invoke(child: ChildPreview): User {

        val viewModel = ShowUserStandardCellViewModel(
            descriptor = child.childDescriptor,
            initialUserObservable = childrenObservable.map(ChildUserPreviewMatcher(child)).observeOnMain()
                .replayingShare(),
            mediumPreviewObservable = Observable.just(Optional.empty())
        )

        return User(viewModel)
    }
}
