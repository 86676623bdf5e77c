/*
 * Contract for a text element in the posts editor: settable, observable spanned text plus focus
 * control.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.entity

import android.text.Spanned

import io.reactivex.rxjava3.core.Observable

interface ChannelPostsEditorTextElement : ChannelPostsEditorElementDescriptorConvertible {
    var spannedText: Spanned?
    val spannedTextObservable: Observable<Spanned>

    fun didBlur()
    fun requestFocus()
}
