/*
 * Lets the user pick message recipients from grouped characters, with every output derived from
 * one MessagesSelectRecipientsService. The service is built from the navigation arguments'
 * existing selection and starts refreshing as soon as it is built. Submit state, the state,
 * refresh and search view models, and the cell list are all derived from that service. Cell taps
 * and done taps pass through publish relays, and each handler reads the current selection exactly
 * once. The dismiss route depends on whether this screen is the initial selection.
 */
package renlabex.ui.editor.channel.recipientSelect

import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.functions.BiFunction
import java.util.Optional
import javax.inject.Inject
import renlabex.R
import renlabex.data.UserDescriptor
import renlabex.data.analytics.Action
import renlabex.data.analytics.track
import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsAbilities
import renlabex.data.service.feature.messages.editor.recipients.MessagesSelectRecipientsService
import renlabex.data.service.user.grouped.CharacterGroup
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.ui.cell.ImageSource
import renlabex.ui.cell.SimpleSectionHeaderViewModel
import renlabex.ui.defaultError
import renlabex.ui.refresh.ObservableSimpleRefreshViewModel
import renlabex.ui.refresh.RefreshViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.ObservableCommonCountedStateViewModel
import renlabex.ui.state.SimpleStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.ui.suggestedRemedy
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.scanDiff
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.toOptional

class ChannelEditorRecipientSelectorViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    recipientsServiceFactory: MessagesSelectRecipientsService.Factory
) : FeatureViewModel<ChannelEditorRecipientSelectorRoute>(application),
    ChannelEditorRecipientSelectorViewModel {

    private val args = ChannelEditorRecipientSelectorFragmentArgs.fromSavedStateHandle(savedStateHandle)

    private val doneTappedRelay = PublishRelay.create<Unit>()

    /**
     * The service is created with the existing selection, and its refresh starts during
     * construction, so loading begins before any view subscribes.
     */
    private val recipientsService = recipientsServiceFactory.create(args.existingSelection.toList())
        .also {
            registerService(it)
            it.refresh()
        }

    /**
     * Because of distinctUntilChanged, only real changes in the Submit ability reach the LiveData.
     */
    override val isSubmitEnabled: LiveData<Boolean> = recipientsService.abilitiesObservable
        .map { abilities -> abilities.can(MessagesSelectRecipientsAbilities.Ability.Submit) }
        .distinctUntilChanged()
        .observeOnMain()
        .toLiveData()

    /**
     * Each non-null service error becomes an error state with a fallback message, a suggested
     * remedy and a refresh action that retries the service. The empty state shows only a fixed
     * text, with no image.
     */
    override val stateViewModel: StateViewModel = ObservableCommonCountedStateViewModel(
        Observable.just(recipientsService),
        recipientsService,
        ErrorStateContentViewModel(
            recipientsService.errorObservable.filterNull()
                .map { BaseErrorInformation(it.defaultError(context, context.getString(R.string.messages_recipient_list_refresh_activity_error)), it.suggestedRemedy(context), context.getString(R.string.refresh_action)) },
            _action = { recipientsService.refresh() }
        ),
        SimpleStateContentViewModel(
            Observable.just(getString(R.string.child_selector_empty_cell_text).toOptional()),
            Observable.empty(),
            Observable.empty<Optional<ImageSource>>(),
            Observable.empty(),
            null
        )
    )

    override val refreshViewModel: RefreshViewModel =
        ObservableSimpleRefreshViewModel(Observable.just(recipientsService)).also { it.clearedBy(this) }

    /**
     * The search view model shares this service, so the search input and tag edits act on the same
     * selection the cells show.
     */
    override val searchViewModel: ChannelEditorRecipientsSearchViewModel = ChannelEditorRecipientsSearchViewModelImpl(recipientsService)

    override val dataSource: LiveData<List<ChannelEditorRecipientCell>>

    /**
     * Each cell's tap closure pushes its own user descriptor here, and the toggle subscription in
     * init handles it.
     */
    private val cellTappedRelay = PublishRelay.create<UserDescriptor>()
    override val updateSelectedRecipients: LiveData<List<UserDescriptor>>

    init {

        // All groups are flattened and duplicates removed, so a user listed in several groups gets
        // a single cell view model. The result is keyed by user descriptor for lookup.
        val userViewModelsObservable = recipientsService.groupsObservable
            .map { it.flatMap(CharacterGroup::characters).distinct() }
            .scanDiff()
            .applyDiffToList { userDescriptor ->
                ChannelEditorRecipientSelectorStandardCellViewModel(userDescriptor, recipientsService) { cellTappedRelay.accept(userDescriptor) }
            }
            .map { it.associateBy(ChannelEditorRecipientSelectorStandardCellViewModel::userDescriptor) }

        // For each group this emits an optional header followed by that group's user cells.
        // Example: groups A [u1, u2] and B [u2] give header A, u1, u2, header B, u2, which is five
        // cells, and the u2 cells share one view model but carry different group diffIds. With
        // exactly one group, no headers are shown. A null diffId throws.
        dataSource = Observable.combineLatest(
            userViewModelsObservable.replayingShareForever(this),
            recipientsService.groupsObservable,
            BiFunction { users: Map<UserDescriptor, ChannelEditorRecipientSelectorStandardCellViewModel>, groups: List<CharacterGroup> ->
                groups.map { group ->
                    buildList<ChannelEditorRecipientCell> {
                        // Section headers are only shown when there is more than one group
                        if (groups.size != 1) {
                            add(
                                SectionHeader(
                                    SimpleSectionHeaderViewModel(
                                        uniqueId = group.diffId!!,
                                        titleObservable = Observable.just(group.title.toOptional())
                                    )
                                )
                            )
                        }

                        // Users not yet present in the view model map are skipped, not failed on.
                        addAll(group.characters
                            .mapNotNull { users[it] }
                            .map { Standard(it, group.diffId!!) }
                        )
                    }
                }.flatten()
            }
        ).replayingShare().observeOnMain().toLiveData()

        // Each done tap emits the current selection once, because take(1) completes the inner
        // stream; a newer tap replaces any pending one.
        updateSelectedRecipients = doneTappedRelay
            .switchMap { recipientsService.selectedRecipientsObservable.take(1) }
            .observeOnMain()
            .toLiveData()

        // A tap toggles the user's selection based on a single read of the current selection, and
        // it is tracked as a selection only when adding.
        cellTappedRelay
            .switchMap { recipient ->
                recipientsService.selectedRecipientsObservable
                    .map { recipient in it }
                    .take(1)
                    .map { recipient to it }
            }
            .subscribe { (recipient, isSelected) ->
                if (!isSelected) {
                    track(Action.CreateMessageSelectedRecipient)
                }
                recipientsService.setSelected(recipient, !isSelected)
            }
            .autoDispose(this)
    }

    override fun doneTapped() {
        track(Action.CreateMessageTappedCompose)
        doneTappedRelay.accept(Unit)
    }

    /**
     * Only the initial-selection case tracks the close and uses the DismissInitial route.
     */
    override fun dismissRequested() {
        if (args.initialSelection) {
            track(Action.CreateMessageTappedClose)
            route(ChannelEditorRecipientSelectorRoute.DismissInitial)
        } else {
            route(ChannelEditorRecipientSelectorRoute.Dismiss)
        }
    }
}
