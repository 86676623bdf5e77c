/*
 * Builds fake view models for skeleton rows. Titles are runs of the letter a that only stand in
 * for text width. Every stream emits a single value, so a bound skeleton row never updates.
 */
@file:JvmName("NotificationSettingsSkeletonViewKt")

package com.renlabex.education.android.ui.settings.notification.cell

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.base.viewmodel.cell.SimpleSwitchStandardAccessoryViewModel
import com.renlabex.common.android.ui.cell.SimpleSectionHeaderViewModel
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.utility.extension.toOptional

import io.reactivex.rxjava3.core.Observable

import kotlin.random.Random

/**
 * Header titles are always 24 characters. The rowId comes from the seeded Random, so equal seeds
 * give equal ids.
 */
fun SkeletonSectionHeaderViewModel(random: Random): SimpleSectionHeaderViewModel {
  return SimpleSectionHeaderViewModel(
    rowId = random.nextInt(),
    title = Observable.just("a".repeat(24).toOptional())
  )
}

fun SkeletonStandardCellViewModel(random: Random): SimpleStandardCellViewModel {
  // Title length is 12 to 35 characters; for example, nextInt(24) returning 5 gives 17. The row
  // reports Loading and shows an off switch whose action does nothing.
  return SimpleStandardCellViewModel(
    rowId = random.nextInt(),
    title = Observable.just(
      "a".repeat(random.nextInt(24) + 12).toOptional()
    ),
    viewState = Observable.just(ViewState.Loading),
    accessoryView = Observable.just(
      SimpleSwitchStandardAccessoryViewModel(Observable.just(false)) {}.toOptional()
    )
  )
}
