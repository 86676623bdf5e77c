/*
 * Describes the search bar's view model. Three calls take text edits and tag highlight requests,
 * and three observables push input text, tags and input clears.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import io.reactivex.rxjava3.core.Observable

interface ChannelEditorRecipientsSearchViewModel {

    fun inputChanged(input: String)
    fun highlightOrDeleteLastTag()
    fun clearHighlightedTag()

    val textInputObservable: Observable<out CharSequence>
    val selectedRecipientsObservable: Observable<List<ChannelEditorRecipientsSelectorTagViewModel>>
    val clearInputObservable: Observable<Unit>
}
