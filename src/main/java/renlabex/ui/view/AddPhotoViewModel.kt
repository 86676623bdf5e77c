package renlabex.ui.view

import android.net.Uri
import io.reactivex.rxjava3.core.Observable
import java.util.Optional

interface AddPhotoViewModel {
    val imageUriObservable: Observable<Optional<Uri>>

    /**
     * Index of the ViewSwitcher child to show.
     */
    val switcherDisplayedChildObservable: Observable<Int>

    // Tells the model the view was tapped.
    fun tapped()
}
