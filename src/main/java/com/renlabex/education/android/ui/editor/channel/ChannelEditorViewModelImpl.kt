/*
 * Drives the channel post editor screen by restoring or creating an editor instance token,
 * building a preload service from it and deriving every screen output from that service's
 * editorServiceObservable. Title, submit text, submit enablement, the cell list and the error
 * state are reactive chains that end on the main thread, mostly as LiveData. User intents enter
 * through relays and are resolved against the first available editor service before routing. The
 * first recipient update seeds the editor and later updates change its recipients. The initial
 * route is requested once, when the view first becomes visible, and subscriptions are tied to the
 * ViewModel through autoDispose.
 */
package com.renlabex.education.android.ui.editor.channel

import android.app.Application
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import com.jakewharton.rx3.replayingShare
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.analytics.Action
import com.renlabex.common.android.data.analytics.track
import com.renlabex.common.android.data.service.media.MediumPreview
import com.renlabex.common.android.data.service.media.prepare
import com.renlabex.common.android.model.entity.UserDescriptor
import com.renlabex.common.android.ui.suggestedRemedy
import com.renlabex.common.android.ui.toSingleLiveEvent
import com.renlabex.common.android.ui.ViewStateViewModel
import com.renlabex.common.android.ui.base.viewmodel.FeatureViewModel
import com.renlabex.common.android.ui.base.viewmodel.autoDispose
import com.renlabex.common.android.ui.base.viewmodel.replayingShareForever
import com.renlabex.common.android.ui.base.viewmodel.error.BaseErrorInformation
import com.renlabex.common.android.ui.cell.SimpleHairlineCellViewModel
import com.renlabex.common.android.ui.state.CommonStateViewModel
import com.renlabex.common.android.ui.state.ErrorStateContentViewModel
import com.renlabex.common.android.ui.state.StateViewModel
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.unwrap
import com.renlabex.common.android.utility.extension.rx.applyDiffToList
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.observeOnMain
import com.renlabex.common.android.utility.extension.rx.toLiveData
import com.renlabex.education.android.R
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsBelnoTroSeed
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorInstanceToken
import com.renlabex.education.android.data.service.feature.messages.editor.ChannelPostsEditorPreloadService
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorSelectedSeedInfo
import com.renlabex.education.android.data.service.feature.messages.editor.detail.ChannelPostsEditorType
import com.renlabex.education.android.data.service.feature.messages.editor.entity.ChannelPostsEditorElementDescriptor
import com.renlabex.education.android.data.service.media.show.MediaShowService
import com.renlabex.education.android.ui.common.cell.SimpleContentEndCellViewModel
import com.renlabex.education.android.ui.editor.channel.roomSelect.ChannelEditorUserSelectControlViewModel
import com.renlabex.education.android.ui.editor.channel.roomSelect.ChannelEditorUserSelectorCellViewModelImpl
import com.renlabex.education.android.ui.editor.channel.settings.ChannelEditorNotificationSettingsViewModel
import com.renlabex.education.android.ui.editor.channel.settings.ChannelEditorNotificationSettingsViewModelImpl
import com.renlabex.education.android.ui.editor.channel.settings.ChannelEditorTagViewModelImpl
import com.renlabex.education.android.ui.editor.channel.toolbar.ChannelEditorToolbarViewModel
import com.renlabex.education.android.ui.editor.channel.toolbar.ChannelEditorToolbarViewModelImpl
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import javax.inject.Inject

/**
 * The injected factories build the preload and media detail services; backgroundScheduler is only
 * passed on to the toolbar view model.
 */
