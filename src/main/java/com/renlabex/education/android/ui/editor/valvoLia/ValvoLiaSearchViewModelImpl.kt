/*
 * Drives a searchable learning-tag selector for one stories editor instance. The editor token
 * comes from saved state and picks the preload service; its learning-tags service is shared as a
 * replayed stream, and the title, cell list, selected count, error and empty states all follow it.
 * User input reaches the view model through publish relays for taps, info taps, retry and filter
 * text. Each relay is subscribed once in the constructor and tied to the view model's lifetime
 * with autoDispose. Taps either open a nested screen through route or flip a tag's selection on
 * the current service.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.api.entity.LearningItemType
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.ImageSource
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
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorPreloadService
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsCollectionName
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsCollectionService
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

/**
 * Implements the feature view model with ValvoLiaSearchRoute as its route type, so the route calls
 * below emit values of that type.
 */
class ValvoLiaSearchViewModelImpl :
    FeatureViewModel<ValvoLiaSearchRoute>,
    ValvoLiaSearchViewModel {

    /**
     * The constructor body wires every stream. Kotlin runs property initializers before a
     * secondary constructor's body, so the relays declared at the end already exist when they are
     * subscribed here.
     */
    @Inject
    constructor(
        application: Application,
        storiesEditorPreloadServiceFactory: StoriesEditorPreloadService.Factory,
        savedStateHandle: SavedStateHandle
    ) : super(application) {
        // The token names the editor instance; it is passed to the preload factory and to nested
        // selector routes so they work on the same editor.
        val args = ValvoLiaSearchFragmentArgs.fromSavedStateHandle(savedStateHandle)
        val instanceToken = args.editorToken
        val nestedInDialog = args.nestedInDialog

        // replayingShare keeps one upstream subscription and hands the latest service to each
        // later subscriber, so title, state and taps all see the same instance.
        val storiesEditorLearningTagsService =
            storiesEditorPreloadServiceFactory
                .create(instanceToken)
                .editorServiceObservable
                .map { it.learningTagsService }
                .distinctUntilChanged()
                .replayingShare()

        // Load the tags once for every new learning tags service instance.
        val refreshDisposable =
            storiesEditorLearningTagsService
                .distinctUntilChanged()
                .subscribe { it.refresh() }
        // Ties the refresh subscription to the view model so it stops when the view model is
        // cleared.
        refreshDisposable.autoDispose(this)

        // Shared so the list, the count, the taps and the filter all talk to the search service of
        // the current tags service.
        val searchServiceObservable =
            storiesEditorLearningTagsService
                .map { it.searchService }
                .replayingShare()

        // switchMap drops the previous service's count as soon as a new service arrives, so the
        // count never mixes two instances.
        val selectedCountObservable =
            searchServiceObservable
                .switchMap { it.learningTagsCountObservable }
                .observeOnMain()

        title = storiesEditorLearningTagsService
            .switchMap { it.searchService.collectionNameObservable }
            .observeOnMain()
            .map {
                // Root and Search show fixed strings; a ValvoLia collection shows its own name
                // through toString.
                when (it) {
                    StoriesEditorLearningTagsCollectionName.Root ->
                        getString(R.string.learning_tag_selector_title_root)
                    StoriesEditorLearningTagsCollectionName.Search ->
                        getString(R.string.learning_tag_selector_title_search)
                    is StoriesEditorLearningTagsCollectionName.ValvoLia ->
                        it.named.toString()
                }
            }
            .observeOnMain()
            .toLiveData()

        // Each descriptor becomes a Standard cell whose callbacks push that descriptor into the
        // info-tap or tap relay. Navigation and selection therefore happen in the subscriptions
        // below, not in the cell.
        valvoLiaDataSource =
            searchServiceObservable
                .switchMap { it.learningTagsObservable }
                .applyDiffToList { descriptor ->
                    Standard(
                        ValvoLiaPreviewCellViewModel(
                            descriptor,
                            @Suppress("UNCHECKED_CAST")
                            (searchServiceObservable as Observable<StoriesEditorLearningTagsCollectionService>),
                            { valvoLiaInfoTapped.accept(descriptor) },
                            { valvoLiaTapped.accept(descriptor) }
                        )
                    ) as ValvoLiaPreviewCell
                }
                .observeOnMain()
                .toLiveData()

        // Null errors are filtered out, so only real errors become BaseErrorInformation with a
        // message, a remedy and a refresh label.
        val stateObservable =
            storiesEditorLearningTagsService.switchMap { it.errorObservable }
                .filterNull()
                .map { error ->
                    BaseErrorInformation(
                        errorMsg = error.defaultError(
                            context,
                            getString(R.string.learning_tag_selector_activity)
                        ),
                        remedyMsg = error.suggestedRemedy(context),
                        retryMsg = getString(R.string.refresh_action)
                    )
                }

        // Each retry reads the current service once and refreshes it. switchMap drops a pending
        // lookup if retry is pressed again before it resolves.
        val refreshRetryDisposable =
            errorActionRelay
                .switchMap { storiesEditorLearningTagsService.take(1) }
                .subscribe { it.refresh() }
        refreshRetryDisposable.autoDispose(this)

        // The retry button only feeds the relay, so refresh always runs on the latest service
        // rather than one captured here.
        val errorStateContentViewModel =
            ErrorStateContentViewModel(
                errorObservable = stateObservable,
                retryAction = { errorActionRelay.accept(Unit) }
            )

        // Title and message are single fixed values. The icon stream completes without emitting,
        // so the empty state receives no icon.
        val emptyStateTitleObservable =
            Observable.just(getString(R.string.learning_tag_selector_empty_state_title).toOptional())

        val emptyStateMessageObservable =
            Observable.just(getString(R.string.learning_tag_selector_empty_state_description).toOptional())

        val emptyStateIconObservable = Observable.empty<Optional<ImageSource>>()

        val simpleStateContentViewModel =
            SimpleStateContentViewModel(
                titleObservable = emptyStateTitleObservable,
                messageObservable = emptyStateMessageObservable,
                iconObservable = emptyStateIconObservable,
                myTitleActionObservable = Observable.empty<Any>(),
                myTitleActionVisibilityObservable = null
            )

        // Root folder service of whichever tags service is current.
        val valvoLiaFolderServiceObservable =
            storiesEditorLearningTagsService.map { it.rootFolderService }

        // Gathers the service, folder, count, error and empty-state content into the one state
        // model the screen exposes.
        stateViewModel =
            ValvoLiaSelectorStateViewModel(
                valvoLiaSelectorServiceObservable = storiesEditorLearningTagsService,
                valvoLiaFolderServiceObservable = valvoLiaFolderServiceObservable,
                selectedCountObservable = selectedCountObservable,
                errorStateContentViewModel = errorStateContentViewModel,
                simpleStateContentViewModel = simpleStateContentViewModel
            )

        // Folders and sets open a nested selector, tags toggle their selection.
        val valvoLiaTappedDisposable =
            valvoLiaTapped
                .switchMap { descriptor ->
                    searchServiceObservable
                        .switchMap {
                            // take(1) below means only the first preview for the tap is used, so
                            // later preview updates cannot route twice. A new tap cancels one
                            // still waiting.
                            it.valvoLiaPreviewObservable(descriptor)
                        }
                        .take(1)
                }
                .subscribe { preview ->
                    when (preview.type) {
                        // Folders and sets open a nested selector; any other type besides Tag is
                        // ignored.
                        LearningItemType.Folder,
                        LearningItemType.Set -> {
                            // nestedInDialog is carried along so the nested screen is shown in the
                            // same way as this one.
                            route(
                                ValvoLiaSearchRoute.ValvoLiaSelector(
                                    valvoLiaDescriptor = preview.valvoLiaDescriptor,
                                    editorToken = instanceToken,
                                    nestedInDialog = nestedInDialog
                                )
                            )
                        }
                        // Tag taps go through valvoLiaSelected so the toggle logic is kept in
                        // one place.
                        LearningItemType.Tag -> {
                            // Feeds the toggle pipeline below.
                            valvoLiaSelected.accept(preview.valvoLiaDescriptor)
                        }
                        else -> {}
                    }
                }
        valvoLiaTappedDisposable.autoDispose(this)

        val valvoLiaInfoTappedDisposable =
            valvoLiaInfoTapped
                .subscribe { valvoLiaDescriptor ->
                    route(ValvoLiaSearchRoute.ValvoLiaShow(valvoLiaDescriptor, nestedInDialog))
                }
        valvoLiaInfoTappedDisposable.autoDispose(this)

        // Waits for both the service and the descriptor's current selection, then takes one value
        // and writes the opposite; for example isSelected true gives setSelected(descriptor,
        // false). Without take(1), the changed isSelected would emit again and flip the selection
        // back.
        val valvoLiaSelectedDisposable =
            valvoLiaSelected
                .switchMap { descriptor ->
                    Observable.combineLatest(
                        storiesEditorLearningTagsService,
                        searchServiceObservable
                            .switchMap { it.valvoLiaPreviewObservable(descriptor) }
                            .switchMap { it.isSelectedObservable },
                        { service, isSelected -> Triple(service, descriptor, isSelected) }
                    )
                        .take(1)
                }
                .subscribe { (valvoLiaSelectorService, descriptor, isSelected) ->
                    valvoLiaSelectorService.setSelected(descriptor, !isSelected)
                }
        valvoLiaSelectedDisposable.autoDispose(this)

        // Each filter text is paired once with the current search service; a newer text replaces a
        // lookup that has not finished.
        val searchTermDisposable =
            valvoLiaFilter
                .switchMap { filter ->
                    searchServiceObservable.take(1).map { it to filter }
                }
                .subscribe { (search, filter) ->
                    search.setFilter(filter)
                }
        searchTermDisposable.autoDispose(this)
    }

    override fun filter(text: String) {
        // Only emits; setFilter is called by the subscription built in the constructor.
        valvoLiaFilter.accept(text)
    }

    override val stateViewModel: StateViewModel

    override val title: LiveData<out CharSequence>

    override val valvoLiaDataSource: LiveData<List<ValvoLiaPreviewCell>>

    /**
     * Fed by the cell callbacks built in the list mapping.
     */
    internal val valvoLiaTapped: PublishRelay<ValvoLiaDescriptor> = PublishRelay.create()
    internal val valvoLiaInfoTapped: PublishRelay<ValvoLiaDescriptor> = PublishRelay.create()
    /**
     * Fed only by tag taps.
     */
    private val valvoLiaSelected: PublishRelay<ValvoLiaDescriptor> = PublishRelay.create()
    private val errorActionRelay: PublishRelay<Unit> = PublishRelay.create()
    /**
     * PublishRelay keeps no value, so texts sent before the constructor subscribed would be lost;
     * the subscription is set up before any call can come in.
     */
    private val valvoLiaFilter: PublishRelay<String> = PublishRelay.create()
}
