/*
 * Drives a search screen for picking learning tags in a story editor, turning service streams into
 * LiveData for the title, the cell list and the screen state. Everything hangs off one shared
 * stream of the learning tags service, built from the editor token in the saved route arguments;
 * the search service, counts, names, errors and root folder service are all derived from it with
 * switchMap, so they follow whichever service was emitted last. User actions enter through relays
 * and are wired to the services or to routes in the init block. Each subscription is tied to the
 * view model's lifetime through autoDispose.
 */
package renlabex.ui.editor.valvoLia

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.api.entity.LearningItemType
import renlabex.data.service.feature.valvolia.entity.ValvoLiaDescriptor
import renlabex.data.service.story.editor.StoriesEditorPreloadService
import renlabex.data.service.story.editor.StoriesEditorService
import renlabex.data.service.story.editor.entity.EditorValvoLiaPreview
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsCollectionName
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsCollectionService
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsSearchService
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsService
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.ImageSource
import renlabex.ui.defaultError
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
 * Injected view model whose outputs are all built once, in init, from the saved route arguments
 * and the editor's preload service.
 */
class ValvoLiaSearchViewModelImpl @Inject constructor(
    application: Application,
    storiesEditorPreloadServiceFactory: StoriesEditorPreloadService.Factory,
    savedStateHandle: SavedStateHandle
) :
    FeatureViewModel<ValvoLiaSearchRoute>(application),
    ValvoLiaSearchViewModel {

    override val stateViewModel: StateViewModel
    /**
     * Cells for the current search results; each cell reports taps back into this view model's
     * relays.
     */
    override val valvoLiaDataSource: LiveData<List<ValvoLiaPreviewCell>>
    override val title: LiveData<out CharSequence?>

    // Actions
    private val valvoLiaTapped = PublishRelay.create<ValvoLiaDescriptor>()
    private val valvoLiaInfoTapped = PublishRelay.create<ValvoLiaDescriptor>()
    /**
     * Fed only by the tap pipeline, and only for items of type Tag, so it carries toggles and not
     * navigation.
     */
    private val valvoLiaSelected = PublishRelay.create<ValvoLiaDescriptor>()
    private val errorActionRelay = PublishRelay.create<Unit>()
    /**
     * Filter text from the public filter method, applied to the current search service by the
     * pipeline at the end of init.
     */
    private val valvoLiaFilter = PublishRelay.create<String>()

    init {
        // Both the editor token and the dialog flag are passed on unchanged into every route this
        // screen emits.
        val routeArgs = ValvoLiaSearchFragmentArgs.fromSavedStateHandle(savedStateHandle)
        val editorToken = routeArgs.editorToken
        val nestedInDialog = routeArgs.nestedInDialog

        // replayingShare lets the many later chains share one upstream subscription, and each new
        // subscriber receives the latest service at once; distinctUntilChanged stops an equal
        // service from restarting the switchMaps below.
        val learningTagsPreloadServiceObservable = storiesEditorPreloadServiceFactory
            .create(editorToken)
            .editorServiceObservable
            .map(StoriesEditorService::learningTagsService)
            .distinctUntilChanged()
            .replayingShare()

        // Refresh the learning tags prior to consumption
        learningTagsPreloadServiceObservable
            .distinctUntilChanged() // Only refresh once for each service
            .subscribe(StoriesEditorLearningTagsService::refresh)
            .autoDispose(this)

        // Shared as well, since the count, the list, the cells and every action pipeline subscribe
        // to it.
        val searchServiceObservable = learningTagsPreloadServiceObservable
            .map(StoriesEditorLearningTagsService::searchService)
            .replayingShare()

        // switchMap drops the count of an older search service as soon as a newer one arrives.
        val folderLearningTagsCountObservable = searchServiceObservable.switchMap(StoriesEditorLearningTagsSearchService::learningTagsCountObservable)
        val learningTagsCountObservableMainThread = folderLearningTagsCountObservable.observeOnMain()

        val learningTagsCollectionNameObservable = learningTagsPreloadServiceObservable.switchMap { it.searchService.collectionNameObservable }
        val valvoLiaCollectionNameStringObservable = learningTagsCollectionNameObservable
            .observeOnMain()
            .map {
                // The two fixed cases take localized titles; a named collection shows its own
                // name, so browsing into a folder shows that folder's name as the title.
                when (it) {
                    StoriesEditorLearningTagsCollectionName.Root -> getString(R.string.learning_tag_selector_title_root)
                    StoriesEditorLearningTagsCollectionName.Search -> getString(R.string.learning_tag_selector_title_search)
                    is StoriesEditorLearningTagsCollectionName.ValvoLia -> it.named.toString()
                }
            }

        // valvoLiaCollectionNameStringObservable is already on the main thread; the extra
        // observeOnMain keeps the LiveData source main-thread bound regardless.
        title = valvoLiaCollectionNameStringObservable.observeOnMain().toLiveData()

        // Each descriptor is wrapped in a Standard cell whose two callbacks push that same
        // descriptor into the info relay or the tap relay.
        val learningTagsObservableMainThread =
            searchServiceObservable
                .switchMap(StoriesEditorLearningTagsSearchService::learningTagsObservable)
                .applyDiffToList<ValvoLiaDescriptor, ValvoLiaPreviewCell> { descriptor ->
                    @Suppress("UNCHECKED_CAST")
                    ValvoLiaPreviewCell.Standard(
                        ValvoLiaPreviewCellViewModel(
                            descriptor,
                            searchServiceObservable as Observable<StoriesEditorLearningTagsCollectionService>,
                            { valvoLiaInfoTapped.accept(descriptor) },
                            { valvoLiaTapped.accept(descriptor) }
                        )
                    )
                }
                .observeOnMain()

        valvoLiaDataSource = learningTagsObservableMainThread.toLiveData()

        // Null errors are dropped, so only real errors reach the error state; each one is turned
        // into a message, a suggested remedy and a refresh button label.
        val errorObservableMainThread = learningTagsPreloadServiceObservable.switchMap { it.errorObservable }
            .filterNull()
            .map { model ->
                BaseErrorInformation(
                    model.defaultError(context, getString(R.string.learning_tag_selector_activity)),
                    model.suggestedRemedy(context),
                    getString(R.string.refresh_action)
                )
            }

        // If an error occurs and the user wants to retry, refresh the current service
        errorActionRelay
            .switchMap { learningTagsPreloadServiceObservable.take(1) }
            .subscribe(StoriesEditorLearningTagsService::refresh)
            .autoDispose(this)

        // The error view's action sends Unit into the retry relay, whose pipeline refreshes only
        // the service that is current at that moment, because of take(1).
        val errorViewModel = ErrorStateContentViewModel(
            errorInformationObservable = errorObservableMainThread,
            _action = { errorActionRelay.accept(Unit) }
        )

        // The empty state has a fixed title and description, and its image and the next stream are
        // empty.
        val emptyViewModel = SimpleStateContentViewModel(
            titleObservable = Observable.just(getString(R.string.learning_tag_selector_empty_state_title).toOptional()),
            subtitleObservable = Observable.just(getString(R.string.learning_tag_selector_empty_state_description).toOptional()),
            Observable.empty<Optional<ImageSource>>(),
            Observable.empty(),
            null
        )

        // Derived from the same shared service, so the state view model and the list always refer
        // to the same tags service.
        val rootFolderService = learningTagsPreloadServiceObservable.map(StoriesEditorLearningTagsService::rootFolderService)

        // Decides among content, empty and error from the service, its root folder and the item
        // count, showing the error and empty views built above.
        stateViewModel = ValvoLiaSelectorStateViewModel(
            learningTagsServiceObservable = learningTagsPreloadServiceObservable,
            learningTagsFolderServiceObservable = rootFolderService,
            valvoLiaCountObservable = learningTagsCountObservableMainThread,
            errorViewModel = errorViewModel,
            emptyViewModel = emptyViewModel
        )

        // Toggle the selection if tapped on a tag OR
        // Follow the tags tree if the tapped item is a folder or a set
        valvoLiaTapped
            .switchMap { previewDescriptor ->
                searchServiceObservable
                    .switchMap { it.valvoLiaPreviewObservable(previewDescriptor) }
                    .take(1)
            }
            .subscribe { preview ->
                when (preview.type) {
                    // Tags toggle in place rather than navigating; the current selection is read
                    // in the valvoLiaSelected pipeline.
                    LearningItemType.Tag -> valvoLiaSelected.accept(preview.valvoLiaDescriptor)
                    // Folders and sets open a nested selector for that item, with the same editor
                    // token and dialog flag, so selections stay in the same editor.
                    LearningItemType.Folder, LearningItemType.Set ->
                        route(
                            ValvoLiaSearchRoute.ValvoLiaSelector(
                                preview.valvoLiaDescriptor,
                                editorToken,
                                nestedInDialog
                            )
                        )
                }
            }
            .autoDispose(this)

        // Handle tapping on the info button on cells
        valvoLiaInfoTapped.subscribe {
            // The info button always routes to the detail view, whatever the item type, and never
            // changes the selection.
            route(
                ValvoLiaSearchRoute.ValvoLiaShow(it, nestedInDialog)
            )
        }.autoDispose(this)

        // Toggle the tag selection:
        // take the current selection state of the tag and negate it
        valvoLiaSelected
            .switchMap { selectedDescriptor ->
                val learningServicePreviewObservableMainThread = searchServiceObservable
                    .switchMap { it.valvoLiaPreviewObservable(selectedDescriptor) }
                    .switchMap(EditorValvoLiaPreview::isSelectedObservable)

                // combineLatest waits until both the service and the tag's selected state have
                // emitted, and take(1) toggles once per tap. Without take(1), setSelected would
                // change isSelected, which would emit again and flip the tag back. For example, a
                // tag reading true leads to setSelected(descriptor, false), and the pipeline then
                // stops.
                Observable.combineLatest(
                    learningTagsPreloadServiceObservable,
                    learningServicePreviewObservableMainThread,
                    BiFunction { service: StoriesEditorLearningTagsService, valvoLiaPreview: Boolean ->
                        Triple(service, selectedDescriptor, valvoLiaPreview)
                    }
                ).take(1)
            }
            .subscribe { (activeService, selectedDescriptor, alreadySelected) ->
                activeService.setSelected(selectedDescriptor, !alreadySelected)
            }
            .autoDispose(this)

        // switchMap pairs each filter text with the current search service; if no service has
        // emitted yet, a newer text replaces the waiting one, so only the latest text is applied.
        valvoLiaFilter
            .switchMap { filterMessage ->
                searchServiceObservable.take(1)
                    .map { it to filterMessage }
            }
            .subscribe { (service, message) ->
                service.setFilter(message)
            }
            .autoDispose(this)
    }


    /**
     * Actions
     */

    override fun filter(text: String) = valvoLiaFilter.accept(text)
}
