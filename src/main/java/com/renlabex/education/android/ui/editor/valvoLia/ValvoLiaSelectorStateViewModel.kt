/*
 * Derives one screen state from the tag service's loading and error streams, a tag count and
 * whether the folder service is at the root collection. The service streams are switched to their
 * latest instance, all four inputs are combined, and the result is shared with replay and then
 * debounced.
 */
package com.renlabex.education.android.ui.editor.valvoLia

import com.jakewharton.rx3.replayingShare
import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.state.StateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.extension.rx.debounceState
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsCollectionName
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsFolderService
import com.renlabex.education.android.data.service.story.editor.tag.StoriesEditorLearningTagsService

import io.reactivex.rxjava3.core.Observable

class ValvoLiaSelectorStateViewModel(
    learningTagsServiceObservable: Observable<StoriesEditorLearningTagsService>,
    learningTagsFolderServiceObservable: Observable<StoriesEditorLearningTagsFolderService>,
    valvoLiaCountObservable: Observable<Int>,
    override val errorViewModel: StateContentViewModel? = null,
    override val emptyViewModel: StateContentViewModel? = null
) : StateViewModel {
    /**
     * Follows whichever folder service is current and emits only when the root flag actually
     * changes.
     */
    private val isRootObservable = learningTagsFolderServiceObservable
        .switchMap { learningTagsFolderService -> learningTagsFolderService.collectionNameObservable }
        .map { name -> name == StoriesEditorLearningTagsCollectionName.Root }
        .distinctUntilChanged()

    /**
     * combineLatest waits until every input has emitted once, so no state is produced before all
     * four streams are live.
     */
    override val viewStateObservable = Observable.combineLatest(
        learningTagsServiceObservable.switchMap { it.workingObservable },
        learningTagsServiceObservable.switchMap { it.errorObservable }.map { it.isPresent }.distinctUntilChanged(),
        valvoLiaCountObservable,
        isRootObservable,
        { isLoading: Boolean, hasError: Boolean, count: Int, isRoot: Boolean ->
            // Loading/error/empty states only apply while there are no tags to show
            if (count > 0) {
                ViewState.Normal
            } else {
                if (isLoading) {
                    ViewState.Loading
                } else {
                    if (hasError) {
                        ViewState.Error
                    } else {
                        // An empty folder that is not the root stays Normal rather than Empty; for
                        // example, count 0, not loading, no error and isRoot false gives Normal.
                        if (isRoot) ViewState.Empty
                        else ViewState.Normal
                    }
                }
            }
        }
    )
        .replayingShare()
        .debounceState()
}
