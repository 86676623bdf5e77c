/*
 * Lists story previews for the content linker, scoped to one centre and child. setContext pushes a
 * centre and child pair into a relay, and the view model turns each distinct pair into one preview
 * service. That service is shared and drives the state, refresh, pagination, error and list
 * outputs. setSelectedSource supplies the set of linked items, which decides whether each cell
 * shows as selected. Tapping a preview looks up its full preview once and emits it, paired with
 * its item type, as a single live event. Nothing loads until setContext is called, because the
 * starting empty context is filtered out before any service is built.
 */
package com.renlabex.education.android.ui.editor.note.contentLinker

import android.app.Application
import androidx.lifecycle.LiveData
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.service.feature.story.entity.StoryDescriptor
import com.renlabex.common.android.data.service.user.ChildDescriptor
import com.renlabex.common.android.ui.defaultError
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.ScrollToChange
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.paging.ObservableSimplePaginatedViewModel
import com.renlabex.common.android.ui.paging.ObservableSimplePaginationCellViewModel
import com.renlabex.common.android.ui.refresh.ObservableSimpleRefreshViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.ObservableCommonCountedStateViewModel
import com.renlabex.common.android.ui.state.SimpleStateContentViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.centre.allDefault
import com.renlabex.education.android.data.service.feature.classroom.ClassroomDescriptor
import com.renlabex.education.android.data.service.linker.ContentLinkerItemType
import com.renlabex.education.android.data.service.preview.ContentPreview
import com.renlabex.education.android.data.service.preview.StoriesPreviewContext
import com.renlabex.education.android.data.service.preview.StoriesPreviewService
import com.renlabex.education.android.ui.preview.NextPage
import com.renlabex.education.android.ui.preview.Preview
import com.renlabex.education.android.ui.preview.PreviewIndexCell
import com.renlabex.education.android.ui.preview.RefreshError
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ContentLinkerStoriesViewModelImpl
@Inject
constructor(application: Application, storiesPreviewServiceFactory: StoriesPreviewService.Factory) :
    FeatureViewModel<Nothing>(application), ContentLinkerPreviewIndexViewModel {
    // A constant true, so the refresh control is always enabled.
    override val canRefresh = Observable.just(true).toLiveData()
    private val errorTappedRelay = PublishRelay.create<Unit>()
    private val emptyTappedRelay = PublishRelay.create<Unit>()
    internal val previewTappedRelay = PublishRelay.create<StoryDescriptor>()
    // Starts empty so that no service is created or refreshed before a centre and child are known.
    private val contextRelay =
        BehaviorRelay.createDefault<Optional<Pair<CentreDescriptor, ChildDescriptor>>>(Optional.empty())
    private val selectedSourceRelay =
        BehaviorRelay.createDefault<Observable<Set<ContentLinkerItemType>>>(Observable.empty())
    // switchMap follows only the latest source passed to setSelectedSource and drops the previous
    // one. The default empty Observable emits nothing, so no cell counts as selected until a
    // source is set.
    internal val selectedItemsObservable: Observable<Set<ContentLinkerItemType>> =
        selectedSourceRelay.switchMap { it }

    // distinctUntilChanged means calling setContext again with an equal pair keeps the current
    // service instead of building and registering another. Each new pair gets a service over the
    // centre's default classroom, which is refreshed only if its data is stale. The shared replay
    // hands the current service to every later subscriber.
    private val previewServiceObservable: Observable<StoriesPreviewService> =
        contextRelay
            .filterNull()
            .distinctUntilChanged()
            .map { (centre, child) ->
                StoriesPreviewContext.ClassroomMember(ClassroomDescriptor.allDefault(centre), child)
            }
            .map { storiesPreviewServiceFactory.get(it).also(::registerService) }
            .doOnNext { it.refreshIfStale() }
            .replayingShareForever(this)

    // Emits only while the current service reports an error, with the story index named as the
    // failed item and the refresh label on the button. Tapping that button is forwarded to
    // errorTappedRelay.
    private val errorStateViewModel =
        previewServiceObservable
            .switchMap { it.errorObservable }
            .filterNull()
            .map { error ->
                val placeItem = getString(R.string.story_index_activity)
                BaseErrorInformation(
                    defaultError(error, context, placeItem),
                    suggestedRemedy(error, context),
                    getString(R.string.refresh_action),
                )
            }
            .run { ErrorStateContentViewModel(errorObservable = this) { errorTappedRelay.accept(Unit) } }

    // Empty state with a fixed title, no body text, a book image and a refresh button that feeds
    // emptyTappedRelay.
    override val stateViewModel = run {
        val title = Observable.just(getString(R.string.story_index_story_index_default_title).toOptional())
        val content = Observable.just(Optional.empty<CharSequence>())
        val buttonTitle = Observable.just(getString(R.string.refresh_action).toOptional())
        val imageResourceId = Observable.just(Drawable(R.drawable.ic_empty_book).toOptional())

        val simpleState =
            SimpleStateContentViewModel(
                title,
                content,
                imageResourceId,
                buttonTitle,
                { emptyTappedRelay.accept(Unit) },
            )

        // take(1) grabs the service that is current at tap time, so each tap triggers exactly one
        // refresh and does not keep refreshing services created later.
        errorTappedRelay
            .switchMap { previewServiceObservable.take(1) }
            .subscribe { it.refresh() }
            .autoDispose(this)

        emptyTappedRelay
            .switchMap { previewServiceObservable.take(1) }
            .subscribe { it.refresh() }
            .autoDispose(this)

        // The counted state chooses between the error and empty views using the service itself as
        // the count source; no image service is used.
        ObservableCommonCountedStateViewModel(
            countObservable = previewServiceObservable,
            imageServiceObservable = null,
            errorStateViewModel = errorStateViewModel,
            simpleStateViewModel = simpleState,
        )
    }

    override val refreshViewModel = ObservableSimpleRefreshViewModel(previewServiceObservable)

    override val paginatedViewModel = ObservableSimplePaginatedViewModel(previewServiceObservable)

    // switchMap drops a pending lookup when another preview is tapped. Both take(1) calls limit
    // each tap to one emission, the first preview value for that story. The single live event
    // stops a replay to new observers after a configuration change.
    override val selectedItem: LiveData<Pair<ContentLinkerItemType, ContentPreview>> =
        previewTappedRelay
            .switchMap { storyDescriptor ->
                previewServiceObservable
                    .switchMap { it.previewObservable(storyDescriptor).take(1) }
                    .map<Pair<ContentLinkerItemType, ContentPreview>> {
                        // Pairs the fetched preview with its Story item type, which is the same
                        // key the selection set is compared against.
                        ContentLinkerItemType.Story(storyDescriptor) to it
                    }
                    .take(1)
            }
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

    // Built once and reused in every list emission, so the adapter sees the same instances each
    // time.
    private val paginationCellViewModel = NextPage(ObservableSimplePaginationCellViewModel(previewServiceObservable))
    private val errorCellViewModel = RefreshError(errorStateViewModel)

    // applyDiffToList maps each preview to a cell view model. Every cell watches the shared
    // selection stream for its own Story item, and distinctUntilChanged keeps it from re-emitting
    // the same selected state.
    override val dataSource: LiveData<List<PreviewIndexCell>> =
        previewServiceObservable
            .switchMap { indexService ->
                indexService.previewsObservable.applyDiffToList { preview ->
                    ContentLinkerItemType.Story(preview).let { item ->
                        Preview(
                            ContentLinkerStoryPreviewCellViewModel(
                                preview = preview,
                                indexService = indexService,
                                isSelectedObservable =
                                    selectedItemsObservable
                                        .observeOnMain()
                                        .map { it.contains(item) }
                                        .distinctUntilChanged(),
                                context = context,
                                onPreviewSelected = { previewTappedRelay.accept(preview) },
                            )
                        )
                    }
                }
            }
            .replayingShare()
            .let { previewViewModelsObservable ->
                val errorsObservable =
                    previewServiceObservable
                        .switchMap { it.errorObservable }
                        .map { it.isPresent() }
                        .distinctUntilChanged()
                // Rebuilds the list whenever either the previews or the error flag changes.
                Observable.combineLatest(
                    previewViewModelsObservable,
                    errorsObservable,
                ) { previews, hasError ->
                    when {
                        // An empty preview list yields no cells, even while an error is present,
                        // so the error and next-page cells appear only alongside at least one
                        // preview.
                        previews.isEmpty() -> emptyList<PreviewIndexCell>()
                        else ->
                            buildList<PreviewIndexCell>(previews.size + 2) {
                                // With 3 previews and an error this produces 5 cells: the error
                                // cell, the 3 previews and the next-page cell. The capacity of
                                // size + 2 covers that maximum.
                                if (hasError) {
                                    add(errorCellViewModel)
                                }
                                addAll(previews)
                                add(paginationCellViewModel)
                            }
                    }
                }
            }
            .replayingShare()
            .observeOnMain()
            .toLiveData()

    // Emits scroll instructions only when the preview list changes significantly, and delivers
    // each one once.
    override val scrollToChange: LiveData<ScrollToChange> =
        previewServiceObservable
            .switchMap { it.previewsObservable }
            .significantContentChangeObservable()
            .observeOnMain()
            .toLiveData()
            .toSingleLiveEvent()

    // The previous source is released by the switchMap on the relay.
    override fun setSelectedSource(selectedSourceObservable: Observable<Set<ContentLinkerItemType>>) {
        selectedSourceRelay.accept(selectedSourceObservable)
    }

    override fun setContext(centreDescriptor: CentreDescriptor, childDescriptor: ChildDescriptor) {
        // A non-empty Optional lets the pair pass the filter and start or switch the service
        // pipeline.
        contextRelay.accept(Pair(centreDescriptor, childDescriptor).toOptional())
    }
}
