/*
 * These factory functions build placeholder view models whose content comes from a seeded Random,
 * so the same seed always gives the same id and title length. Titles are runs of the letter a,
 * emitted once through Observable.just.
 */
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
    // Header titles are always 24 characters long, and only the id depends on the seed.
    return SimpleSectionHeaderViewModel(
        uniqueId = random.nextInt(),
        titleObservable = Observable.just(("a".repeat(24)).toOptional())
    )
}

/**
 * Generate a [SimpleStandardCellViewModel]
 */
fun SkeletonStandardCellViewModel(random: Random): SimpleStandardCellViewModel {
    // The id is drawn before the length, so both come from one seeded sequence. nextInt(24) gives
    // 0 to 23, so titles run from 12 to 35 characters. The cell reports Loading and carries an
    // unchecked switch whose setter ignores its value.
    return SimpleStandardCellViewModel(
        uniqueId = random.nextInt(),
        titleObservable = Observable.just(("a".repeat(12 + random.nextInt(24))).toOptional()),
        viewStateObservable = Observable.just(ViewState.Loading),
        endAccessoryViewModelObservable = Observable.just(
            SimpleSwitchStandardAccessoryViewModel(
                checkedObservable = Observable.just(false),
                setValue = { _ -> }
            ).toOptional()
        )
    )
}
