/*
 * Holds the input text in a BehaviorRelay that starts empty, so every new textObservable
 * subscriber first receives the current value. Tap and blur events go straight to the supplied
 * closures.
 */
package renlabex.ui.input

import com.jakewharton.rxrelay3.BehaviorRelay
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.utility.extension.toOptional

class ResponseInputTextViewModelImpl(
    override val requestFocusObservable: Observable<Boolean>,
    override val collapsedObservable: Observable<Boolean>,
    override val enabledObservable: Observable<Boolean>,
    override val attachmentsViewModel: ResponseInputAttachmentsViewModel,
    private val tapped: () -> Unit,
    private val endedEditing: () -> Unit
) : ResponseInputTextViewModel {

    /**
     * Each call emits, even when the text repeats, so any de-duplication is left to subscribers.
     */
    override fun setText(text: CharSequence) {
        textRelay.accept(text.toOptional())
    }

    override fun inputTapped() = tapped()

    override fun inputDidBlur() = endedEditing()

    /**
     * Must stay above textObservable, since initializers run in order and textObservable reads
     * this relay.
     */
    private val textRelay: BehaviorRelay<Optional<out CharSequence>> = BehaviorRelay.createDefault(Optional.empty<CharSequence>())

    override val textObservable: Observable<Optional<out CharSequence>> = textRelay
}
