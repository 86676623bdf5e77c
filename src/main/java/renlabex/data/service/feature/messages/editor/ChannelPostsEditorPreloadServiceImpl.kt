/*
 * Builds an editor service as soon as it is constructed and keeps the latest one for any
 * subscriber. Each current-user emission becomes a post descriptor and then a new editor service
 * through the factory. seedInitial waits until that editor's four property streams have all
 * emitted, then applies the seed once. discard ends both the preload and any pending seeding.
 */
package renlabex.data.service.feature.messages.editor

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Function4
import renlabex.data.service.feature.messages.editor.entity.CreateChannelPostDescriptor
import renlabex.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import renlabex.data.session.SessionService

internal class ChannelPostsEditorPreloadServiceImpl(
    private val type: ChannelPostEditorType,
    private val channelPostsEditorServiceFactory: ChannelPostsEditorService.Factory,
    private val sessionService: SessionService,
    private val backgroundScheduler: Scheduler
) : ChannelPostsEditorPreloadService {

    // Replayed so every subscriber shares the same editor service instance.
    private val solution = sessionService.currentUser.flatMap { user ->
        val descriptorObservable = when (type) {
            is ChannelPostEditorType.Create -> {
                // For a new post the creator is the current session user, so a user change yields
                // a descriptor with a different creatorId.
                val editorPostDescriptor = CreateChannelPostDescriptor(
                    type = type.editorPostType,
                    postedAt = type.postedAt,
                    creatorId = user.session.id.value,
                    channelId = type.channelId
                )
                Observable.just<BelnoTroPostDescriptor>(editorPostDescriptor)
            }
            is ChannelPostEditorType.Edit -> Observable.just<BelnoTroPostDescriptor>(type.editorPostDescriptor)
        }

        descriptorObservable.map { descriptor ->
            channelPostsEditorServiceFactory.create(belnoTroPostDescriptor = descriptor)
        }
    }.replay(1)

    private val connection: Disposable

    private val seedDisposables = CompositeDisposable()

    init {
        // This runs after solution's initializer because init comes later in the class, and
        // connecting here starts the currentUser subscription before anyone subscribes.
        connection = solution.connect()
    }

    override fun seedInitial(seed: ChannelPostsBelnoTroSeed) {
        // Each call adds one more subscription. After discard, the disposed CompositeDisposable
        // disposes newly added subscriptions at once, so late seeds do nothing.
        seedDisposables.add(editorServiceObservable.flatMap { editorService ->
            Observable.combineLatest(
                editorService.settingsService.properties,
                editorService.detailService.properties,
                editorService.contentService.bodyProperties,
                editorService.contentService.mediaProperties,
                Function4<Any, Any, Any, Any, Any> { _, _, _, _ ->
                })
                .take(1)
                .flatMap {
                    // The seed receives the four sub-services as mutators. Its results and errors
                    // are dropped by the empty subscribe callbacks.
                    seed.seedInstance(
                        settingsMutator = editorService.settingsService,
                        detailMutator = editorService.detailService,
                        contentMutator = editorService.contentService,
                        mediaMutator = editorService.mediaService
                    )
                }
        }.subscribe({ }, { }))
    }

    override fun discard() {
        // Disposing the connection stops the currentUser subscription, so no further editor
        // services are built.
        connection.dispose()
        seedDisposables.dispose()
    }

    override val editorServiceObservable: Observable<ChannelPostsEditorService>
        get() = solution

    /**
     * No work happens here, because preloading has already begun in init.
     */
    override fun onStart() = Unit
}
