/*
 * Drives the channel post editor screen: it builds an editor instance through a preload service
 * and turns the editor services that service emits into LiveData for the title, submit button,
 * toolbar and cell list. Every output is derived from editorServiceObservable, so each new editor
 * service re-derives the text, settings and media state through switchMap. User actions arrive as
 * calls that push into relays, and subscriptions in init turn them into service calls and routes,
 * all disposed with the view model. Recipient selection seeds the editor on the first call and
 * updates its channel on later calls.
 */
package renlabex.ui.editor.channel

import android.app.Application
import android.net.Uri

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle

import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction

import java.util.Optional

import javax.inject.Inject

import renlabex.R
import renlabex.data.UserDescriptor
import renlabex.data.analytics.Action
import renlabex.data.analytics.Screen
import renlabex.data.analytics.screen
import renlabex.data.analytics.track
import renlabex.data.service.DataError
import renlabex.data.service.feature.messages.editor.ChannelPostEditorType
import renlabex.data.service.feature.messages.editor.ChannelPostsBelnoTroSeed
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorInstanceToken
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorPreloadService
import renlabex.data.service.feature.messages.editor.ChannelPostsEditorService
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorSelectedSeedInfo
import renlabex.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElement
import renlabex.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import renlabex.data.service.media.MediumPreview
import renlabex.data.service.media.UriPreparation
import renlabex.data.service.media.prepare
import renlabex.data.service.media.show.MediaShowService
import renlabex.ui.suggestedRemedy
import renlabex.ui.toSingleLiveEvent
import renlabex.ui.base.viewmodel.FeatureViewModel
import renlabex.ui.base.viewmodel.autoDispose
import renlabex.ui.base.viewmodel.clearedBy
import renlabex.ui.base.viewmodel.replayingShareForever
import renlabex.ui.base.viewmodel.error.BaseErrorInformation
import renlabex.ui.cell.SimpleHairlineCellViewModel
import renlabex.ui.common.cell.SimpleContentEndCellViewModel
import renlabex.ui.editor.channel.roomSelect.ChannelEditorUserSelectControlViewModel
import renlabex.ui.editor.channel.roomSelect.ChannelEditorUserSelectorCellViewModelImpl
import renlabex.ui.editor.channel.settings.ChannelEditorNotificationSettingsViewModel
import renlabex.ui.editor.channel.settings.ChannelEditorNotificationSettingsViewModelImpl
import renlabex.ui.editor.channel.settings.ChannelEditorTagViewModelImpl
import renlabex.ui.editor.channel.toolbar.ChannelEditorToolbarViewModel
import renlabex.ui.editor.channel.toolbar.ChannelEditorToolbarViewModelImpl
import renlabex.ui.state.CommonStateViewModel
import renlabex.ui.state.ErrorStateContentViewModel
import renlabex.ui.state.StateViewModel
import renlabex.utility.extension.rx.applyDiffToList
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.observeOnMain
import renlabex.utility.extension.rx.toLiveData
import renlabex.utility.extension.unwrap

/**
 * Constructed by injection; application and savedStateHandle feed the base class and the instance
 * token, and the two factories create the per-instance preload service and the document media
 * service.
 */
class ChannelEditorViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    preloadServiceFactory: ChannelPostsEditorPreloadService.Factory,
    mediaDetailServiceFactory: MediaShowService.Factory,
    backgroundScheduler: Scheduler
) : FeatureViewModel<ChannelEditorRoute>(application), ChannelEditorViewModel {

    /**
     * Built from the preload service and the error content below, so it reflects that service's
     * loading and error state.
     */
    override val stateViewModel: StateViewModel

    private val channelEditorPreloadService: ChannelPostsEditorPreloadService
    /**
     * Registered as a stateful child in init so its state follows this view model's lifecycle
     * handling.
     */
    override val selectDelegate: ClassroomSelectDelegate

    override val title: LiveData<String>
    override val submitButtonText: LiveData<String>
    override val isSubmitEnabled: LiveData<Boolean>

    override val toolbarViewModel: ChannelEditorToolbarViewModel
    override val handlesOnBackPressed: LiveData<Boolean>

    override val dataSource: LiveData<List<ChannelEditorCell>>
    override val notificationSettingsViewModel: ChannelEditorNotificationSettingsViewModel

    /**
     * Created with a default of false, so the !! in the getter always finds a value; the property
     * writes straight through to the relay.
     */
    private val softIMEShownHintRelay = BehaviorRelay.createDefault(false)
    override var softIMEPossiblyShown: Boolean
        get() = softIMEShownHintRelay.value!!
        set(value) = softIMEShownHintRelay.accept(value)

    /**
     * Also passed to every text input view model and used once in init to open the selector the
     * first time the view becomes visible.
     */
    private val viewIsVisibleRelay = BehaviorRelay.createDefault(false)
    override var viewIsVisible: Boolean
        get() = viewIsVisibleRelay.value!!
        set(value) = viewIsVisibleRelay.accept(value)

    /**
     * Action relays: public methods only push into them, and init decides what each emission does.
     */
    private val tappedCancelActionRelay = PublishRelay.create<Unit>()
    private val tappedSubmitActionRelay = PublishRelay.create<Unit>()
    private val attachMediaRelay = PublishRelay.create<List<Uri>>()
    private val userSelectorTappedRelay = PublishRelay.create<Unit>()

    override val scrollToDestinationDiffIdObservable: Observable<Any>

    private val updateSelectedRecipientsRelay = PublishRelay.create<List<UserDescriptor>>()
    /**
     * Set by the first recipient selection; later selections are forwarded to the editor only
     * after this becomes true.
     */
    private var hasSelectedRecipients = false

    init {

        // The token is kept in the saved state so a recreated view model keeps the same editor instance.
        val channelPostEditorInstanceToken = if (!savedStateHandle.contains("instance_token")) {
            // On first creation the token is built from the navigation argument type and stored
            // under "instance_token"; on recreation the else branch reads it back, and its !!
            // relies on the contains check above.
            ChannelEditorFragmentArgs.fromSavedStateHandle(savedStateHandle)
                .type
                .run { ChannelPostsEditorInstanceToken(this) }
                .also { savedStateHandle["instance_token"] = it }
        } else {
            savedStateHandle.get<ChannelPostsEditorInstanceToken>("instance_token")!!
        }
        // The token picks which editor instance the service loads, so a recreated view model
        // reattaches to the same draft.
        channelEditorPreloadService = preloadServiceFactory.create(channelPostEditorInstanceToken)
        registerService(channelEditorPreloadService)

        // Loading starts immediately; the error view's action below calls refresh again to retry.
        channelEditorPreloadService.refresh()

        val editorServiceObservable = channelEditorPreloadService.editorServiceObservable
        // Error text combines the latest load error with the editor type; startWith an empty
        // Optional lets an error show even before any editor service has produced a type.
        val errorViewModel = ErrorStateContentViewModel(
            errorInformationObservable = Observable.combineLatest(
                channelEditorPreloadService.errorObservable.filterNull(),
                editorServiceObservable.switchMapSingle { it.detailService.typeSingle }
                    .map { Optional.of(it) }
                    .startWith(Observable.just(Optional.empty<ChannelPostsEditorType>())),
                BiFunction { error: DataError, type: Optional<ChannelPostsEditorType> ->
                    val target = type.unwrap()
                    // Until a type arrives the Optional is empty and matches neither New case, so
                    // the edit wording is chosen; NewConversation gives the new activity wording.
                    val targetString = when (target) {
                        ChannelPostsEditorType.NewCommunityPost,
                        ChannelPostsEditorType.NewConversation -> getString(R.string.channel_editor_new_activity)
                        else -> getString(R.string.channel_editor_edit_activity)
                    }
                    // The error's own editor message is given the activity wording; the suggested
                    // remedy and a refresh label complete the information shown.
                    val main = error.editorDefaultError(context, targetString)
                    BaseErrorInformation(
                        main,
                        error.suggestedRemedy(context),
                        getString(R.string.refresh_action)
                    )
                }
            ),
            _action = { channelEditorPreloadService.refresh() }
        )

        stateViewModel = CommonStateViewModel(channelEditorPreloadService, errorViewModel)

        selectDelegate = ChannelEditorClassroomSelectDelegate(channelEditorPreloadService).also {
            registerStatefulChild(it)
        }

        // The when covers all four editor types, so each type has its own title string and no
        // default branch is needed.
        title = editorServiceObservable
            .switchMap(EditorTypeObservableMapper)
            .map {
                when (it) {
                    ChannelPostsEditorType.NewCommunityPost -> getString(R.string.channel_editor_new_community_post_title)
                    ChannelPostsEditorType.EditCommunityPost -> getString(R.string.channel_editor_edit_community_post_title)
                    ChannelPostsEditorType.NewConversation -> getString(R.string.channel_editor_new_conversation_title)
                    ChannelPostsEditorType.EditConversation -> getString(R.string.channel_editor_edit_conversation_title)
                }
            }
            .observeOnMain()
            .toLiveData()

        // The type is read once per editor service from typeSingle: New types show send, Edit
        // types show save.
        submitButtonText = editorServiceObservable
            .switchMapSingle { it.detailService.typeSingle }
            .map {
                when (it) {
                    ChannelPostsEditorType.NewCommunityPost,
                    ChannelPostsEditorType.NewConversation -> getString(R.string.send_button)
                    ChannelPostsEditorType.EditCommunityPost,
                    ChannelPostsEditorType.EditConversation -> getString(R.string.save_button)
                }
            }
            .observeOnMain()
            .toLiveData()

        // replayingShare lets observers share one subscription to canSubmitObservable and receive
        // the latest value when they subscribe.
        isSubmitEnabled = editorServiceObservable
            .switchMap { it.detailService.canSubmitObservable }
            .replayingShare()
            .observeOnMain()
            .toLiveData()

        // The selector cell gets both the editor services and the route function, and reports taps
        // through userSelectorTappedRelay, which init turns into selector routes below.
        val userSelectorCellViewModel = ChannelEditorUserSelectorCellViewModelImpl(
            userSelectorViewModel = ChannelEditorUserSelectControlViewModel(
                editorServiceObservable,
                context
            ),
            context = context,
            editorServiceObservable = editorServiceObservable,
            route = ::route,
            tappedUserSelector = {
                userSelectorTappedRelay.accept(Unit)
            }
        )

        val userSelectorCell = ChannelEditorCell.UserSelect(userSelectorCellViewModel)

        val footerCells = listOf(
            ChannelEditorCell.ContentEnd(SimpleContentEndCellViewModel())
        )

        // Header order is fixed: the user selector, then a hairline.
        val headerCells = buildList<ChannelEditorCell>(4) {
            add(userSelectorCell)
            add(ChannelEditorCell.Hairline(SimpleHairlineCellViewModel()))
        }

        val tagCell = ChannelEditorCell.Tag(
            ChannelEditorTagViewModelImpl(
                context = context,
                settingsServiceObservable = editorServiceObservable.map(SettingsServiceMapper)
            )
        )

        // The tag cell is inserted only while the post is an announcement; distinctUntilChanged
        // stops repeated equal flags from re-emitting the list.
        val announcementCellsObservable = editorServiceObservable
            .switchMap { it.settingsService.isAnnouncementObservable }
            .distinctUntilChanged()
            .map { isAnnouncement ->
                if (isAnnouncement) listOf<ChannelEditorCell>(tagCell) else emptyList()
            }

        val viewDocumentRelay = PublishRelay.create<Pair<String, MediumPreview>>()
        val replaceMediaRelay = PublishRelay.create<Pair<ChannelPostsEditorElementDescriptor, Boolean>>()
        val pastedMediaRelay = PublishRelay.create<List<UriPreparation>>()

        // One media detail service for all documents of the post, recreated when the set of documents changes.
        val documentMediumDetailServiceObservable = editorServiceObservable
            .switchMap { editorService ->
                    editorService
                        .contentService
                        .elementsObservable
                        .applyDiffToList {
                            when (it) {
                                is ChannelPostsEditorElement.Document -> it.element.mediumPreviewObservable
                                else -> null
                            }
                        }
                        .map { previews -> previews.filterNotNull() }
                        .switchMap { previews ->
                            if (previews.isEmpty()) {
                                // combineLatest over an empty list emits nothing, so with no
                                // documents an empty list is emitted explicitly to keep the chain
                                // going.
                                Observable.just(emptyList<MediumPreview>())
                            } else {
                                // Emits each time any document preview changes, with the previews
                                // in element order.
                                Observable.combineLatest(previews) { values: Array<Any> ->
                                    values.map { it as MediumPreview }
                                }
                            }
                        }
                        .distinctUntilChanged { previews: List<MediumPreview> ->
                            previews.map { it.mediumDescriptor }.toSet()
                        }
                        .resolveServiceWithLimitedLifetime { media -> mediaDetailServiceFactory.create(media.map { it.mediaShowItem }) }
            }
            .replayingShareForever(this)

        // Each content element gets its own cell view model; the second lambda runs for cells that
        // are removed and clears their stateful child, if any.
        val cellsObservable = editorServiceObservable
            .switchMap { editorService ->
                editorService.contentService.elementsObservable.applyDiffToList(
                    { element: ChannelPostsEditorElement ->
                        when (element) {
                            is ChannelPostsEditorElement.Text -> {
                                val model = ChannelEditorTextInputViewModel(
                                    element.element,
                                    getString(R.string.channel_editor_text_input_placeholder_title),
                                    editorService.contentService,
                                    viewIsVisibleRelay,
                                    pastedMediaRelay::accept
                                )
                                // Text and media models are cleared together with this view model,
                                // while document models are registered as stateful children
                                // instead.
                                model.clearedBy(this)
                                ChannelEditorCell.Text(model)
                            }
                            is ChannelPostsEditorElement.Media -> {
                                val model = ChannelEditorMediaViewModel(
                                    context,
                                    editorService.contentService,
                                    editorService.mediaService,
                                    element.element
                                ) { descriptor, isReplacing ->
                                    replaceMediaRelay.accept(Pair(descriptor, isReplacing))
                                }
                                model.clearedBy(this)
                                ChannelEditorCell.Media(model)
                            }
                            is ChannelPostsEditorElement.Document -> {
                                // Every document button shares
                                // documentMediumDetailServiceObservable and reports view requests
                                // through viewDocumentRelay.
                                val model = ChannelEditorDocumentButtonViewModel(
                                    element.element,
                                    editorService.contentService,
                                    documentMediumDetailServiceObservable,
                                    context,
                                    viewDocumentRelay::accept
                                )
                                registerStatefulChild(model)
                                ChannelEditorCell.Document(model)
                            }
                        }
                    },
                    { cell -> cell.statefulChildViewModel?.let { clearStatefulChild(it) } }
                )
            }
            .replayingShare()

        val textDidChangeObservable = cellsObservable.switchMap(TextDidChangeMerger)
            .observeOn(AndroidSchedulers.mainThread())

        // The toolbar receives the preload service, text changes and the state view model, and
        // owns the back-press and IME handling that this class delegates to it.
        toolbarViewModel = ChannelEditorToolbarViewModelImpl(
            channelEditorPreloadService,
            textDidChangeObservable,
            stateViewModel,
            ::route
        )

        // Wrapped as a single live event so one back-press result is not redelivered to a new
        // observer.
        handlesOnBackPressed = toolbarViewModel
            .handlesBackPressedObservable
            .toLiveData()
            .toSingleLiveEvent()

        // Emits once both the content and announcement lists exist; for example an announcement
        // with a text and a media element gives UserSelect, Hairline, Tag, Text, Media,
        // ContentEnd.
        dataSource = Observable.combineLatest(
            cellsObservable,
            announcementCellsObservable,
            BiFunction { contentCells: List<ChannelEditorCell>, announcementCells: List<ChannelEditorCell> ->
                headerCells + announcementCells + contentCells + footerCells
            }
        ).observeOnMain().toLiveData()

        notificationSettingsViewModel = ChannelEditorNotificationSettingsViewModelImpl(
            context,
            editorServiceObservable.map(SettingsServiceMapper)
        ).also { registerStatefulChild(it) }

        // Media pasted into a text input is attached through the media service of the latest
        // editor, at the destination the flat mapper supplies.
        pastedMediaRelay
            .flatMap(MediaServiceFlatMapper(editorServiceObservable))
            .observeOnMain()
            .subscribe { (mediaService, preparations, destination) ->
                mediaService.attach(preparations, destination)
            }
            .autoDispose(this)

        scrollToDestinationDiffIdObservable = editorServiceObservable
            .switchMap(FocusedDiffIdObservableMapper)
            .observeOnMain()

        // Picked media is first prepared from its Uris, then attached the same way as pasted
        // media; after attaching, the toolbar is told it is done.
        attachMediaRelay
            .map { medias -> medias.map { it.prepare(context) } }
            .flatMap(MediaServiceFlatMapper(editorServiceObservable))
            .observeOnMain()
            .subscribe { (mediaService, preparations, destination) ->
                mediaService.attach(preparations, destination)
                toolbarViewModel.done()
            }
            .autoDispose(this)

        // switchMap means that if cancel is tapped again before the check returns, only the latest
        // tap acts. A post that could not be submitted holds nothing to keep, so the editor is
        // discarded without asking the user.
        tappedCancelActionRelay
            .switchMap(CanSubmitObservableFactory(editorServiceObservable, this))
            .observeOnMain()
            .subscribe { hasChanges ->
                if (hasChanges) {
                    // The discard warning dialog is shown here; if the user confirms,
                    // confirmDiscard discards the editor.
                    route(ChannelEditorRoute.DiscardWarningDialog)
                } else {
                    channelEditorPreloadService.discard()
                    route(ChannelEditorRoute.Dismiss)
                }
            }
            .autoDispose(this)

        tappedSubmitActionRelay
            .switchMap {
                // Only the first editor service and its first canSubmit value are read, so each
                // tap checks the state at that moment and does not keep listening.
                editorServiceObservable.take(1L).switchMap { editor ->
                    editor
                        .detailService.canSubmitObservable
                        .take(1L)
                        .map {
                            if (it) {
                                Optional.of(editor)
                            } else {
                                Optional.empty<ChannelPostsEditorService>()
                            }
                        }
                }
            }
            .observeOnMain()
            .subscribe { maybeService ->
                maybeService.unwrap()?.saveAndSubmit()
                // Dismiss is routed whether or not saveAndSubmit was called; the call happens only
                // when canSubmit was true.
                route(ChannelEditorRoute.Dismiss)
            }
            .autoDispose(this)

        // Each document view request routes with the preview's content type and file name.
        viewDocumentRelay.subscribe {
            val (descriptor, media) = it
            route(
                ChannelEditorRoute.ViewDocument(
                    descriptor,
                    media.contentType,
                    media.fileName
                )
            )
        }.autoDispose(this)

        // The editor type is read once per tap, and replayingShare lets the two subscriptions
        // below share that read.
        val userSelectorTypeObservable = userSelectorTappedRelay.switchMap {
            editorServiceObservable.take(1L).switchMap { editor ->
                editor.detailService.typeSingle.toObservable()
            }
        }.replayingShare()

        userSelectorTypeObservable
            .filter {
                // For new posts the selector opens with the current seed: a conversation opens the
                // recipient selector with its recipients, a community post opens the classroom
                // selector.
                it == ChannelPostsEditorType.NewCommunityPost
                        || it == ChannelPostsEditorType.NewConversation
            }
            .switchMap {
                editorServiceObservable.take(1L).switchMap { editor ->
                    editor.detailService.channelSelectedSeedInfoSingle.toObservable()
                }
            }
            .observeOnMain()
            .subscribe { info ->
                when (info) {
                    is ChannelPostsEditorSelectedSeedInfo.Conversation ->
                        route(ChannelEditorRoute.RecipientSelector(false, info.recipients))
                    is ChannelPostsEditorSelectedSeedInfo.CommunityPost ->
                        route(ChannelEditorRoute.ClassroomSelector(false, info.classroomDescriptor))
                }
            }
            .autoDispose(this)

        // Editing a conversation shows its recipients instead, using the channel descriptor from
        // the first channel preview; EditCommunityPost matches neither filter, so a tap does
        // nothing there.
        userSelectorTypeObservable
            .filter { it == ChannelPostsEditorType.EditConversation }
            .switchMap {
                editorServiceObservable.take(1L).switchMap { editor ->
                    editor.detailService.channelPreviewObservable.map { it.channelDescriptor }.take(1L)
                }
            }
            .observeOnMain()
            .subscribe { route(ChannelEditorRoute.ViewRecipients(it)) }
            .autoDispose(this)

        // The first selection seeds the editor; later selections update its recipients.
        updateSelectedRecipientsRelay
            .take(1L)
            .subscribe {
                // Set before seeding so the update subscription below sees it for any later
                // selection.
                hasSelectedRecipients = true
                channelEditorPreloadService.seedInitial(
                    ChannelPostsBelnoTroSeed.Conversation(it)
                )
            }
            .autoDispose(this)

        // Later selections reach the editor only once the first one has seeded it; the first
        // list, already used for seeding, is skipped.
        updateSelectedRecipientsRelay
            .skip(1L)
            .filter { hasSelectedRecipients }
            .switchMap { recipients ->
                editorServiceObservable.take(1L).map { editor -> Pair(editor, recipients) }
            }
            .subscribe { (editor, recipients) -> editor.settingsService.setChannel(ChannelPostsBelnoTroSeed.Conversation(recipients)) }
            .autoDispose(this)

        // The first time the view becomes visible, a queued editor opens its selector, according to
        // the type in the token, which survives recreation.
        viewIsVisibleRelay
            .filter { it }
            .take(1L)
            .subscribe(ChannelEditorTypeRouter(channelPostEditorInstanceToken, this))
            .autoDispose(this)

        // The default false and each repeated value are dropped, so only a change from shown to
        // hidden calls imeDismissed; for false, true, false it runs once.
        softIMEShownHintRelay
            .distinctUntilChanged()
            .skip(1L)
            .filter { !it }
            .subscribe { toolbarViewModel.imeDismissed() }
            .autoDispose(this)
    }

    /**
     * Back handling is left to the toolbar, whose result reaches the view through
     * handlesOnBackPressed.
     */
    override fun handleOnBackPressed() {
        toolbarViewModel.handleBackPressed()
    }

    override fun attach(media: List<Uri>) {
        attachMediaRelay.accept(media)
    }

    override fun updateSelectedRecipients(selectedRecipients: List<UserDescriptor>) {
        updateSelectedRecipientsRelay.accept(selectedRecipients)
    }

    /**
     * The cancel is tracked before the relay decides between the warning dialog and an immediate
     * dismiss.
     */
    override fun closeTapped() {
        track(Action.ChannelEditorTappedCancel)
        tappedCancelActionRelay.accept(Unit)
    }

    /**
     * Only discards the editor; this method routes nothing.
     */
    override fun confirmDiscard() {
        channelEditorPreloadService.discard()
    }

    /**
     * The tap is tracked even when the post cannot be submitted, because the check happens later
     * in the submit relay chain.
     */
    override fun submitTapped() {
        track(Action.ChannelEditorTappedSaveSubmit)
        tappedSubmitActionRelay.accept(Unit)
    }
}
