package renlabex.ui.input

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.EnabledViewModel

interface ResponseInputTextViewModel : EnabledViewModel {

    /**
     * Empty until setText is first called; implementations may start from an empty value.
     */
    val textObservable: Observable<Optional<out CharSequence>>

    val requestFocusObservable: Observable<Boolean>

    val collapsedObservable: Observable<Boolean>

    val attachmentsViewModel: ResponseInputAttachmentsViewModel

    /**
     * This method sets the text of the input backing this text view.
     */
    fun setText(text: CharSequence)

    /**
     * This method is called whenever a user taps on the input (ie. gains focus).
     */
    fun inputTapped()

    /*
     * This method is called whenever the input loses focus
     */
    fun inputDidBlur()

}
