/*
 * Supplies the home context's empty-state content: a title string and an image, both chosen from a
 * single empty-state type. That type is derived by combining the active centre stream with the
 * classroom count. It is shared with replayingShare, so the title and image streams reuse one
 * upstream subscription and late subscribers get the latest type. Action and subtitle are fixed to
 * empty, and the action does nothing.
 */
package com.renlabex.education.android.ui.home.context

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.base.viewmodel.ContextProvidingViewModel
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.story.index.StoriesIndexService
import io.reactivex.rxjava3.core.Observable

class HomeContextStateContentViewModelImpl(
    storiesIndexService: StoriesIndexService,
    contextProvidingViewModel: ContextProvidingViewModel
) : HomeContextStateContentViewModel {

    /**
     * Emits one empty value and completes, so no action or subtitle text is ever supplied.
     */
    override val actionObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty())
    override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty())

    override fun action() {}

    // The active centre never yields the "no service" state
    private val emptyStateTypeObservable =
        Observable.combineLatest(
            storiesIndexService.activeCentreObservable.map { false }.distinctUntilChanged(),
            storiesIndexService.classroomSelectService.classroomCountObservable.map { it < 1 }.distinctUntilChanged(),
            { noService, noClassroom ->
                when {
                    noService -> EmptyStateType.NoService
                    // noClassroom is count < 1: combineLatest waits until both inputs have
                    // emitted, then a count of 0 gives NoClassroom and a count of 3 falls through
                    // to NoChildren.
                    noClassroom -> EmptyStateType.NoClassroom
                    else -> EmptyStateType.NoChildren
                }
            }
        )
            .distinctUntilChanged()
            .observeOnMain()
            .replayingShare()

    /**
     * Defer builds the mapping per subscription, and replayingShare keeps one shared subscription
     * while handing the latest title to late subscribers.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> =
        Observable.defer {
                emptyStateTypeObservable.map { type ->
                    val titleRes = when (type) {
                        EmptyStateType.NoService -> R.string.home_context_empty_state_service_title
                        EmptyStateType.NoClassroom -> R.string.home_context_empty_state_classroom_title
                        else -> R.string.home_context_empty_state_children_title
                    }
                    // The string is read again only when the type changes, since the
                    // distinctUntilChanged calls above drop repeats of the same type.
                    contextProvidingViewModel.getString(titleRes).toOptional()
                }
            }
            .replayingShare()
    override val imageObservable: Observable<Optional<ImageSource>> =
        emptyStateTypeObservable.map { type ->
            when (type) {
                // NoClassroom and every other type share the magnifying glass drawable; only
                // NoService uses the common library's pencil.
                EmptyStateType.NoService -> Drawable(com.renlabex.common.android.R.drawable.ic_broken_pencil)
                EmptyStateType.NoClassroom -> Drawable(R.drawable.ic_broken_magnifying_glass)
                else -> Drawable(R.drawable.ic_broken_magnifying_glass)
            }.toOptional()
        }.replayingShare()
}