class ChannelEditorViewModelImpl @Inject constructor(
    application: Application,
    savedStateHandle: SavedStateHandle,
    preloadServiceFactory: ChannelPostsEditorPreloadService.Factory,
    mediaDetailServiceFactory: MediaShowService.Factory,
    backgroundScheduler: Scheduler
) : FeatureViewModel<ChannelEditorRoute>(application), ChannelEditorViewModel {

    /**
     * Set by the first recipient selection; later selections reach the editor service only while
     * this is true.
     */
    private var hasSelectedRecipients = false

    // STATE
    private val softIMEShownHintRelay = BehaviorRelay.createDefault(false)
    /**
     * Starts false, so the initial-route subscription at the end of init waits for the first true
     * written through viewIsVisible.
     */
    private val viewIsVisibleRelay = BehaviorRelay.createDefault(false)

    // INTENTS
    private val tappedCancelActionRelay = PublishRelay.create<Unit>()
    private val tappedSubmitActionRelay = PublishRelay.create<Unit>()
    private val attachMediaRelay = PublishRelay.create<List<Uri>>()
    private val userSelectorTappedRelay = PublishRelay.create<Unit>()
    /**
     * Each emission is a full list; the first one seeds the editor and the later ones update the
     * existing editor service.
     */
    private val updateSelectedRecipientsRelay = PublishRelay.create<List<UserDescriptor>>()

    // REPO
    private val channelEditorPreloadService: ChannelPostsEditorPreloadService

    override val stateViewModel: StateViewModel
    override val selectDelegate: ClassroomSelectDelegate
    override val title: LiveData<String>
    override val submitButtonText: LiveData<String>
    override val isSubmitEnabled: LiveData<Boolean>
    override val toolbarViewModel: ChannelEditorToolbarViewModel
    override val handlesOnBackPressed: LiveData<Boolean>
    override val dataSource: LiveData<List<ChannelEditorCell>>
    override val notificationSettingsViewModel: ChannelEditorNotificationSettingsViewModel
    /**
     * Not converted to LiveData, so each subscriber runs its own switchMap over the editor service
     * stream.
     */
    override val scrollToDestinationDiffIdObservable: Observable<Any>

    init {
        // Keep the same editor instance across process restoration
        val token: ChannelPostsEditorInstanceToken = if (savedStateHandle.contains("instance_token")) {
            // The key was just checked, so the !! fails only if a null was stored under it.
            savedStateHandle.get<ChannelPostsEditorInstanceToken>("instance_token")!!
        } else {
            val type = ChannelEditorFragmentArgs.fromSavedStateHandle(savedStateHandle).type
            // Storing the new token makes a restored process take the branch above and reuse it
            // instead of reading the fragment arguments again.
            ChannelPostsEditorInstanceToken(type).also { savedStateHandle["instance_token"] = it }
        }

        channelEditorPreloadService = preloadServiceFactory.create(token)
        registerService(channelEditorPreloadService)
        // Loading starts right after registration; the error state's refresh action calls this
        // same method again.
        channelEditorPreloadService.refresh()

        val editorServiceObservable = channelEditorPreloadService.editorServiceObservable

        // Error text names the editor type once it is known
        val errorObservable = Observable.combineLatest(
            channelEditorPreloadService.errorObservable.filterNull(),
            editorServiceObservable
                .switchMapSingle { it.errorViewModelSingleMapper() }
                .map { it.errorViewModelTypeMapper() }
                .startWith(Observable.just(Optional.empty())),
            { dataError, optionalType ->
                val type = optionalType.unwrap()
                // startWith supplies an empty type, so an error that arrives before any editor
                // service still produces information; a null type falls to the else branch, e.g. a
                // new post that fails before its type is known gets the edit-activity wording.
                BaseErrorInformation(
                    dataError.editorDefaultError(
                        context,
                        when (type) {
                            // Only the two New types get the new-activity wording; the Edit types
                            // and a missing type share the else branch.
                            ChannelPostsEditorType.NewCommunityPost, ChannelPostsEditorType.NewConversation ->
                                getString(R.string.channel_editor_new_activity)
                            else -> getString(R.string.channel_editor_edit_activity)
                        }
                    ),
                    dataError.suggestedRemedy(context),
                    getString(R.string.refresh_action)
                )
            }
        )

        // The error view model retries through the preload service's refresh and is then wrapped,
        // together with that service, in a CommonStateViewModel.
        stateViewModel = ErrorStateContentViewModel(
            errorObservable = errorObservable,
            refreshStateAction = channelEditorPreloadService::refresh
        ).let {
            CommonStateViewModel(
                channelEditorPreloadService,
                it
            )
        }

        // Register child with state to make it part of main state
        val classroomSelectDelegate = ChannelEditorClassroomSelectDelegate(channelEditorPreloadService)
        registerStatefulChild(classroomSelectDelegate)
        selectDelegate = classroomSelectDelegate

        // TOOLBAR
        title = editorServiceObservable
            .switchMap { it.titleTypeSwitchMapper() }
            .map {
                // The when has no else and covers all four editor types, so adding a type stops
                // this mapping from compiling until that type is handled.
                when (it) {
                    ChannelPostsEditorType.NewCommunityPost -> getString(R.string.channel_editor_new_community_post_title)
                    ChannelPostsEditorType.EditCommunityPost -> getString(R.string.channel_editor_edit_community_post_title)
                    ChannelPostsEditorType.NewConversation -> getString(R.string.channel_editor_new_conversation_title)
                    ChannelPostsEditorType.EditConversation -> getString(R.string.channel_editor_edit_conversation_title)
                }
            }
            .observeOnMain()
            .toLiveData()

        // switchMapSingle drops a pending result when a newer editor service arrives; New types
        // read as send and Edit types as save.
        submitButtonText = editorServiceObservable.switchMapSingle { it.submitTextSwitchMapper() }
            .map {
                when (it) {
                    ChannelPostsEditorType.NewCommunityPost, ChannelPostsEditorType.NewConversation ->
                        getString(R.string.send_button)
                    ChannelPostsEditorType.EditCommunityPost, ChannelPostsEditorType.EditConversation ->
                        getString(R.string.save_button)
                }
            }
            .observeOnMain()
            .toLiveData()

        // replayingShare keeps one upstream subscription and hands the latest value to late
        // observers.
        isSubmitEnabled = editorServiceObservable
            .switchMap { it.submitEnabledSwitchMapper() }
            .replayingShare()
            .observeOnMain()
            .toLiveData()

        // COMPOSITION
        val announcementSelectControl = ChannelEditorUserSelectorCellViewModelImpl(
            selectControlViewModel = ChannelEditorUserSelectControlViewModel(editorServiceObservable, context),
            context = context,
            channelPostsEditorService = editorServiceObservable,
            changeTextMapper = userSelectorCellMapper(),
            onTappedAction = { userSelectorTappedRelay.accept(Unit) }
        ).let { UserSelect(it) }

        // A single constant footer cell, passed to buildCellList on every rebuild.
        val footerCells = listOf(ContentEnd(SimpleContentEndCellViewModel()))

        // The capacity of 4 is only a sizing hint; the list holds the user selector cell followed
        // by a hairline.
        val typeCells = buildList<ChannelEditorCell>(4) {
            add(announcementSelectControl)
            add(Hairline(SimpleHairlineCellViewModel()))
        }

        // One tag cell is created here and reused by every rebuild of the announcement cells.
        val tag = ChannelEditorTagViewModelImpl(
            context = context,
            tagTextObservable = editorServiceObservable.map { it.announcementTagMapper() }
        ).let { Tag(it) }

        // distinctUntilChanged runs before the map, so announcement cells are rebuilt only when
        // the switch-mapped value changes.
        val announcementCellsObservable = editorServiceObservable
            .switchMap { it.announcementCellsSwitchMapper() }
            .distinctUntilChanged()
            .map { it.announcementCellsMapper(tag) }

        // HELPERS
        val viewDocument: PublishRelay<Pair<String, MediumPreview>> = PublishRelay.create()
        val replaceMediaRelay: PublishRelay<Unit> = PublishRelay.create()
        // Each emission triggers one paste of pending URIs through the subscription further down.
        val pastedMediaRelay: PublishRelay<Unit> = PublishRelay.create()

        // Detail services for the documents currently in the editor
        val documentMediumDetailServiceObservable = editorServiceObservable
            .switchMap { editorService ->
                editorService.contentService.elementsObservable
                    .applyDiffToList { value: ChannelPostsEditorElementDescriptor -> value.documentPreviewDiffMapper() }
                    .map { it.documentPreviewMapper() }
                    .switchMap { resolveDescriptors(it) }
                    .distinctUntilChanged { value -> value.map { it.mediumDescriptor }.toSet() }
                    .let {
                        // Because of the set comparison above, reordering the same documents keeps
                        // the current resolver, and only adding or removing a descriptor builds a
                        // new one; replayingShareForever(this) then shares the result with every
                        // content cell.
                        resolveServiceWithLimitedLifetime(it) { mediumDescriptors ->
                            mediaDetailServiceFactory.resolverBuilder(mediumDescriptors)
                        }
                    }
            }
            .replayingShareForever(this)

        // Content elements are diffed into cells; replayingShare lets the header chain and the
        // cell list share one diff pipeline.
        val overallStateObservable = editorServiceObservable.switchMap { editorService ->
            editorService.contentService.elementsObservable.applyDiffToList(
                { value: ChannelPostsEditorElementDescriptor ->
                    value.contentCellsDiffMapper(
                        editorService,
                        pastedMediaRelay,
                        documentMediumDetailServiceObservable,
                        viewDocument,
                        replaceMediaRelay
                    )
                },
                { elements: List<ChannelPostsEditorElementDescriptor> -> elements.contentCellsListMapper() }
            )
        }
            .replayingShare()

        // Switches to the main thread before the header changes reach the toolbar view model.
        val overallStateHeaderObservable = overallStateObservable
            .switchMap { it.textDidChangeSwitchMapper() }
            .observeOn(AndroidSchedulers.mainThread())

        // The toolbar gets the IME hint relay, the header changes and the background scheduler;
        // its error lambda turns an error type into the generic editor error text.
        toolbarViewModel = ChannelEditorToolbarViewModelImpl(
            this,
            channelEditorPreloadService,
            softIMEShownHintRelay,
            overallStateHeaderObservable,
            stateViewModel as ViewStateViewModel,
            backgroundScheduler,
            { context.editorGenericError(it.type) }
        )

        handlesOnBackPressed = toolbarViewModel
            .handlesBackPressedObservable
            .toLiveData()
            .toSingleLiveEvent()

        // combineLatest emits nothing until both the content cells and the announcement cells have
        // a value; after that each change rebuilds the whole list from type, announcement, section
        // and footer cells.
        dataSource = Observable.combineLatest(
            overallStateObservable,
            announcementCellsObservable,
            { sectionCells, announcementCells ->
                buildCellList(
                    typeCells = typeCells,
                    announcementCells = announcementCells,
                    sectionCells = sectionCells,
                    footerCells = footerCells
                )
            }
        )
            .observeOnMain()
            .toLiveData()

        // Registered as a stateful child, like the classroom select delegate.
        notificationSettingsViewModel = editorServiceObservable
            .map { it.notificationSettingMapper() }
            .let { ChannelEditorNotificationSettingsViewModelImpl(context, it) }
            .also { registerStatefulChild(it) }

        // flatMap lets every paste run, even while an earlier one is still in progress; the empty
        // subscriber only keeps the chain subscribed.
        pastedMediaRelay
            .flatMap { _ ->
                editorServiceObservable
                    .firstOrError()
                    .flatMapObservable { it.contentService.pastePendingUris.toObservable<Unit>() }
            }
            .observeOnMain()
            .subscribe { }
            .autoDispose(this)

        scrollToDestinationDiffIdObservable = editorServiceObservable
            .switchMap { it.scrollToDestinationMapper() }
            .observeOnMain()

        // Each URI is prepared with the context on the thread that called attach, before any
        // editor service is looked up.
        attachMediaRelay
            .map { uris ->
                uris.map { uri -> uri.prepare(context) }
            }
            .flatMap { preparations ->
                editorServiceObservable
                    .firstOrError()
                    .flatMapObservable { it.attachFilePreparer.observableMapper(preparations) }
            }
            .observeOnMain()
            .subscribe { (filePreparer, preparations, element) ->
                filePreparer.attach(preparations, element)
                // Attaching happens on the main thread, and done() is sent to the toolbar after
                // each batch.
                toolbarViewModel.done()
            }
            .autoDispose(this)

        // switchMap means a second cancel tap, made before the save check answers, drops the first
        // check.
        tappedCancelActionRelay
            .switchMap { _ ->
                editorServiceObservable
                    .firstOrError()
                    .flatMapObservable { it.editorSaveManager.shouldSaveChangesObservable.take(1) }
            }
            .observeOnMain()
            .subscribe {
                // When shouldSaveChangesObservable reports true the discard warning is routed;
                // otherwise the editor is discarded and the screen dismissed at once.
                if (it) {
                    route(ChannelEditorRoute.DiscardWarningDialog)
                } else {
                    channelEditorPreloadService.discard()
                    route(ChannelEditorRoute.Dismiss)
                }
            }
            .autoDispose(this)

        // take(1) is used instead of firstOrError, so if the editor stream completes without a
        // value, neither submit nor dismiss happens.
        tappedSubmitActionRelay
            .switchMap { _ ->
                editorServiceObservable
                    .take(1)
                    .map { editorService -> Optional(editorService) }
            }
            .observeOnMain()
            .subscribe {
                // Dismiss is routed right after saveAndSubmit is called, without waiting for any
                // result from it.
                it.unwrap()?.saveAndSubmit()
                route(ChannelEditorRoute.Dismiss)
            }
            .autoDispose(this)

        viewDocument.subscribe {
            // View document routing based on description
            val url = it.first
            val description = it.second

            // The pair's first value is the URL; content type and file name come from the
            // MediumPreview.
            route(ChannelEditorRoute.ViewDocument(url, description.contentType, description.fileName))
        }.autoDispose(this)

        // Shared so the two filtered chains below react to the same mapped tap.
        val userSelectorTypeObservable = userSelectorTappedRelay
            .switchMap { it.userSelectorTypeMapper(editorServiceObservable) }
            .replayingShare()

        userSelectorTypeObservable.filter(seedInfoFilter)
            .switchMap { _ ->
                editorServiceObservable
                    .firstOrError()
                    .flatMapObservable { editorService -> editorService.seedInfoMapper() }
            }
            .observeOnMain()
            .subscribe {
                // Both routes pass false as the first argument, along with the seed info's
                // recipients or classroom descriptor.
                when (it) {
                    is ChannelPostsEditorSelectedSeedInfo.Conversation -> route(
                        ChannelEditorRoute.RecipientSelector(false, it.recipients)
                    )
                    is ChannelPostsEditorSelectedSeedInfo.CommunityPost -> route(
                        ChannelEditorRoute.ClassroomSelector(false, it.classroomDescriptor)
                    )
                }
            }
            .autoDispose(this)

        userSelectorTypeObservable.filter(viewRecipientsFilter)
            .switchMap { _ ->
                editorServiceObservable
                    .firstOrError()
                    .flatMapObservable { editorService -> editorService.recipientsMapper() }
            }
            .observeOnMain()
            .subscribe { route(ChannelEditorRoute.ViewRecipients(it)) }
            .autoDispose(this)

        // The first recipient selection seeds the editor
        updateSelectedRecipientsRelay.take(1).subscribe {
            // The first list also reaches the skip(1) chain below, which drops it, so seeding
            // happens exactly once.
            hasSelectedRecipients = true
            channelEditorPreloadService.seedInitial(ChannelPostsBelnoTroSeed.Conversation(it))
        }.autoDispose(this)

        // Later recipient selections go to the existing editor service
        updateSelectedRecipientsRelay.skip(1).filter { hasSelectedRecipients }.switchMap { recipients ->
            editorServiceObservable
                .firstOrError()
                .flatMapObservable { editorService -> editorService.updateRecipientsMapper(recipients) }
        }
            .subscribe { }
            .autoDispose(this)

        // take(1) makes this fire on the first true only; hiding and showing the view again does
        // not request the initial route again.
        viewIsVisibleRelay
            .filter { it }
            .take(1)
            .subscribe {
                // Ask for the initial seed once the editor is first shown
                token.initialRoute()?.let { route(it) }
            }.autoDispose(this)
    }

    // Lifecycle
    override var softIMEPossiblyShown: Boolean
        get() = softIMEShownHintRelay.value!!
        set(value) = softIMEShownHintRelay.accept(value)

    override var viewIsVisible: Boolean
        get() = viewIsVisibleRelay.value!!
        set(value) = viewIsVisibleRelay.accept(value)

    /**
     * Back press handling is left entirely to the toolbar view model.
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
     * The analytics action is tracked on every tap, before the save check runs.
     */
    override fun closeTapped() {
        track(Action.ChannelEditorTappedCancel)
        tappedCancelActionRelay.accept(Unit)
    }

    /**
     * Only discards; this method sends no dismiss route, unlike the no-changes branch of the
     * cancel chain.
     */
    override fun confirmDiscard() {
        channelEditorPreloadService.discard()
    }

    /**
     * Every tap is tracked; the submit chain then saves and routes Dismiss.
     */
    override fun submitTapped() {
        track(Action.ChannelEditorTappedSaveSubmit)
        tappedSubmitActionRelay.accept(Unit)
    }
}
