/*
 * Contract a recipient tag needs: name, optional avatar, checked state, and a removal action.
 */
package com.renlabex.education.android.ui.editor.channel.recipientSelect

import com.renlabex.common.android.ui.cell.ImageUrl
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.diff.Diffable
import io.reactivex.rxjava3.core.Observable

interface ChannelEditorRecipientsSelectorTagViewModel: Diffable {

    val nameObservable: Observable<out CharSequence>
    val imageUrlObservable: Observable<Optional<ImageUrl>>
    val checkedObservable: Observable<Boolean>

    /**
     * Called when the tag's close icon is tapped.
     */
    fun delete()
}
