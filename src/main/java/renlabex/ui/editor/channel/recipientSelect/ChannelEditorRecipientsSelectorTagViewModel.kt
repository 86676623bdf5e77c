/*
 * Defines what a recipient tag chip binds to: streams for its label, its optional avatar URL and
 * its checked state, plus a delete action, all diffable for lists.
 */
package renlabex.ui.editor.channel.recipientSelect

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.ImageUrl
import renlabex.utility.diff.Diffable

interface ChannelEditorRecipientsSelectorTagViewModel : Diffable {
    fun delete()
    val nameObservable: Observable<out CharSequence>
    val imageUrlObservable: Observable<Optional<ImageUrl>>
    val checkedObservable: Observable<Boolean>
}
