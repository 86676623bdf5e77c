/*
 * Gives the urgent-announcement tag a fixed label, icon and yellow colors, and turns taps on its
 * remove button into clearing the announcement setting. Each tap goes through a relay and is
 * switched to the next settings service the observable emits, and that service is told the post is
 * no longer an announcement.
 */
package renlabex.ui.editor.channel.settings

import android.content.Context
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.disposables.Disposable
import java.util.UUID
import renlabex.R
import renlabex.data.service.feature.messages.editor.settings.ChannelPostsEditorSettingsService
import renlabex.ui.StatefulChildViewModel
import renlabex.ui.category.CategoryTagViewModel
import renlabex.ui.category.SimpleCategoryTagViewModel
import renlabex.ui.cell.ColorRes
import renlabex.ui.cell.Drawable
import renlabex.ui.cell.StandardRemoveAccessoryViewModel

class ChannelEditorTagViewModelImpl(
    override val uniqueId: Any = UUID.randomUUID(),
    context: Context,
    settingsServiceObservable: Observable<ChannelPostsEditorSettingsService>
) :
    ChannelEditorTagViewModel,
    StatefulChildViewModel,
    CategoryTagViewModel by SimpleCategoryTagViewModel(
        context.getString(R.string.urgent_announcement),
        Drawable(R.drawable.ic_urgent_announcement),
        ColorRes(R.color.banner_yellow_background),
        ColorRes(R.color.banner_yellow_foreground),
        ColorRes(R.color.banner_yellow_foreground)
    ) {

    override var onClearedObserver: (() -> Unit)? = null

    private val tappedRelay = PublishRelay.create<Unit>()
    override val removeAccessoryViewModel = StandardRemoveAccessoryViewModel(
        tapped = { tappedRelay.accept(Unit) }
    )

    /**
     * Subscribes at construction. switchMap drops a pending service lookup when a newer tap
     * arrives, and take(1) ends each lookup after one service, so a tap makes at most one
     * setIsAnnouncement call.
     */
    private val disposable: Disposable = tappedRelay.switchMap { settingsServiceObservable.take(1) }
        .subscribe { it.setIsAnnouncement(false) }

    /**
     * Disposing first stops later taps from reaching the settings service before the parent's
     * clearing runs.
     */
    override fun onCleared() {
        disposable.dispose()

        super<StatefulChildViewModel>.onCleared()
    }
}
