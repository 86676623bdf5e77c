/*
 * View model for the urgent announcement tag. Its label, icon and colours come from a delegated
 * SimpleCategoryTagViewModel. A tap on the remove accessory goes into a publish relay. A
 * subscription made at construction takes the next settings service and calls
 * setIsAnnouncement(false) on it. onCleared disposes that subscription, so taps after clearing
 * change nothing.
 */
package com.renlabex.education.android.ui.editor.channel.settings

import android.content.Context

import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.StatefulChildViewModel
import com.renlabex.common.android.ui.cell.ColorRes
import com.renlabex.common.android.ui.cell.Drawable
import com.renlabex.common.android.ui.cell.StandardRemoveAccessoryViewModel
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import com.renlabex.education.android.ui.category.CategoryTagViewModel
import com.renlabex.education.android.ui.category.SimpleCategoryTagViewModel

import io.reactivex.rxjava3.core.Observable

import java.util.UUID

/**
 * Urgent announcement tag; removing it turns the announcement setting off.
 */
class ChannelEditorTagViewModelImpl(
    override val uniqueId: Any = UUID.randomUUID(),
    context: Context,
    settingsServiceObservable: Observable<ChannelPostsEditorSettingsService>
) : ChannelEditorTagViewModel,
    StatefulChildViewModel,
    CategoryTagViewModel by SimpleCategoryTagViewModel(
        context.getString(R.string.urgent_announcement),
        Drawable(R.drawable.ic_urgent_announcement),
        ColorRes(R.color.banner_yellow_background),
        ColorRes(R.color.banner_yellow_foreground),
        ColorRes(R.color.banner_yellow_foreground)
    ) {

    override var onClearedObserver: (() -> Unit)? = null

    /**
     * This relay lets the accessory's callback reach the subscription below, which is created from
     * the relay.
     */
    private val tappedRelay: PublishRelay<Unit> = PublishRelay.create()
    override val removeAccessoryViewModel =
        StandardRemoveAccessoryViewModel(
            onTapped = { tappedRelay.accept(Unit) }
        )

    /**
     * This is subscribed as soon as the object is built and lives until onCleared.
     */
    private val disposable = tappedRelay
        .switchMap {
            // take(1) uses one service value per tap. If another tap comes before that value
            // arrives, switchMap drops the pending lookup, so the calls do not pile up.
            settingsServiceObservable.take(1)
        }
        .subscribe {
            it.setIsAnnouncement(false)
        }

    override fun onCleared() {
        disposable.dispose()
        super.onCleared()
    }
}
