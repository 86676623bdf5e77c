/*
 * Lists the streams and actions that ResponseInputAttachmentView subscribes to or calls for one
 * attachment, along with identity and enabled state from the inherited interfaces.
 */
package renlabex.ui.input

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.EnabledViewModel
import renlabex.ui.cell.ImageUrl
import renlabex.ui.cell.UniqueIdentifiableViewModel

interface ResponseInputAttachmentViewModel : UniqueIdentifiableViewModel, EnabledViewModel {

    /**
     * The view multiplies its measured height by this to get the image width.
     */
    val aspectRatioObservable: Observable<Float>
    /**
     * An empty value makes the view load a null URL with its placeholder.
     */
    val imageUrlObservable: Observable<Optional<ImageUrl>>

    val previewTypeDrawableResObservable: Observable<Optional<Drawable>>
    val workingObservable: Observable<Boolean>

    fun preview()
    fun remove()
}
