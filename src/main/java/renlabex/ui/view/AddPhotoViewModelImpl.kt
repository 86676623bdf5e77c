/*
 * Wraps a URI stream and a tap callback as the view model; a present URI selects switcher child 1,
 * an empty one child 0.
 */
package renlabex.ui.view

import android.net.Uri
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

class AddPhotoViewModelImpl(override val imageUriObservable: Observable<Optional<Uri>>, private val _tapped: () -> Unit) : AddPhotoViewModel {
    override val switcherDisplayedChildObservable: Observable<Int> = imageUriObservable.map { if (it.isPresent) 1 else 0 }

    override fun tapped() = _tapped()

}
