/*
 * Drives an educator-selection screen for a story by wiring a StoriesEducatorSelectService to
 * reactive UI outputs. Construction creates, starts and refreshes the service, then derives list
 * cells, a selected-educators stream and an empty/error state model from the service's
 * observables. User actions travel through PublishRelays whose subscriptions forward them to the
 * service and are bound to the view model's lifetime with autoDispose. Subclasses provide the
 * title and the save and select-all button LiveData.
 */
package com.renlabex.education.android.ui.educatorselector

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.ImageSource
import com.renlabex.common.android.ui.state.CommonCountedStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.storieseducator.StoriesEducatorPreview
import com.renlabex.education.android.data.service.storieseducator.StoriesEducatorSelectService
import com.renlabex.education.android.data.service.storieseducator.StoriesEducatorsServiceType
import io.reactivex.rxjava3.core.Observable

/**
 * storyDescriptor and serviceType are passed to the factory to choose which service instance backs
 * this screen; subclasses supply the abstract button and title outputs.
 */
abstract class BaseStoryEducatorSelectorViewModelImpl constructor(
    application: Application,
    educatorSelectServiceFactory: StoriesEducatorSelectService.Factory,
    private val storyDescriptor: StoryDescriptor,
    private val serviceType: StoriesEducatorsServiceType
) : FeatureViewModel<StoryEducatorSelectorRoute>(application), BaseStoryEducatorSelectorViewModel {

    /**
     * Each cell's tap callback pushes its educator descriptor here, and the subscription built in
     * init turns that into a selection toggle.
     */
    internal val educatorTappedRelay = PublishRelay.create<UserDescriptor>()
    private val setFilterRelay = PublishRelay.create<String>()
    private val setAllEducatorsSelectedRelay = PublishRelay.create<Boolean>()
    /**
     * Protected so subclasses can emit into it; true commits the service's pending changes and
     * false resets them, and either value then dismisses the screen.
     */
    protected val commitChangesRelay = PublishRelay.create<Boolean>()
    private val errorActionRelay = PublishRelay.create<Unit>()

    protected val educatorsSelectService: StoriesEducatorSelectService
    override val stateViewModel: StateViewModel

    override val dataSource: LiveData<List<StoryEducatorSelectorStandardCell>>
    override val selectedEducators: Observable<List<StoriesEducatorPreview>>

    init {
        // The service is started and refreshed during construction, so loading begins before any
        // view observes the outputs.
        educatorsSelectService = educatorSelectServiceFactory.create(storyDescriptor, serviceType)
        educatorsSelectService.start()
        educatorsSelectService.refresh()

        // Only the empty-state label carries content; the top text, bottom text and image streams
        // complete without emitting, and the last argument is null.
        val emptyLabelObservable: Observable<Optional<CharSequence>> =
            Observable.just(getString(R.string.story_educator_selector_empty_cell_text).toOptional())
        val topTextObservable: Observable<Optional<CharSequence>> = Observable.empty()
        val bottomTextObservable: Observable<Optional<CharSequence>> = Observable.empty()
        val emptyImageObservable: Observable<Optional<ImageSource>> = Observable.empty()
        val stateContentViewModel = SimpleStateContentViewModel(
            emptyLabelObservable, topTextObservable, emptyImageObservable, bottomTextObservable, null
        )

        // Null errors are dropped, and each DataError becomes error information with a default
        // message naming the selector screen, a suggested remedy and a refresh label for the
        // action button.
        val errorObservable = educatorsSelectService.errorObservable
            .filterNull()
            .map { error: DataError ->
                BaseErrorInformation(
                    error.defaultError(context, context.getString(R.string.story_educator_selector_activity)),
                    error.suggestedRemedy(context),
                    context.getString(R.string.refresh_action)
                )
            }
        // The error action emits on errorActionRelay, which refreshes the service.
        val errorViewModel = ErrorStateContentViewModel(errorObservable) {
            errorActionRelay.accept(Unit)
        }
        val errorActionSubscription = errorActionRelay.subscribe {
            educatorsSelectService.refresh()
        }
        errorActionSubscription.autoDispose(this)

        // The counted state model combines the service with the error and empty-content models to
        // pick which state to show.
        stateViewModel = CommonCountedStateViewModel(
            educatorsSelectService, errorViewModel, stateContentViewModel
        )

        // applyDiffToList turns the educator descriptors into cells, and each cell gets that
        // educator's preview stream plus a callback into educatorTappedRelay; results are
        // delivered on the main thread before becoming LiveData.
        val dataSourceObservable = educatorsSelectService.educatorsObservable.applyDiffToList {
            StoryEducatorSelectorStandardCell.Standard(
                StoryEducatorSelectorStandardCellViewModel(it,
                    educatorsSelectService.educatorPreviewObservable(it)) {
                    educatorTappedRelay.accept(it)
                }
            )
        }.observeOnMain()
        dataSource = dataSourceObservable.toLiveData()

        // switchMap drops the previous combination whenever the selected list changes.
        // combineLatest emits only after every preview has emitted once, so selecting A and B
        // yields [A, B] once both previews arrive. An empty list is handled separately because
        // combineLatest over no sources completes without emitting. replayingShare shares one
        // upstream and replays the latest list to new subscribers.
        selectedEducators = educatorsSelectService.selectedEducatorsObservable.applyDiffToList {
            it
        }.switchMap { educators ->
            val selectedEducatorObservables =
                educators.map { educatorsSelectService.educatorPreviewObservable(it) }
            if (educators.isEmpty()) {
                Observable.just(emptyList<StoriesEducatorPreview>())
            } else {
                Observable.combineLatest(selectedEducatorObservables) { previews ->
                    previews.map { it as StoriesEducatorPreview }
                }
            }
        }.observeOnMain().replayingShare()

        // take(1) reads the current selection once, so the change caused by setSelected does not
        // re-trigger a toggle. For example, a tap on a selected educator reads true and calls
        // setSelected(descriptor, false). A new tap cancels any lookup still pending.
        val educatorTapDisposable = educatorTappedRelay.switchMap { descriptor ->
            educatorsSelectService.educatorPreviewObservable(descriptor)
                .switchMap { it.isSelectedObservable }
                .map { Pair(descriptor, it) }
                .take(1)
        }.subscribe { (descriptor, selected) ->
            educatorsSelectService.setSelected(descriptor, !selected)
        }
        educatorTapDisposable.autoDispose(this)

        val filterSubscription = setFilterRelay.subscribe {
            educatorsSelectService.setFilter(it)
        }
        filterSubscription.autoDispose(this)

        // Both branches end by requesting dismissal, so cancel and commit both close the screen.
        val commitSubscription = commitChangesRelay.subscribe {
            if (it) {
                educatorsSelectService.commitChanges()
                dismissRequested()
            } else {
                educatorsSelectService.resetChanges()
                dismissRequested()
            }
        }
        commitSubscription.autoDispose(this)

        val selectAllSubscription = setAllEducatorsSelectedRelay.subscribe {
            educatorsSelectService.setAll(it)
        }
        selectAllSubscription.autoDispose(this)
    }

    abstract override val saveButtonEnabled: LiveData<Boolean>

    abstract override val saveButtonVisible: LiveData<Boolean>

    abstract override val selectAllButtonLabel: LiveData<String>

    abstract override val selectAllButtonShowEnabled: LiveData<Boolean>

    abstract override val title: LiveData<out CharSequence>

    override fun filter(text: String) {
        setFilterRelay.accept(text)
    }

    /**
     * Emits false, which resets pending selection changes and then dismisses.
     */
    override fun cancelTapped() {
        track(Action.EducatorSelectorTappedCancel)
        commitChangesRelay.accept(false)
    }

    /**
     * Here the tap is only recorded as an analytics action.
     */
    override fun saveTapped() {
        track(Action.EducatorSelectorTappedSave)
    }

    /**
     * Emits false to setAll, deselecting every educator through the service.
     */
    override fun clearAll() {
        track(Action.EducatorSelectorTappedClearAll)
        setAllEducatorsSelectedRelay.accept(false)
    }

    /**
     * Emits true to setAll, selecting every educator through the service.
     */
    override fun selectAll() {
        track(Action.EducatorSelectorTappedSelectAll)
        setAllEducatorsSelectedRelay.accept(true)
    }

    /**
     * Also reached from the commit subscription after changes are committed or reset.
     */
    override fun dismissRequested() {
        route(StoryEducatorSelectorRoute.Dismiss)
    }
}
