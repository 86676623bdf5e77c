/*
 * Shows the learning tags of one folder for a stories editor and turns taps into navigation or
 * selection changes. Everything is built in init from the editor service found by the editor
 * token. That service gives the learning tags service, which resolves the current folder service.
 * Title, items, count, errors and the root flag are derived from those two shared streams and
 * exposed as LiveData. Taps arrive through relays that are subscribed in init. Each subscription
 * is tied to this view model by autoDispose, so it ends when the view model is cleared.
 */
package renlabex.ui.editor.valvoLia

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject
import renlabex.R
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.api.entity.LearningItemType
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.StoriesEditorPreloadService
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsCollectionName
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsFolderService
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.defaultError
import renlabex.ui.refresh.ObservableSimpleRefreshViewModel
import renlabex.ui.refresh.RefreshViewModel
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
 * The constructor's navigation arguments and preload factory are used only while init builds the
 * streams. After that, state flows only through the relays and the exposed LiveData.
 */
class ValvoLiaSelectorViewModelImpl @Inject constructor(
    application: Application,
    storiesEditorPreloadServiceFactory: StoriesEditorPreloadService.Factory,
    savedStateHandle: SavedStateHandle,
) : FeatureViewModel<ValvoLiaSelectorRoute>(application),
    ValvoLiaSelectorViewModel {

    /**
     * PublishRelays never terminate, so a failing handler cannot end the tap streams. Events sent
     * before the init subscriptions exist would be dropped.
     */
    private val valvoLiaTapped = PublishRelay.create<ValvoLiaDescriptor>()
    private val valvoLiaInfoTapped = PublishRelay.create<ValvoLiaDescriptor>()
    /**
     * Only the tag branch of the cell tap handler feeds this relay. Its subscriber toggles the
     * tag's selection on the learning tags service.
     */
    private val valvoLiaSelected = PublishRelay.create<ValvoLiaDescriptor>()
    private val searchTapped = PublishRelay.create<Unit>()
    /**
     * The error state's action fires this relay. The relay refreshes the first learning tags
     * service it can get.
     */
    private val errorActionRelay = PublishRelay.create<Unit>()

    /**
     * This is true only while the current folder's descriptor equals the root folder service's
     * descriptor. Because combineLatest is used, it emits nothing until both the service and the
     * folder have emitted.
     */
    override val isRootFolder: LiveData<Boolean>
    /**
     * Combines the service, the folder, the tag count and an error view model whose action is
     * retried through errorActionRelay. The empty view shows a fixed title and subtitle, and its
     * image and action streams are empty.
     */
    override val stateViewModel: StateViewModel
    /**
     * Built on the same shared service stream and cleared together with this view model.
     */
    override val refreshViewModel: RefreshViewModel

    override val title: LiveData<out CharSequence>
    /**
     * Each cell holds its descriptor, the shared folder stream and two closures. These closures
     * feed valvoLiaInfoTapped and valvoLiaTapped, so cells never route directly.
     */
    override val valvoLiaDataSource: LiveData<List<ValvoLiaPreviewCell>>

    /**
     * These properties have no initializers, so each must be assigned exactly once here. The
     * streams they read must be built before they are assigned.
     */
    init {
        val args = ValvoLiaSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)
        val editorToken = args.editorToken
        // Its isRoot flag decides whether the root folder service is used or a nested folder is
        // resolved from it.
        val rootOrFolderDescriptor = args.valvoLiaDescriptor
        // This value is forwarded unchanged into every route this screen issues.
        val nestedInDialog = args.nestedInDialog

        // Service
        val serviceObservable: Observable<StoriesEditorLearningTagsService> =
            storiesEditorPreloadServiceFactory
                .create(editorToken)
                .editorServiceObservable
                .map { editorService -> editorService.learningTagsService }
                .distinctUntilChanged()
                .replayingShare()

        // The map runs once for each learning tags service emission, after observeOnMain, so
        // folder resolution and registration happen on the main thread. replayingShare lets every
        // derived stream share one resolution and receive the latest folder at once.
        val currentFolderServiceObservable: Observable<StoriesEditorLearningTagsFolderService> =
            serviceObservable
                .observeOnMain()
                .map { service ->
                    val child = when (rootOrFolderDescriptor.isRoot) {
                        true -> service.rootFolderService
                        // A nested folder is resolved from the root folder service on every new
                        // learning tags service, so it always belongs to the service currently
                        // emitted.
                        false -> service.rootFolderService.resolveFolderService(rootOrFolderDescriptor)
                    }
                    // The child is handed to the base class before any subscriber sees it.
                    registerService(child)
                    child
                }
                .replayingShare()
                .distinctUntilChanged()

        // Refresh the learning tags service whenever a new one is emitted.
        serviceObservable
            .distinctUntilChanged()
            .subscribe { it.refresh() }
            .autoDispose(this)

        // isRootFolder
        this.isRootFolder = Observable.combineLatest(
            serviceObservable.map { service -> service.rootFolderService.valvoLiaDescriptor },
            currentFolderServiceObservable.map { it.valvoLiaDescriptor },
            { rootDescriptor, currentDescriptor ->
                rootDescriptor == currentDescriptor
            }
        )
            .observeOnMain()
            .distinctUntilChanged()
            .toLiveData()

        // Data.
        // The count follows every folder service emission, like the item list below. The count
        // reaches the state view model and drives the empty or content choice.
        val learningTagsCountObservable = currentFolderServiceObservable
            .switchMap { service -> service.learningTagsCountObservable }
            .observeOnMain()
        // switchMap drops the previous folder's name stream when a new folder service arrives, so
        // the title never mixes folders.
        val collectionNameObservable = currentFolderServiceObservable
            .switchMap { service -> service.collectionNameObservable }

        // Title.
        val titleObservable = collectionNameObservable
            .map { collectionName ->
                when (collectionName) {
                    // The Root and Search names map to fixed strings. A ValvoLia name is shown as
                    // its named value converted to text.
                    StoriesEditorLearningTagsCollectionName.Root -> getString(R.string.learning_tag_selector_title_root)
                    StoriesEditorLearningTagsCollectionName.Search -> getString(R.string.learning_tag_selector_title_search)
                    is StoriesEditorLearningTagsCollectionName.ValvoLia -> "${collectionName.named}"
                }
            }
        // The title is observed on the main thread before it becomes LiveData.
        title = titleObservable
            .observeOnMain()
            .toLiveData()

        // Items. A new folder service's diffs start from an empty list, so each service's diffs
        // are applied to a cell list of its own.
        valvoLiaDataSource = currentFolderServiceObservable
            .distinctUntilChanged()
            .switchMap { service -> service.learningTagsObservable
            .distinctUntilChanged()
            .applyDiffToList<ValvoLiaDescriptor, ValvoLiaPreviewCell> { previewDescriptor ->
                ValvoLiaPreviewCell.Standard(
                    ValvoLiaPreviewCellViewModel(
                        previewDescriptor,
                        currentFolderServiceObservable,
                        valvoLiaInfoTapped = { valvoLiaInfoTapped.accept(previewDescriptor) },
                        tappedClosure = { valvoLiaTapped.accept(previewDescriptor) }
                    )
                )
            } }
            .observeOnMain()
            .toLiveData()

        // States.
        val errorInformationObservable = serviceObservable
            .switchMap { it.errorObservable }
            .filterNull()
            .map { error ->
                BaseErrorInformation(
                    title = error.defaultError(
                        context,
                        getString(R.string.learning_tag_selector_activity)
                    ),
                    message = error.suggestedRemedy(context),
                    action = getString(R.string.refresh_action)
                )
            }

        // Retry error and state action
        errorActionRelay
            .switchMap { serviceObservable.take(1) }
            .subscribe { service -> service.refresh() }
            .autoDispose(this)

        // Setup child states.
        stateViewModel = ValvoLiaSelectorStateViewModel(
            learningTagsServiceObservable = serviceObservable,
            learningTagsFolderServiceObservable = currentFolderServiceObservable,
            valvoLiaCountObservable = learningTagsCountObservable,
            errorViewModel = ErrorStateContentViewModel(
                errorInformationObservable = errorInformationObservable,
                _action = { errorActionRelay.accept(Unit) },
            ),
            emptyViewModel = SimpleStateContentViewModel(
                titleObservable = Observable.just(
                    getString(R.string.learning_tag_selector_empty_state_title).toOptional()
                ),
                subtitleObservable = Observable.just(
                    getString(R.string.learning_tag_selector_empty_state_description).toOptional()
                ),
                imageObservable = Observable.empty(),
                actionTitleObservable = Observable.empty()
            )
        )

        // Retry.
        refreshViewModel = ObservableSimpleRefreshViewModel(
            workServiceObservable = serviceObservable
        ).also { it.clearedBy(this) }

        // Tapped on preview cell.
        valvoLiaTapped
            .switchMap { descriptor ->
                currentFolderServiceObservable
                    .switchMap { service -> service.valvoLiaPreviewObservable(descriptor) }
                    .take(1)
            }
            .observeOnMain()
            .subscribe { selected ->
                when (selected.type) {
                    // Sets and folders both open a new selector for the tapped descriptor. The new
                    // selector gets the same editor token and dialog flag, which is how the user
                    // drills down.
                    LearningItemType.Set,
                    LearningItemType.Folder -> {
                        // The tap is tracked before routing, so it is recorded even if navigation
                        // is ignored.
                        track(Action.ValvoLiaSelectorTappedFolder)
                        route(
                            ValvoLiaSelectorRoute.ValvoLiaSelector(
                                selected.valvoLiaDescriptor,
                                editorToken,
                                nestedInDialog
                            )
                        )
                    }

                    // A tag is not routed. It goes to valvoLiaSelected, whose subscriber
                    // flips its selected state.
                    LearningItemType.Tag -> {
                        // A tag never opens a new screen. It is tracked and then toggled in place.
                        track(Action.ValvoLiaSelectorTappedTag)
                        // The toggle runs in the valvoLiaSelected subscriber, which reads the
                        // tag's current selection first.
                        valvoLiaSelected.accept(selected.valvoLiaDescriptor)
                    }
                }
            }
            .autoDispose(this)

        // Tapped on preview cell's info.
        valvoLiaInfoTapped.subscribe {
            // The info tap skips the preview lookup and routes with the descriptor the cell holds.
            track(Action.ValvoLiaSelectorTappedShowDetails)
            // Opens the details screen for that descriptor inside the same dialog context.
            route(
                ValvoLiaSelectorRoute.ValvoLiaShow(it, nestedInDialog)
            )
        }
            .autoDispose(this)

        // Tapped on a search.
        searchTapped.subscribe {
            // Search opens with the editor token, so it works on the same editor session as this
            // screen.
            route(
                ValvoLiaSelectorRoute.ValvoLiaSearch(
                    editorToken,
                    nestedInDialog
                )
            )
        }
            .autoDispose(this)

        // Selected preview cell.
        valvoLiaSelected
            .switchMap { descriptor ->
                Observable.combineLatest(
                    serviceObservable,
                    currentFolderServiceObservable
                        .switchMap { service -> service.valvoLiaPreviewObservable(descriptor) }
                        .switchMap { preview -> preview.isSelectedObservable() },
                    { service, isSelected -> Triple(service, descriptor, isSelected) }
                )
                    .take(1)
            }
            .subscribe { selectedDescriptorAndService ->
                val service = selectedDescriptorAndService.first
                val descriptor = selectedDescriptorAndService.second
                val isSelected = selectedDescriptorAndService.third
                // The flag is flipped against the value read once by take(1). For example, if the
                // tag is selected, isSelected is true and setSelected receives false. Without
                // take(1), the new selection emitted afterwards would call setSelected again.
                service.setSelected(descriptor, !isSelected)
            }
            .autoDispose(this)
    }

    /**
     * Called by the view when the search bar is tapped.
     */
    override fun tappedSearch() {
        track(Action.ValvoLiaSelectorTappedSearchBar)
        // Routing happens in the searchTapped subscriber set up in init. This method only tracks
        // the tap and pushes the event.
        searchTapped.accept(Unit)
    }
}
