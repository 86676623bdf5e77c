/*
 * Defines the search bar: selected recipients shown as tags, the input text and clear signals,
 * plus tag-highlight, tag-delete and input events.
 */
package renlabex.ui.editor.channel.recipientSelect

import io.reactivex.rxjava3.core.Observable

interface ChannelEditorRecipientsSearchViewModel {
    val selectedRecipientsObservable: Observable<List<ChannelEditorRecipientsSelectorTagViewModel>>

    val textInputObservable: Observable<out CharSequence>

    val clearInputObservable: Observable<Unit>

    fun clearHighlightedTag()

    fun highlightOrDeleteLastTag()

    fun inputChanged(input: String)
}
