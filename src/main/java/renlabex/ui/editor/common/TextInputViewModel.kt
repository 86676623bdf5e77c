package renlabex.ui.editor.common

import io.reactivex.rxjava3.core.Observable
import renlabex.data.service.media.UriPreparation

interface TextInputViewModel {
    /**
     *  Whether the text input view supports the pasting of media from the clipboard.
     */
    val supportsPastingMedia: Boolean

    /**
     * Takes the media prepared from pasted content URIs.
     */
    fun pasted(preparations: List<UriPreparation>)

    /**
     * Emits true to take focus and false to drop it.
     */
    val requestFocusObservable: Observable<Boolean>

    val placeholderText: String?

    /**
     * Whether the text input can lose focus.
     */
    val canBlur: Boolean

    fun focus()

    fun blur()
}
