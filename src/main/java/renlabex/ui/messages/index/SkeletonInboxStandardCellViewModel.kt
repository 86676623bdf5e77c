/*
 * Placeholder inbox row shown while content loads, with lengths and an optional icon chosen at
 * random.
 */
package renlabex.ui.messages.index

import io.reactivex.rxjava3.core.Observable
import java.util.Optional
import kotlin.random.Random
import renlabex.R
import renlabex.ui.ViewState
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.SimpleInboxStandardCellViewModel
import renlabex.utility.extension.toOptional

/**
 * The title has 12 to 23 characters and the subtitle 12 to 31, since nextInt(n) returns 0 to n-1.
 * The view state is fixed at Loading.
 */
class SkeletonInboxStandardCellViewModel(random: Random) : SimpleInboxStandardCellViewModel(
    uniqueId = random.nextInt(),
    titleObservable = Observable.just("a".repeat(12 + random.nextInt(12)).toOptional()),
    subtitleObservable = Observable.just("a".repeat(12 + random.nextInt(20)).toOptional()),
    avatarImageObservable = Observable.just(Drawable(R.drawable.circle_media_placeholder).toOptional()),
    viewStateObservable = Observable.just(ViewState.Loading),
    informationIconObservable = Observable.just(
        if (random.nextBoolean()) {
            /**
             * About half the rows show a placeholder information icon; the rest show none.
             */
            Drawable(R.drawable.circle_media_placeholder).toOptional()
        } else Optional.empty()
    ),
    dateObservable = Observable.just("aaaa".toOptional())
)
