/*
 * Builds placeholder cell view models whose titles are runs of the letter a and whose state is
 * Loading. All values come from the given Random, so the same seed always yields the same ids and
 * lengths.
 */
@file:JvmName("UserListSkeletonViewKt")

package renlabex.ui.user.list

import io.reactivex.rxjava3.core.Observable

import kotlin.random.Random

import renlabex.ui.ViewState
import renlabex.ui.cell.SimpleSectionHeaderViewModel
import renlabex.ui.cell.SimpleStandardCellViewModel
import renlabex.utility.extension.toOptional

fun SkeletonSectionHeaderViewModel(random: Random): SimpleSectionHeaderViewModel =
        SimpleSectionHeaderViewModel (
                uniqueId = random.nextInt(),
                titleObservable = Observable.just("a".repeat(24).toOptional())
        )

fun SkeletonStandardCellViewModel(random: Random): SimpleStandardCellViewModel =
        SimpleStandardCellViewModel(
                uniqueId = random.nextInt(),
                titleObservable = Observable.just("a".repeat(random.nextInt(24) + 12).toOptional()),
                viewStateObservable = Observable.just(ViewState.Loading)
        )
