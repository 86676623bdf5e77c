/*
 * Backs the user selector cell in the channel editor by deriving its accessory button state and
 * popup menu from the current editor service. Both outputs are built once in init from
 * editorServiceObservable. accessoryTapped pushes into a relay that triggers a one-shot read of
 * channel preview and abilities, and that read becomes a menu whose items call the route callback.
 * Taps on the selector itself go straight to tappedUserSelector.
 */
package renlabex.ui.editor.channel.roomSelect

import android.content.Context
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import javax.inject.Inject
import renlabex.R
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.settings.ChannelPostEditorAbilities
import renlabex.data.service.feature.messages.entity.ChannelPreview
import renlabex.ui.editor.channel.ChannelEditorRoute
import renlabex.ui.editor.common.ChildSelectorControlViewModel
import renlabex.ui.menu.PopupMenuViewModel
import renlabex.ui.menu.SimplePopupMenuItemViewModel
import renlabex.ui.menu.SimplePopupMenuViewModel
import renlabex.utility.extension.rx.observeOnMain

class ChannelEditorUserSelectorCellViewModelImpl
  @Inject
  constructor(
     override val uniqueId: String = "user_selector",
     override val userSelectorViewModel: ChildSelectorControlViewModel,
     private val context: Context,
     private val editorServiceObservable: Observable<ChannelPostsEditorService>,
     private val route: (ChannelEditorRoute) -> Unit,
     private val tappedUserSelector: () -> Unit
  ) : ChannelEditorUserSelectorCellViewModel {
    override val isAccessoryButtonEnabledObservable: Observable<Boolean>
    override val showAccessoryPopupMenuObservable: Observable<PopupMenuViewModel>
        get

    private val accessoryTappedRelay = PublishRelay.create<Unit>()

    init {
      // The button is enabled only while the service is not changing channel, and
      // distinctUntilChanged drops repeats: changing values false, false, true emit true, then
      // false.
      isAccessoryButtonEnabledObservable = editorServiceObservable
            .switchMap { it.settingsService.changingChannelObservable }
            .map { !it }
            .distinctUntilChanged()
            .observeOnMain()

      showAccessoryPopupMenuObservable = (
         accessoryTappedRelay.switchMap {
           editorServiceObservable
              .switchMap {
                // Waits until both preview and abilities have emitted, and take(1) below ends the
                // read after the first pair so later updates don't reopen the menu.
                Observable.combineLatest(
                   it.detailService.channelPreviewObservable,
                   it.settingsService.abilitiesObservable.map {
                     it.canOr(
                        ChannelPostEditorAbilities.Ability.CreateAnnouncement,
                        ChannelPostEditorAbilities.Ability.ResendNotifications
                     )
                   },
                   BiFunction { channelPreview: ChannelPreview, canViewSettings: Boolean ->
                     Pair(channelPreview, canViewSettings)
                   }
                )
              }
              .take(1)
         }.map<PopupMenuViewModel> { (channelPreview, canViewSettings) ->
           val items = mutableListOf<SimplePopupMenuItemViewModel>()

           // View recipients is always offered, bound to the channel descriptor read for this tap.
           items.add(
              SimplePopupMenuItemViewModel(
                 context.getString(R.string.channel_editor_view_recipients_action_title),
                 tapped = { route(ChannelEditorRoute.ViewRecipients(channelPreview.channelDescriptor)) }
              )
           )

           // Notification settings appears only when canOr returned true for the two abilities
           // above.
           if (canViewSettings) {
             items.add(
                SimplePopupMenuItemViewModel(
                   context.getString(R.string.channel_editor_notification_settings_action_title),
                   tapped = { route(ChannelEditorRoute.NotificationSettings) }
                )
             )
           }

           SimplePopupMenuViewModel(items)
         }
      ).observeOnMain()
    }

    override fun userSelectorTapped() {
      tappedUserSelector()
    }

    override fun accessoryTapped() {
      accessoryTappedRelay.accept(Unit)
    }
  }
