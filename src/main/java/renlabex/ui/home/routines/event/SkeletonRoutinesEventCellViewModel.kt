/*
 * Supplies placeholder content for a routines event cell. Each observable emits one value and then
 * completes, so the cell renders once with contents that never change after construction. The
 * injected Random sets the text lengths, the descriptor strings and the id, which makes
 * placeholders differ in width from one another. Position only picks the location style.
 */
package renlabex.ui.home.routines.event

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import kotlin.random.Random
import renlabex.R
import renlabex.data.service.feature.routines.entity.RenvaViaDescriptor
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.StandardAccessoryViewModel
import renlabex.ui.routines.event.RenvaViaLocation
import renlabex.ui.routines.event.RoutinesEventCellViewModel
import renlabex.utility.extension.toOptional

class SkeletonRoutinesEventCellViewModel(
    random: Random,
    position: Int
) : RoutinesEventCellViewModel {

    /**
     * nextInt(12) yields 0 to 11, so the title is 12 to 23 characters long.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> =
        Observable.just(("a".repeat(12 + random.nextInt(12))).toOptional())

    /**
     * The subtitle is 30 to 41 characters long, which keeps it longer than any title.
     */
    override val subtitleObservable: Observable<Optional<out CharSequence>> =
        Observable.just(("a".repeat(30 + random.nextInt(12))).toOptional())

    override val renvaViaLocationObservable: Observable<RenvaViaLocation> =
        Observable.just(if (position == 1) RenvaViaLocation.First else RenvaViaLocation.Normal)

    override val informationIconObservable: Observable<Optional<ImageSource>> =
        Observable.just(Drawable(R.drawable.circle_media_placeholder).toOptional())

    override val informationColorObservable: Observable<ColorSource> =
        Observable.just(ColorRes(R.color.black))

    override val endAccessoryViewModelObservable: Observable<Optional<StandardAccessoryViewModel>> =
        Observable.just(Optional.empty())

    override val renvaViaDescriptor: RenvaViaDescriptor =
        RenvaViaDescriptor(
            random.nextInt().toString(),
            random.nextInt().toString()
        )

    /**
     * Drawn separately from the descriptor values, so two placeholders share an id only if the
     * random draws repeat.
     */
    override val uniqueId: Any = random.nextInt()

}
