package renlabex.ui.home.routines.child

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import kotlin.random.Random
import renlabex.R
import renlabex.data.service.user.ChildDescriptor
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.ColorSource
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.ImageSource
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.utility.extension.toOptional

class SkeletonRoutinesChildCellViewModel(random: Random) : RoutinesChildCellViewModel {
    /**
     * nextInt(12) yields 0 to 11, so the title is 12 to 23 characters long. A draw of 5 gives 17.
     */
    override val titleObservable: Observable<Optional<out CharSequence>> = Observable.just(
        "a".repeat(
            random.nextInt(12) + 12
        ).toOptional()
    )
    override val subtitleObservable: Observable<Optional<out CharSequence>> = Observable.just(Optional.empty<CharSequence>())
    /**
     * nextInt(16) yields 0 to 15, so the caption is 24 to 39 characters long.
     */
    override val captionTitleObservable: Observable<Optional<out CharSequence>> = Observable.just(
        "a".repeat(
            random.nextInt(16) + 24
        ).toOptional()
    )
    override val fastCreateEnabledObservable = Observable.just(false)
    /**
     * The menu and alpha streams complete without emitting anything.
     */
    override val fastCreateMenuViewModelObservable = Observable.empty<PopupMenuViewModel>()
    override val alphaOutObservable = Observable.empty<Boolean>()
    override val informationIconObservable =
        Observable.just<Optional<ImageSource>>(Drawable(R.drawable.circle_media_placeholder).toOptional())
    override val informationColorObservable =
        Observable.just<Optional<ColorSource>>(ColorRes(R.color.black).toOptional())
    override val avatarImageObservable =
        Observable.just<Optional<ImageSource>>(Drawable(R.drawable.circle_media_placeholder).toOptional())
    override val countObservable: Observable<Int> = Observable.just(10)
    /**
     * The descriptor and uniqueId each take a separate draw from the Random, so they are not equal
     * in general.
     */
    override val childDescriptor = ChildDescriptor(random.nextInt().toString())
    override val uniqueId: Any = random.nextInt()

    /**
     * Skeleton rows ignore taps.
     */
    override fun tapped() {
        // Nop action
    }
}
