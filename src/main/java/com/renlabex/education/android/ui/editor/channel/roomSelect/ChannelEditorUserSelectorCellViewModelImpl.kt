/*
 * Builds the user-selector cell's state from a stream of editor services. Accessory taps go into a
 * relay, and each tap yields one popup menu from the current channel preview and abilities. The
 * accessory button is enabled while no channel change is in progress. Menu items report choices
 * through the route callback.
 */
package com.renlabex.education.android.ui.editor.channel.roomSelect

import android.content.Context
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.ui.menu.PopupMenuViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuItemViewModel
import com.renlabex.common.android.ui.menu.SimplePopupMenuViewModel
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorService
import com.renlabex.education.android.data.service.feature.messages.editor.settings.ChannelPostEditorAbilities
import com.renlabex.education.android.ui.editor.channel.ChannelEditorRoute
import com.renlabex.education.android.ui.editor.common.ChildSelectorControlViewModel
import io.reactivex.rxjava3.core.Observable
import javax.inject.Inject

class ChannelEditorUserSelectorCellViewModelImpl @Inject constructor(
	override val uniqueId: String = "user_selector",
	override val userSelectorViewModel: ChildSelectorControlViewModel,
	private val context: Context,
	private val editorServiceObservable: Observable<ChannelPostsEditorService>,
	private val route: (ChannelEditorRoute) -> Unit,
	private val tappedUserSelector: () -> Unit,
) : ChannelEditorUserSelectorCellViewModel {
	/**
	 * Has no initial value, so no menu is emitted until accessoryTapped is called, and taps
	 * accepted while nothing subscribes are lost.
	 */
	private val accessoryTappedRelay = PublishRelay.create<Unit>()

	/**
	 * Follows only the latest editor service's changing-channel flag and inverts it, dropping
	 * repeats: flags true, true, false give false, true.
	 */
	private val accessoryButtonEnabledObservable: Observable<Boolean> = editorServiceObservable
		.switchMap { it.settingsService.changingChannelObservable }
		.map { !it }
		.distinctUntilChanged()
		.observeOnMain()
	override fun isAccessoryButtonEnabledObservable(): Observable<Boolean> = accessoryButtonEnabledObservable

	/**
	 * take(1) turns each tap into a single menu, built once both preview and abilities have
	 * emitted; a newer tap cancels a menu still waiting for them.
	 */
	override val showAccessoryPopupMenuObservable: Observable<PopupMenuViewModel> =
		accessoryTappedRelay
			.switchMap { _ ->
				editorServiceObservable.switchMap { editorService ->
					Observable.combineLatest(
						editorService.detailService.channelPreviewObservable,
						editorService.settingsService.abilitiesObservable
							.map { it.canOr(ChannelPostEditorAbilities.Ability.CreateAnnouncement, ChannelPostEditorAbilities.Ability.ResendNotifications) },
					) { preview, showSettings -> preview to showSettings }
				}.take(1)
			}
			.map<PopupMenuViewModel> { (preview, showSettings) ->
				SimplePopupMenuViewModel(
					buildList {
						add(
							SimplePopupMenuItemViewModel(context.getString(R.string.channel_editor_view_recipients_action_title)) {
								// The recipients route uses the channel descriptor from the
								// preview captured when the menu was built, not from any later
								// preview.
								route(ChannelEditorRoute.ViewRecipients(preview.channelDescriptor))
							},
						)
						// Notification settings are only offered to users who can announce or resend notifications
						if (showSettings) {
							add(
								SimplePopupMenuItemViewModel(context.getString(R.string.channel_editor_notification_settings_action_title)) {
									route(ChannelEditorRoute.NotificationSettings)
								},
							)
						}
					},
				)
			}
			.observeOnMain()

	override fun userSelectorTapped() = tappedUserSelector()
	override fun accessoryTapped() = accessoryTappedRelay.accept(Unit)
}
