/*
 * Drives the recipient search bar from the recipient service. Text edits set the service's filter.
 * Selected recipients become tag view models, and each tag watches a shared highlighted-tag relay.
 * Highlight and clear requests go through a publish relay and are turned into an action, checked
 * against the current highlight and selection. The subscriber then changes the highlight or
 * deselects a user. A second subscription drops the highlight once that user leaves the selection.
 * Both subscriptions start during construction and are disposed in onCleared.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.scanDiff
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.education.android.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsService
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable

class ChannelEditorRecipientsSearchViewModelImpl(private val recipientService: MessagesSelectRecipientsService) :
    StatefulChildViewModel, ChannelEditorRecipientsSearchViewModel {

    // MARK: Private vars
    private val highlightedTagRelay =
        BehaviorRelay.createDefault(Optional.empty<UserDescriptor>())

    /**
     * Both relays must be declared above disposable, because its initializer subscribes to them
     * while the object is being built.
     */
    private val tagHighlightOrClearRelay =
        PublishRelay.create<Boolean>()

    // MARK: Public
    override val textInputObservable: Observable<out CharSequence> =
        Observable.defer { Observable.just(recipientService.filter) }

    /**
     * Each tag gets a Boolean stream that is true only while the highlighted relay holds that
     * tag's user. replayingShare gives late subscribers the most recent tag list.
     */
    override val selectedRecipientsObservable: Observable<List<ChannelEditorRecipientsSelectorTagViewModel>> =
        recipientService.selectedRecipientsObservable
            .scanDiff()
            .applyDiffToList { ChannelEditorRecipientsSelectorTagViewModelImpl(it, recipientService, highlightedTagRelay.map { optional -> optional.unwrap() == it }.distinctUntilChanged()) }
            .observeOnMain()
            .replayingShare()

    /**
     * Fires when the number of selected recipients changes, skipping the first count so that
     * subscribing alone clears nothing. For example, counts 2, 2, 3 give one emission, for 3.
     */
    override val clearInputObservable: Observable<Unit> =
        recipientService.selectedRecipientsObservable
            .map { it.size }
            .distinctUntilChanged()
            .skip(1)
            .observeOnMain()
            .map { Unit }

    // MARK: disposables
    private val disposable: Disposable = CompositeDisposable(
        tagHighlightOrClearRelay.switchMap { highlight ->
            if (highlight) {
                // take(1) reads the highlight only once. A later highlight change therefore cannot
                // fire a second delete from the same request.
                highlightedTagRelay
                    .take(1)
                    .switchMap { optionalUser ->
                        if (optionalUser.isPresent) {
                            // A second request while a tag is highlighted deletes that tag.
                            Observable.just(
                                HighlightOrClearAction.Delete(userDescriptor = optionalUser.get())
                            )
                        }
                        else {
                            // With nothing highlighted, the last selected recipient becomes
                            // highlighted. An empty selection gives no Highlight action.
                            recipientService.selectedRecipientsObservable
                                .take(1)
                                .map { it.lastOrNull().toOptional() }
                                .filterNull()
                                .map { HighlightOrClearAction.Highlight(it) }
                        }
                    }
            }
            else {
                // Because this is a switchMap, a clear request abandons any highlight lookup still
                // pending from an earlier request.
                Observable.just(HighlightOrClearAction.Clear)
            }
        }.subscribe(
            {
                when(it) {
                    HighlightOrClearAction.Clear -> {
                        // The relay starts with a default, so value is not null here. It is only
                        // reset when something is actually highlighted, which keeps the tag
                        // streams quiet.
                        if (highlightedTagRelay.value!!.isPresent) {
                            highlightedTagRelay.accept(
                                Optional.empty()
                            )
                        }
                    }
                    is HighlightOrClearAction.Delete -> {
                        // Deselecting changes the service's selection, which in turn changes the
                        // tag list and the clearInputObservable count.
                        recipientService.setSelected(it.userDescriptor, false)

                        // unhighlight the deleted tag
                        highlightedTagRelay.accept(
                            Optional.empty()
                        )
                    }
                    is HighlightOrClearAction.Highlight -> {
                        highlightedTagRelay.accept(
                            Optional.of(it.userDescriptor)
                        )
                    }
                }
            }
        ),

        recipientService.selectedRecipientsObservable.switchMap {
            // reset highlighted tag once it is no longer among the selected recipients
            highlightedTagRelay.filterNull().filter { tag -> tag !in it }
        }.subscribe {
            // Reached when the highlighted user is missing from the latest selection, for example
            // after being deselected somewhere else.
            highlightedTagRelay.accept(
                Optional.empty()
            )
        }
    )

    // MARK: Event functions
    override fun inputChanged(input: String) {
        // textInputObservable reads this filter back lazily through defer, so each new subscriber
        // sees the latest value.
        recipientService.filter = input
    }

    /**
     * The first call highlights the last tag, and a second call deletes it.
     */
    override fun highlightOrDeleteLastTag() {
        tagHighlightOrClearRelay.accept(true)
    }

    override fun clearHighlightedTag() {
        tagHighlightOrClearRelay.accept(false)
    }

    // MARK: Private classes
    sealed class HighlightOrClearAction {
        data class Highlight(val userDescriptor: UserDescriptor): HighlightOrClearAction()
        data class Delete(val userDescriptor: UserDescriptor): HighlightOrClearAction()
        object Clear: HighlightOrClearAction()
    }

    // MARK: Lifecycle
    override var onClearedObserver: (() -> Unit)? = null

    /**
     * Disposing here stops both internal subscriptions before the parent's cleanup runs.
     */
    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
