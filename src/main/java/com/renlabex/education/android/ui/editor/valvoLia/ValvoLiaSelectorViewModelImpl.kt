/*
 * Builds the state for a screen that browses one folder of learning tags in the story editor and
 * toggles which tags are selected. The init block reads the editor token, folder descriptor and
 * dialog flag from the saved state. It turns the editor's learning tags service into a shared
 * stream of the current folder service, and every other stream is built from these two: title,
 * item count, cells, root flag, errors, empty and refresh state, and routing. Taps from the cells,
 * the error button and the search bar go into relays, which route to other screens or toggle the
 * selection through the tags service.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.api.entity.LearningItemType
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.clearedBy
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.refresh.ObservableSimpleRefreshViewModel
import com.renlabex.common.android.ui.refresh.RefreshViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.diff.DiffedResult
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import com.renlabex.education.android.data.service.story.editor.StoriesEditorPreloadService
import com.renlabex.education.android.data.service.story.editor.entity.EditorValvoLiaPreview
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsCollectionName
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsCollectionService
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsFolderService
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject

/**
 * Has no cleanup of its own: every subscription made in init is tied to this view model with
 * autoDispose or clearedBy.
 */
class ValvoLiaSelectorViewModelImpl @Inject constructor(
    application: Application,
    storiesEditorPreloadServiceFactory: StoriesEditorPreloadService.Factory,
    savedStateHandle: SavedStateHandle
) : FeatureViewModel<ValvoLiaSelectorRoute>(application), ValvoLiaSelectorViewModel {

    /**
     * Each cell pushes its own descriptor here when the row is tapped. The routing subscription
     * then looks the item up in the current folder service to decide whether to open a folder or
     * toggle a tag.
     */
    internal val valvoLiaTapped: PublishRelay<ValvoLiaDescriptor> = PublishRelay.create()
    /**
     * Each cell pushes its descriptor here when its info control is tapped. Each value routes
     * straight to the details screen.
     */
    internal val valvoLiaInfoTapped: PublishRelay<ValvoLiaDescriptor> = PublishRelay.create()
    /**
     * Only fed with tags, never folders or sets, by the routing subscription. Each value toggles
     * that tag's selection once.
     */
    private val valvoLiaSelected: PublishRelay<ValvoLiaDescriptor> = PublishRelay.create()
    /**
     * Fed only by tappedSearch. Each value routes to the search screen.
     */
    private val searchTapped: PublishRelay<Unit> = PublishRelay.create()
    /**
     * Fed by the error state's button. Each value refreshes the latest tags service.
     */
    private val errorActionRelay: PublishRelay<Unit> = PublishRelay.create()

    override val isRootFolder: LiveData<Boolean>
    override val title: LiveData<out CharSequence>
    override val valvoLiaDataSource: LiveData<List<ValvoLiaPreviewCell>>

    override val stateViewModel: StateViewModel
    override val refreshViewModel: RefreshViewModel

    init {
        val args = ValvoLiaSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle = savedStateHandle)
        val editorToken = args.editorToken
        val descriptor = args.valvoLiaDescriptor
        val nestedInDialog = args.nestedInDialog

        // replayingShare lets the many streams below share one upstream subscription and replay
        // the latest service to late subscribers. distinctUntilChanged stops a repeated emission
        // of the same service from restarting them.
        val storiesEditorLearningTagsServiceObservable: Observable<StoriesEditorLearningTagsService> =
            storiesEditorPreloadServiceFactory.create(editorToken)
                .editorServiceObservable
                .map { it.learningTagsService }
                .distinctUntilChanged()
                .replayingShare()

        // Moves to the main thread before resolving, so registerService runs there. Because
        // replayingShare comes before distinctUntilChanged, the map and its registerService call
        // run once per upstream service, however many streams subscribe.
        val rootFolderServiceObservable: Observable<StoriesEditorLearningTagsFolderService> =
            storiesEditorLearningTagsServiceObservable
                .observeOnMain()
                .map { storiesEditorLearningTagsService: StoriesEditorLearningTagsService ->
                    val service: StoriesEditorLearningTagsFolderService = if (descriptor.isRoot) {
                        // A root descriptor uses the root folder service directly. Any other
                        // descriptor is resolved from the root.
                        storiesEditorLearningTagsService.rootFolderService
                    } else {
                        storiesEditorLearningTagsService.rootFolderService.resolveFolderService(
                            valvoLiaDescriptor = descriptor
                        )
                    }
                    // Side effect inside map: it runs once for each resolved service, not once per
                    // subscriber.
                    registerService(service)
                    service
                }.replayingShare()
                .distinctUntilChanged()

        // Refreshes every new tags service as soon as it appears, so data loads without a user
        // action.
        val disposableObserver =
            storiesEditorLearningTagsServiceObservable.distinctUntilChanged()
                .subscribe { service: StoriesEditorLearningTagsService ->
                    service.refresh()
                }
        disposableObserver autoDispose this

        val rootFolderDesc = storiesEditorLearningTagsServiceObservable.map { it.rootFolderService.valvoLiaDescriptor }
        val currentFolderDesc = rootFolderServiceObservable.map { it.valvoLiaDescriptor }

        // combineLatest emits only after both descriptors have arrived. For a root descriptor, the
        // current service is the root folder service itself, so both sides hold the same
        // descriptor and the result is true.
        val isRootFolderObservable: Observable<Boolean> =
            Observable.combineLatest(
                rootFolderDesc,
                currentFolderDesc,
                BiFunction { rootDescriptor: ValvoLiaDescriptor, folderDescriptor: ValvoLiaDescriptor ->
                    rootDescriptor == folderDescriptor
                }
            )
        this.isRootFolder = isRootFolderObservable
            .observeOnMain()
            .distinctUntilChanged()
            .toLiveData()

        // switchMap drops the previous folder service's count when a new service arrives, so the
        // count always belongs to the folder shown.
        val previewTagCountObservable: Observable<Int> = rootFolderServiceObservable.switchMap { service: StoriesEditorLearningTagsFolderService ->
            service.learningTagsCountObservable
        }
        val previewTagCountMainObservable: Observable<Int> = previewTagCountObservable.observeOnMain()
        val titleCollectionName: Observable<StoriesEditorLearningTagsCollectionName> = rootFolderServiceObservable.switchMap { service: StoriesEditorLearningTagsFolderService ->
            service.collectionNameObservable
        }

        // Root and search collections show fixed string resources. A named collection shows its
        // own name.
        val titleCharSequence: Observable<String> = titleCollectionName.map { collectionName ->
            when (collectionName) {
                StoriesEditorLearningTagsCollectionName.Root -> getString(R.string.learning_tag_selector_title_root)
                StoriesEditorLearningTagsCollectionName.Search -> getString(R.string.learning_tag_selector_title_search)
                is StoriesEditorLearningTagsCollectionName.ValvoLia -> collectionName.named.toString()
            }
        }
        this.title = titleCharSequence
            .observeOnMain()
            .toLiveData()

        // The tag list follows the latest resolved folder service, like the count, title and state
        // streams. A new service's diffs start from an empty list, so each service's diffs are
        // applied to a cell list of its own, where only changed rows are rebuilt. Every cell
        // shares the same folder service stream and reports taps back through this view model's
        // relays.
        val previewTagViewModels: Observable<List<ValvoLiaPreviewCell>> = rootFolderServiceObservable
            .distinctUntilChanged()
            .switchMap<List<ValvoLiaPreviewCell>> { service: StoriesEditorLearningTagsFolderService ->
              service.learningTagsObservable.distinctUntilChanged()
                .applyDiffToList { item: ValvoLiaDescriptor ->
                    Standard(
                        ValvoLiaPreviewCellViewModel(
                            valvoLiaPreviewObservable = item,
                            learningTagsServiceObservable = rootFolderServiceObservable as Observable<StoriesEditorLearningTagsCollectionService>,
                            infoTapped = { this.valvoLiaInfoTapped.accept(item) },
                            valvoLiaTapped = { this.valvoLiaTapped.accept(item) }
                        )
                    )
                }
            }
                .observeOnMain()

        // Cells are already delivered on the main thread by the chain above.
        this.valvoLiaDataSource = previewTagViewModels.toLiveData()

        // switchMap follows the errors of the latest tags service only. filterNull drops null
        // values, so a cleared error produces no new error info.
        val errorStorySetPreloadServiceObservable = storiesEditorLearningTagsServiceObservable.switchMap { it.errorObservable }
        val errorInfoObservable: Observable<BaseErrorInformation> = errorStorySetPreloadServiceObservable.filterNull()
            .map { newError ->
                BaseErrorInformation(
                    title = newError.defaultError(
                        context = this.context,
                        requestNameForPlural = getString(R.string.learning_tag_selector_activity)
                    ),
                    suggestedRemedy = newError.suggestedRemedy(context = this.context),
                    buttonTitle = getString(R.string.refresh_action)
                )
            }

        // take(1) takes the replayed current service and refreshes it once per tap. switchMap
        // drops a lookup that is still pending if another tap arrives first.
        val errorRefresh = this.errorActionRelay
            .switchMap { storiesEditorLearningTagsServiceObservable.take(1) }
            .subscribe { it.refresh() }

        errorRefresh autoDispose this

        val errorViewModel = ErrorStateContentViewModel(
            errorInfo = errorInfoObservable,
            buttonTapped = { this.errorActionRelay.accept(Unit) }
        )

        // The empty state text is fixed. Each optional is emitted once.
        val emptyTitleObservable = Observable.just(
            getString(R.string.learning_tag_selector_empty_state_title).toOptional()
        )

        val emptyDescriptionObservable = Observable.just(
            getString(R.string.learning_tag_selector_empty_state_description).toOptional()
        )

        // The two further streams are empty and the last argument is null, so only the title and
        // description are set.
        val emptyStateViewModel = SimpleStateContentViewModel(
            emptyTitleObservable,
            emptyDescriptionObservable,
            Observable.empty(),
            Observable.empty(),
            null
        )

        // Receives both the tags service and the current folder service, along with the count on
        // the main thread and the error and empty contents.
        val activityStateViewModel = ValvoLiaSelectorStateViewModel(
            learningTagsServiceObservable = storiesEditorLearningTagsServiceObservable,
            currentLearningTagsServiceObservable = rootFolderServiceObservable,
            currentValvoLiaCountObservable = previewTagCountMainObservable,
            errorStateContentViewModel = errorViewModel,
            emptyStateContentViewModel = emptyStateViewModel
        )
        this.stateViewModel = activityStateViewModel

        // Built over the shared tags service stream and cleared together with this view model.
        val refreshViewModel = ObservableSimpleRefreshViewModel(
            storiesEditorLearningTagsServiceObservable
        ).also { clearedBy(it, this) }
        this.refreshViewModel = refreshViewModel

        // MARK: - Routing calls

        val tappedPreviewObservable: Observable<EditorValvoLiaPreview> = this.valvoLiaTapped.switchMap { descriptor: ValvoLiaDescriptor ->
            rootFolderServiceObservable.switchMap { service: StoriesEditorLearningTagsFolderService ->
                service.valvoLiaPreviewObservable(valvoLiaDescriptor = descriptor)
            }.take(1)
        }

        val disposable = tappedPreviewObservable.observeOnMain().subscribe { item: EditorValvoLiaPreview ->
            when (item.type) {
                LearningItemType.Set, LearningItemType.Folder -> {
                    track(action = Action.ValvoLiaSelectorTappedFolder)
                    // Opens another selector on the tapped folder or set, passing on the same
                    // editor token and dialog flag.
                    route(route = ValvoLiaSelectorRoute.ValvoLiaSelector(descriptor = item.valvoLiaDescriptor, editorToken, nestedInDialog))
                }
                LearningItemType.Tag -> {
                    track(action = Action.ValvoLiaSelectorTappedTag)
                    // Tags are not routed. They go to valvoLiaSelected, which toggles their
                    // selection.
                    this.valvoLiaSelected.accept(item.valvoLiaDescriptor)
                }
                else -> {}
            }
        }
        disposable autoDispose this

        val disposableA = this.valvoLiaInfoTapped.subscribe { info: ValvoLiaDescriptor ->
            track(action = Action.ValvoLiaSelectorTappedShowDetails)
            // Opens the details screen for the descriptor and keeps the dialog flag.
            return@subscribe route(ValvoLiaSelectorRoute.ValvoLiaShow(descriptor = info, nestedInDialog))
        }
        disposableA autoDispose this

        val disposableB = this.searchTapped.subscribe {
            return@subscribe route(ValvoLiaSelectorRoute.ValvoLiaSearch(editorToken, nestedInDialog))
        }
        disposableB autoDispose this

        // On each selected tag, waits for the tags service and the tag's current selected state,
        // takes the first pair, and writes the opposite state. Example: a tag reporting isSelected
        // true leads to setSelected(descriptor, false). switchMap cancels an earlier toggle that
        // has not resolved yet.
        val disposableD = this.valvoLiaSelected.switchMap { previewItem: ValvoLiaDescriptor ->
            Observable.combineLatest(
                storiesEditorLearningTagsServiceObservable,
                rootFolderServiceObservable.switchMap { learningTagsService: StoriesEditorLearningTagsFolderService ->
                    learningTagsService.valvoLiaPreviewObservable(
                        valvoLiaDescriptor = previewItem
                    )
                }.switchMap { valvoLiaPreviewModel ->
                    valvoLiaPreviewModel.isSelectedObservable()
                },
                BiFunction { first: StoriesEditorLearningTagsService, second: Boolean ->
                    Triple(first, previewItem, second)
                }
            ).take(1)
        }.subscribe { (first, second, third) ->
            first.setSelected(second, !third)
        }
        disposableD autoDispose this
    }

    /**
     * Tracks the tap before emitting, so the tracking runs before the search route fires.
     */
    override fun tappedSearch() {
        track(action = Action.ValvoLiaSelectorTappedSearchBar)
        this.searchTapped.accept(Unit)
    }
}
