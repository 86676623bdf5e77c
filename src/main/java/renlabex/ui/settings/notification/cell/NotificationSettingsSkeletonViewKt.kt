package renlabex.ui.settings.notification.cell

import io.reactivex.rxjava3.core.Observable
import kotlin.random.Random
import renlabex.ui.ViewState
import renlabex.ui.base.viewmodel.cell.SimpleSwitchStandardAccessoryViewModel
import renlabex.ui.cell.SimpleSectionHeaderViewModel
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.utility.extension.toOptional

/**
 * Generate a [SimpleSectionHeaderViewModel]
 */
fun SkeletonSectionHeaderViewModel(random: Random): SimpleSectionHeaderViewModel {
    return SimpleSectionHeaderViewModel(
        _itemId = random.nextInt(),
        nameObservable = Observable.just(("a".repeat(24)).toOptional())
    )
}

/**
 * Generate a [SimpleStandardCellViewModel]
 */
fun SkeletonStandardCellViewModel(random: Random): SimpleStandardCellViewModel {
    return SimpleStandardCellViewModel(
        _itemId = random.nextInt(),
        nameObservable = Observable.just(("a".repeat(12 + random.nextInt(bound = 24))).toOptional()),
        stateObservable = Observable.just(ViewState.Loading),
        rightAccessoryObservable = Observable.just(
            SimpleSwitchStandardAccessoryViewModel(
                isOnObservable = Observable.just(false),
                isOnChangedAction = { _ -> }
            ).toOptional()
        )
    )
}
