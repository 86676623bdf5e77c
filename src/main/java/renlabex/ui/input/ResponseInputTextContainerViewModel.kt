package renlabex.ui.input

import io.reactivex.rxjava3.core.Observable

/**
 * This ViewModel combines the [ResponseInputTextViewModel] with the state of its attachments.
 */
interface ResponseInputTextContainerViewModel {

    /**
     * The text field this container wraps; placeholder and visibility streams below are derived
     * from its text.
     */
    val textViewModel: ResponseInputTextViewModel

    /**
     * This is the Observable that controls whether or not the send button should be VISIBLE.
     */
    val sendVisibleObservable: Observable<Boolean>

    /**
     * This is the Observable that controls whether or not the user can actually send the field and attachments.
     */
    val sendEnabledObservable: Observable<Boolean>

    /**
     * This is the Observable used to control the placeholders shown for the input.
     */
    val placeholdersObservable: Observable<List<CharSequence>>

    /**
     * This controls whether the field should show collapsed or not.
     */
    val collapsedObservable: Observable<Boolean>

    /**
     * This Observable keeps track of whether or not there are any attachments.
     */
    val hasAttachmentsObservable: Observable<Boolean>

    /**
     * This is the Observable that controls whether or not the text input is visible or not
     */
    val textVisibleObservable: Observable<Boolean>

    /**
     * This is the Observable that controls whether or not the placeholder is visible or not
     */
    val placeholderVisibleObservable: Observable<Boolean>

    /**
     * This is the Observable that controls whether or not the media placeholder is visible or not
     */
    val mediaPlaceholderVisibleObservable: Observable<Boolean>

    /**
     * Clears the typed text only; attachments are left as they are.
     */
    fun clearInput()

    /**
     * When the user taps the send button this method should be called.
     */
    fun send()
}
