package renlabex.ui.collection

import com.davemorrissey.labs.subscaleview.ImageSource
import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import renlabex.ui.cell.ColorSource

/**
 * Appearance for one overview state; each colour or icon is optional, with empty meaning absent.
 */
interface CollectionsOverviewStateViewModel {

    val iconObservable: Observable<Optional<ImageSource>>

    val titleObservable: Observable<Optional<String>>

    val backgroundColorObservable: Observable<Optional<ColorSource>>

    val borderColorObservable: Observable<Optional<ColorSource>>

    val textColorObservable: Observable<Optional<ColorSource>>
}
