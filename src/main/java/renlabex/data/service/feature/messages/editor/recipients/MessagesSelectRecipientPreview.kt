/*
 * Recipient preview that adds a styled display name and a live selected state to UserPreview.
 */
package renlabex.data.service.feature.messages.editor.recipients

import android.text.Spanned

import io.reactivex.rxjava3.core.Observable

import renlabex.data.service.user.UserPreview

interface MessagesSelectRecipientPreview : UserPreview {
    val spannedDisplayName: Spanned
    val isSelectedObservable: Observable<Boolean>
}
