package renlabex.ui.cell

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.ViewStateViewModel

/**
 * ViewModel used for StandardCell.
 */
interface StandardCellViewModel :
    UniqueIdentifiableViewModel,
    AvatarViewModel,
    SubtitleViewModel,
    TappableViewModel,
    ViewStateViewModel,
    EnabledViewModel,
    ListItemViewModel,
    SelectableViewModel {
    /** Emits the end accessory view model, if any. */
    val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>>
}
