/*
 * Contract for an editable text element: its styled text, a stream of its changes, and focus
 * handling.
 */
package renlabex.data.service.feature.messages.editor.entity

import android.text.Spanned

import io.reactivex.rxjava3.core.Observable

interface ChannelPostsEditorTextElement : ChannelPostsEditorElementDescriptorConvertible {
    var spannedText: Spanned

    val spannedTextObservable: Observable<Spanned>

    fun requestFocus()
    fun didBlur()
}
