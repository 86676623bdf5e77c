/*
 * Keeps the current input text in a relay and forwards tap and blur events to injected callbacks.
 * The other streams and the attachments model are passed through unchanged.
 */
package com.renlabex.common.android.ui.input

import com.jakewharton.rxrelay3.BehaviorRelay
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.toOptional

import io.reactivex.rxjava3.core.Observable

class ResponseInputTextViewModelImpl(
    override val requestFocusObservable: Observable<Boolean>,
    override val collapsedObservable: Observable<Boolean>,
    override val enabledObservable: Observable<Boolean>,
    override val attachmentsViewModel: ResponseInputAttachmentsViewModel,
    private val tapped: () -> Unit,
    private val endedEditing: () -> Unit
) : ResponseInputTextViewModel {

    /**
     * Starts empty so every subscriber, such as the container's combineLatest, gets a value at
     * once; BehaviorRelay replays the latest text to each new subscriber.
     */
    private val textRelay: BehaviorRelay<Optional<out CharSequence>> =
        BehaviorRelay.createDefault(Optional.empty())
    override val textObservable: Observable<Optional<out CharSequence>> = textRelay

    /**
     * Every call emits, even for repeated text.
     */
    override fun setText(text: CharSequence) = textRelay.accept(text.toOptional())

    override fun inputTapped() = tapped()

    override fun inputDidBlur() = endedEditing()
}
