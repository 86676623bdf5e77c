/*
 * Works out the selector screen's view state from four streams: whether the tag service is
 * working, whether it holds a backend error, how many items there are, and whether the folder
 * service is at the root collection. Each service stream switches to the newest service instance,
 * which drops the old inner subscription. Any items at all give Normal. With no items, Loading
 * wins over Error, and Error wins over Empty.
 */
package renlabex.ui.editor.valvoLia

import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsCollectionName
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsFolderService
import renlabex.data.service.story.editor.tag.StoriesEditorLearningTagsService
import renlabex.ui.ViewState
import renlabex.ui.state.StateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.rx.debounceState

class ValvoLiaSelectorStateViewModel(
    learningTagsServiceObservable: Observable<StoriesEditorLearningTagsService>,
    learningTagsFolderServiceObservable: Observable<StoriesEditorLearningTagsFolderService>,
    valvoLiaCountObservable: Observable<Int>,
    override val errorViewModel: StateContentViewModel? = null,
    override val emptyViewModel: StateContentViewModel? = null
) : StateViewModel {

    private val workingObservable = learningTagsServiceObservable.switchMap { learningTagsService ->
        learningTagsService.workingObservable
    }

    /**
     * Only whether an error is present matters, and distinctUntilChanged drops repeated values.
     */
    private val backendErrorObservable = learningTagsServiceObservable
        .switchMap { learningTagsService -> learningTagsService.errorObservable }
        .map { backendError -> backendError.isPresent }
        .distinctUntilChanged()

    /**
     * Empty is shown only at the root collection; an empty list inside any other folder stays
     * Normal.
     */
    private val isRootObservable: Observable<Boolean> = learningTagsFolderServiceObservable
        .switchMap { learningTagsFolderService ->
            learningTagsFolderService.collectionNameObservable
        }
        .map { collectionName ->
            collectionName == StoriesEditorLearningTagsCollectionName.Root
        }
        .distinctUntilChanged()

    /**
     * combineLatest emits nothing until all four sources have emitted at least once.
     */
    override val viewStateObservable = Observable
        .combineLatest(
            workingObservable,
            backendErrorObservable,
            valvoLiaCountObservable,
            isRootObservable
        ) { working, hasError, valvoLiaCount, isRoot ->
            if (valvoLiaCount > 0) {
                ViewState.Normal
            } else {
                // Example: count 0, working false, error true gives Error, even when isRoot is
                // also true.
                when {
                    working -> ViewState.Loading
                    hasError -> ViewState.Error
                    isRoot -> ViewState.Empty
                    else -> ViewState.Normal
                }
            }
        }
        .replayingShare()
        .debounceState()
}
