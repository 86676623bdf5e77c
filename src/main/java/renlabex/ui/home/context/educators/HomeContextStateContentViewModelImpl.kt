/*
 * Supplies the home context empty state. It combines whether an active centre exists with the
 * classroom count to pick one of three empty-state kinds. It then maps that kind to a localized
 * title and an image, both sharing one derived state stream. Subtitle and action are always empty.
 */
package renlabex.ui.home.context.educators

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.R
import renlabex.data.service.feature.home.context.educators.HomeContextInformationService
import renlabex.ui.base.viewmodel.ContextProvidingViewModel
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.rx.observeOnMain

class HomeContextStateContentViewModelImpl(
    homeContextInformationService: HomeContextInformationService,
    contextProvidingViewModel: ContextProvidingViewModel

) : HomeContextStateContentViewModel {
    /**
     * Each input is deduplicated first so repeated equal values don't re-run the combiner. The
     * result is shared and replayed, so title and image reuse one subscription and late
     * subscribers get the current kind.
     */
    private val stateTypeObservable = Observable.combineLatest(
        homeContextInformationService.activeCentreObservable.map { it.isEmpty }
            .distinctUntilChanged(),
        homeContextInformationService.classroomSelectService.classroomCountObservable.map { it < 1 }
            .distinctUntilChanged()
    ) { noCentre, noClassroom ->
        when {
            // A missing centre wins over the classroom count. No centre with zero classrooms gives
            // NoService, a centre with 0 classrooms gives NoClassroom, and a centre with 1 or more
            // classrooms gives NoChildren.
            noCentre -> EmptyStateType.NoService
            noClassroom -> EmptyStateType.NoClassroom
            else -> EmptyStateType.NoChildren
        }
    }.distinctUntilChanged()
        .observeOnMain()
        .replayingShare()

    override val subtitleObservable: Observable<Optional<out CharSequence>> =
        Observable.just<Optional<out CharSequence>>(Optional.empty())
    override val actionObservable: Observable<Optional<out CharSequence>> =
        Observable.just<Optional<out CharSequence>>(Optional.empty())

    /**
     * Deferred so the state stream is only subscribed when the title is. Strings are resolved
     * through the providing view model on each state change.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.defer {
        stateTypeObservable.map<Optional<out CharSequence>> { stateType ->
            contextProvidingViewModel.getString(
                when (stateType) {
                    EmptyStateType.NoService -> R.string.home_context_empty_state_service_title
                    EmptyStateType.NoClassroom -> R.string.home_context_empty_state_classroom_title
                    else -> R.string.home_context_empty_state_children_title
                }
            ).toOptional()
        }
    }.replayingShare()

    /**
     * Both non-service kinds map to the magnifying glass drawable, so only NoService shows a
     * different image.
     */
    override val imageObservable: Observable<Optional<ImageSource>> =
        stateTypeObservable.map<Optional<ImageSource>> { stateType ->
            when (stateType) {
                EmptyStateType.NoService -> Drawable(R.drawable.ic_broken_pencil)
                EmptyStateType.NoClassroom -> Drawable(R.drawable.ic_broken_magnifying_glass)
                else -> Drawable(R.drawable.ic_broken_magnifying_glass)
            }.toOptional()
        }.replayingShare()

    /**
     * Nothing to do, matching the action text that is always empty.
     */
    override fun action() = Unit
}
