/*
 * Backs a screen for choosing a story's educators. It builds a select service from the factory and
 * exposes that service's streams to the view: the loading, empty and error state, one cell per
 * educator, and previews of the selected educators. View actions are pushed into relays, and each
 * relay's subscription forwards them to the service. All subscriptions are bound with autoDispose
 * to this view model. A tap reads the educator's current selection once and writes its opposite,
 * and a newer tap cancels an unfinished read for an earlier one.
 */
package renlabex.ui.educatorselector

import android.app.Application

import androidx.lifecycle.LiveData

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.core.Observable

import java.util.Optional

import renlabex.R
import renlabex.data.UserDescriptor
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.story.entity.StoryDescriptor
import renlabex.data.service.storieseducator.StoriesEducatorPreview
import renlabex.data.service.storieseducator.StoriesEducatorSelectService
import renlabex.data.service.storieseducator.StoriesEducatorsServiceType
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.defaultError
import renlabex.ui.state.CommonCountedStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional

/**
 * Subclasses supply the title and the select-all and save button LiveData; this base wires the
 * list, the selection and the actions.
 */
abstract class BaseStoryEducatorSelectorViewModelImpl(
    application: Application,
    educatorSelectServiceFactory: StoriesEducatorSelectService.Factory,
    storyDescriptor: StoryDescriptor,
    serviceType: StoriesEducatorsServiceType
) : FeatureViewModel<StoryEducatorSelectorRoute>(application), BaseStoryEducatorSelectorViewModel {

    override lateinit var stateViewModel: StateViewModel
    override lateinit var dataSource: LiveData<List<StoryEducatorSelectorStandardCell>>
    override lateinit var selectedEducators: Observable<List<StoriesEducatorPreview>>
    override abstract val title: LiveData<out CharSequence>
    override abstract val selectAllButtonShowEnabled: LiveData<Boolean>
    override abstract val selectAllButtonLabel: LiveData<String>
    override abstract val saveButtonVisible: LiveData<Boolean>
    override abstract val saveButtonEnabled: LiveData<Boolean>

    private val storyDescriptor: StoryDescriptor
    private val serviceType: StoriesEducatorsServiceType
    private val educatorTappedRelay: PublishRelay<UserDescriptor> = PublishRelay.create()
    private val setFilterRelay: PublishRelay<String> = PublishRelay.create()
    private val setAllEducatorsSelectedRelay: PublishRelay<Boolean> = PublishRelay.create()
    /**
     * Protected so subclasses can emit into it as well; true commits the pending selection and
     * false resets it, and either way the screen is dismissed.
     */
    protected val commitChangesRelay: PublishRelay<Boolean> = PublishRelay.create()
    private val errorActionRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * Property initializers and init blocks run in declaration order, so the service is created,
     * started and refreshed before the init block reads from it.
     */
    protected val educatorsSelectService: StoriesEducatorSelectService = educatorSelectServiceFactory.create(storyDescriptor, serviceType).also { educatorsSelectService ->
        educatorsSelectService.start()
        educatorsSelectService.refresh()
    }

    init {
        this.storyDescriptor = storyDescriptor
        this.serviceType = serviceType
        // The empty state shows a fixed message with no image, title or action streams.
        val emptyMessageObservable: Observable<Optional<out CharSequence>> = Observable.just(getString(R.string.story_educator_selector_empty_cell_text).toOptional())

        val emptySection = SimpleStateContentViewModel(
            emptyMessageObservable,
            Observable.empty(),
            Observable.empty(),
            Observable.empty(),
            null
        )

        // Only non-null errors become error information, using the service's default message and
        // suggested remedy with a refresh action label.
        val errorSection = ErrorStateContentViewModel(
            educatorsSelectService.errorObservable.filterNull().map { error ->
                BaseErrorInformation(
                    error.defaultError(context, context.getString(R.string.story_educator_selector_activity)),
                    error.suggestedRemedy(context),
                    context.getString(R.string.refresh_action)
                )
            },
            _action = { errorActionRelay.accept(Unit) }
        )
        // The error action refreshes the service.
        errorActionRelay.subscribe { educatorsSelectService.refresh() }.autoDispose(this)

        // Combines the service with the empty and error sections into the single state the view
        // renders.
        val commonState = CommonCountedStateViewModel(
            educatorsSelectService,
            emptyViewModel = emptySection,
            errorViewModel = errorSection
        )

        stateViewModel = commonState

        // Each educator descriptor becomes a standard cell whose view model gets that educator's
        // preview stream and a tap callback that pushes the descriptor into the tap relay.
        dataSource = educatorsSelectService.educatorsObservable
            .applyDiffToList<UserDescriptor, StoryEducatorSelectorStandardCell> { educatorDescriptor: UserDescriptor ->
                StoryEducatorSelectorStandardCell.Standard(
                    StoryEducatorSelectorStandardCellViewModel(
                        educatorDescriptor,
                        educatorsSelectService.educatorPreviewObservable(educatorDescriptor),
                        { educatorTappedRelay.accept(educatorDescriptor) }
                    )
                )
            }.observeOnMain().toLiveData()

        // Each new selection list switches to combining the preview streams of the selected
        // educators. replayingShare shares one upstream subscription and replays the latest list
        // to late subscribers.
        selectedEducators = educatorsSelectService.selectedEducatorsObservable
            .applyDiffToList { it }
            .switchMap { descriptors: List<UserDescriptor> ->
                val children = descriptors.map {
                    // combineLatest emits only once every child preview has emitted, and then
                    // re-emits the whole list whenever any single preview changes.
                    educatorsSelectService.educatorPreviewObservable(it)
                }
                // combineLatest over no sources completes without emitting, so an empty selection
                // emits an empty list directly.
                if (children.isEmpty()) Observable.just(emptyList<StoriesEducatorPreview>())
                else Observable.combineLatest(children) {
                    // The combiner receives an untyped array, so each element is cast back to a
                    // preview.
                    it.map { preview -> preview as StoriesEducatorPreview }
                }
            }
            .observeOnMain()
            .replayingShare()

        // A tap flips the educator's current selection state once.
        (educatorTappedRelay.switchMap { userDescriptor: UserDescriptor? ->
            educatorsSelectService.educatorPreviewObservable(userDescriptor!!)
                .switchMap { it.isSelectedObservable() }
                .map { Pair(userDescriptor, it) }
                .take(1)
        }
            .subscribe { (first, second) -> educatorsSelectService.setSelected(first, !second) }).autoDispose(this)

        // Filter text is forwarded to the service unchanged.
        setFilterRelay.subscribe { text -> educatorsSelectService.setFilter(text) }.autoDispose(this)
        commitChangesRelay.subscribe { commit: Boolean ->
            if (commit) {
                educatorsSelectService.commitChanges()
                dismissRequested()
            } else {
                educatorsSelectService.resetChanges()
                dismissRequested()
            }
        }.autoDispose(this)
        // true selects every educator, false clears them all.
        setAllEducatorsSelectedRelay.subscribe { selected: Boolean? -> educatorsSelectService.setAll(selected!!) }.autoDispose(this)
    }

    override fun filter(text: String) {
        setFilterRelay.accept(text)
    }

    override fun cancelTapped() {
        // Emitting false resets the pending changes and then dismisses the screen.
        Action.EducatorSelectorTappedCancel.track()
        commitChangesRelay.accept(false)
    }

    override fun saveTapped() {
        Action.EducatorSelectorTappedSave.track()
    }

    override fun clearAll() {
        Action.EducatorSelectorTappedClearAll.track()
        // Clear-all and select-all share one relay and differ only in the boolean sent.
        setAllEducatorsSelectedRelay.accept(false)
    }

    override fun selectAll() {
        Action.EducatorSelectorTappedSelectAll.track()
        setAllEducatorsSelectedRelay.accept(true)
    }

    /**
     * Both the commit path and the reset path end here.
     */
    override fun dismissRequested() {
        route(StoryEducatorSelectorRoute.Dismiss)
    }

}
