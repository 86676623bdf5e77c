/*
 * A recipient preview that adds the selection state and a display name with formatting.
 */
package com.renlabex.education.android.data.service.feature.messages.editor.recipients

import android.text.Spanned
import com.renlabex.common.android.data.service.user.UserPreview
import io.reactivex.rxjava3.core.Observable

interface MessagesSelectRecipientPreview : UserPreview {
    fun isSelectedObservable(): Observable<Boolean>
    val spannedDisplayName: Spanned
}
