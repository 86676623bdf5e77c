/*
 * Builds placeholder view models for skeleton rows from a caller-supplied Random. Each one takes
 * its id from that Random and gets a title of repeated "a" characters, emitted once through
 * Observable.just.
 */
@file:JvmName("UserListSkeletonViewKt")

package com.renlabex.education.android.ui.user.list

import com.renlabex.common.android.ui.ViewState
import com.renlabex.common.android.ui.cell.SimpleSectionHeaderViewModel
import com.renlabex.common.android.ui.cell.SimpleStandardCellViewModel
import com.renlabex.common.android.utility.extension.toOptional

import io.reactivex.rxjava3.core.Observable

import kotlin.random.Random

fun SkeletonSectionHeaderViewModel(random: Random): SimpleSectionHeaderViewModel {
    val id = random.nextInt()
    // Header titles have a fixed length of 24 characters.
    val title = Observable.just("a".repeat(24).toOptional())
    return SimpleSectionHeaderViewModel(id, title, extraInsetEndAction = false)
}

fun SkeletonStandardCellViewModel(random: Random): SimpleStandardCellViewModel {
    val id = random.nextInt()
    // nextInt(24) returns 0 to 23, so with the added 12 the title is 12 to 35 characters long.
    val title = Observable.just("a".repeat(random.nextInt(24) + 12).toOptional())
    // The action icon state is always Loading.
    val viewState = Observable.just(ViewState.Loading)
    return SimpleStandardCellViewModel(id, title, actionIcon = viewState)
}
