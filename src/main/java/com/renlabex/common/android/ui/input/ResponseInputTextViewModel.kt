/*
 * Contract for the editable text part of the response input: focus, collapse, enabled and text
 * streams, the attachments model, and calls for tap, blur and setting text.
 */
package com.renlabex.common.android.ui.input

import com.renlabex.common.android.ui.cell.EnabledViewModel
import com.renlabex.common.android.utility.Optional

import io.reactivex.rxjava3.core.Observable

interface ResponseInputTextViewModel : EnabledViewModel {
    val requestFocusObservable: Observable<Boolean>
    val collapsedObservable: Observable<Boolean>
    val attachmentsViewModel: ResponseInputAttachmentsViewModel
    val textObservable: Observable<Optional<out CharSequence>>

    fun inputTapped()
    fun inputDidBlur()
    fun setText(text: CharSequence)
}
