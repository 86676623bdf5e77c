/*
 * Drives a recipient search box with selectable tags. Typed text goes to the service filter, and
 * the service's selected recipients become tag view models, diffed against the previous list. A
 * BehaviorRelay holds the highlighted recipient, which backs a two-step backspace. The first
 * request highlights the last selected recipient, a second deselects whichever one is highlighted,
 * and a clear request drops the highlight. Both subscriptions start at construction and run until
 * onCleared disposes them.
 */
package renlabex.ui.editor.channel.recipientSelect

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.Optional
import renlabex.data.UserDescriptor
import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsService
import renlabex.ui.StatefulChildViewModel
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

class ChannelEditorRecipientsSearchViewModelImpl(
    private val recipientService: MessagesSelectRecipientsService
) : ChannelEditorRecipientsSearchViewModel, StatefulChildViewModel {

    override var onClearedObserver: (() -> Unit)? = null

    private val highlightedTagRelay = BehaviorRelay.createDefault(
        Optional.empty<UserDescriptor>()
    )
    private val tagHighlightOrClearRelay = PublishRelay.create<Boolean>()

    /**
     * defer reads recipientService.filter at each subscription, so a late subscriber gets the
     * current filter rather than the value at construction.
     */
    override val textInputObservable = Observable.defer {
        Observable.just(
            recipientService.filter
        )
    }

    /**
     * Each tag's highlighted stream compares the relay's recipient to its own descriptor.
     * distinctUntilChanged keeps a tag silent while the highlight moves between two other tags.
     */
    override val selectedRecipientsObservable: Observable<List<ChannelEditorRecipientsSelectorTagViewModel>> =
        recipientService.selectedRecipientsObservable
            .scanDiff()
            .applyDiffToList<UserDescriptor, ChannelEditorRecipientsSelectorTagViewModel> { userDescriptor ->
                val highlightedObservable = highlightedTagRelay.map { it.unwrap() == userDescriptor }
                    .distinctUntilChanged()
                ChannelEditorRecipientsSelectorTagViewModelImpl(
                    userDescriptor,
                    recipientService,
                    highlightedObservable
                )
            }
            .observeOnMain()
            .replayingShare()

    /**
     * Emits only when the count changes. For example, counts 0, 1, 1, 2 give two emissions,
     * because the initial 0 is skipped and the repeated 1 is dropped.
     */
    override val clearInputObservable: Observable<Unit> = recipientService.selectedRecipientsObservable
        .map { recipients -> recipients.size }
        .distinctUntilChanged()
        .skip(1) // Only clear on changes, not on the initial count
        .observeOnMain()
        .map { /* Unit */ }

    /**
     * switchMap discards an unfinished lookup when a newer highlight or clear request arrives.
     */
    private val disposable = CompositeDisposable(
        tagHighlightOrClearRelay.switchMap { deleteLastTag ->
            if (!deleteLastTag) {
                Observable.just(HighlightOrClearAction.Clear)
            } else {
                // take(1) reads the highlight once per request. Without it, the subscriber's own
                // accept on the relay would re-enter this chain and act again.
                highlightedTagRelay.take(1)
                    .switchMap { highlightedTag ->
                        if (highlightedTag.isPresent) {
                            Observable.just(HighlightOrClearAction.Delete(highlightedTag.get()))
                        } else {
                            // With nothing highlighted, the last selected recipient is
                            // highlighted. On an empty selection, filterNull emits nothing, so the
                            // request does nothing.
                            recipientService.selectedRecipientsObservable
                                .take(1)
                                .map { it.lastOrNull().toOptional() }
                                .filterNull()
                                .map { HighlightOrClearAction.Highlight(it) }
                        }
                    }
            }
        }.subscribe {
            when (it!!) {
                is HighlightOrClearAction.Clear -> {
                    val highlightedTag = highlightedTagRelay.value!!
                    // Only pushes an empty value when something is highlighted, so relay
                    // subscribers see no redundant emission.
                    if (highlightedTag.isPresent) {
                        highlightedTagRelay.accept(Optional.empty())
                    }
                }
                is HighlightOrClearAction.Delete -> {
                    // After deselecting, the highlight is cleared, so the next backspace
                    // highlights the new last tag instead of deleting straight away.
                    recipientService.setSelected(
                        it.userDescriptor,
                        false
                    )
                    highlightedTagRelay.accept(Optional.empty())
                }
                is HighlightOrClearAction.Highlight -> {
                    highlightedTagRelay.accept(Optional.of(it.userDescriptor))
                }

            }
        },
        // Drop the highlight once the highlighted recipient is no longer selected
        recipientService.selectedRecipientsObservable.switchMap { recipients ->
            highlightedTagRelay.filterNull()
                .filter { !recipients.contains(it) }
        }.subscribe {
            highlightedTagRelay.accept(Optional.empty())
        })

    override fun inputChanged(input: String) {
        recipientService.setFilter(input)
    }

    override fun highlightOrDeleteLastTag() {
        tagHighlightOrClearRelay.accept(true)
    }

    override fun clearHighlightedTag() {
        tagHighlightOrClearRelay.accept(false)
    }

    /**
     * Disposing stops both subscriptions, so later relay values no longer change the service's
     * selection.
     */
    override fun onCleared() {
        disposable.dispose()
        super<StatefulChildViewModel>.onCleared()
    }

    /**
     * Actions produced by the request pipeline and handled in a single subscriber.
     */
    sealed class HighlightOrClearAction {
        data class Highlight(val userDescriptor: UserDescriptor) : HighlightOrClearAction()
        data class Delete(val userDescriptor: UserDescriptor) : HighlightOrClearAction()
        object Clear : HighlightOrClearAction()
    }
}
