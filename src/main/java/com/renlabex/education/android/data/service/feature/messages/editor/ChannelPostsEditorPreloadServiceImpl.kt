/*
 * Prepares the channel-post editor service ahead of use, choosing the path by editor type. For
 * replies and edits, start fetches the raw post on the background scheduler, pairs it with the
 * established session's identifier, builds a resolved descriptor and stores a new editor service;
 * for a new post nothing is fetched and seedInitial builds the service from seed data. The two
 * createBelnoTroPostDescriptor overloads each reject the type that needs the other input, and
 * discard stops the fetch and drops the stored service.
 */
package com.renlabex.education.android.data.service.feature.messages.editor

import com.renlabex.common.android.data.session.SessionService
import com.renlabex.education.android.data.service.feature.messages.editor.entity.BelnoTroPostDescriptor
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.subjects.PublishSubject

internal class ChannelPostsEditorPreloadServiceImpl(
        private val channelPostsEditorType: ChannelPostsEditorType,
        private val channelPostsEditorServiceFactory: ChannelPostsEditorService.Factory,
        private val sessionService: SessionService,
        private val backgroundScheduler: Scheduler
) : ChannelPostsEditorPreloadService {

    /**
     * Written by start's success path or by seedInitial, whichever runs last, and cleared by
     * discard.
     */
    private var channelPostsEditorService: ChannelPostsEditorService? = null

    override fun start() {
        fetchRawChannelPostSubscription = when (channelPostsEditorType) {
            is CreateChannelPostInChannel -> null
            is CreateResponseToUserPostInChannel -> fetchRawChannelPostSingle(channelPostsEditorType.userPostDescriptor.rawPostId)
            is EditUserPostInChannel -> fetchRawChannelPostSingle(channelPostsEditorType.userPostDescriptor.rawPostId)
        }?.map { rawChannelPost ->
            (sessionService.sessionObservable.blockingFirstNotNull() as? Session.Established)?.sessionIdentifier to rawChannelPost
        }?.doOnSuccess { (sessionIdentifier, rawChannelPost) ->
            createBelnoTroPostDescriptor(sessionIdentifier!!, rawChannelPost).let { descriptor ->
                channelPostsEditorService = channelPostsEditorServiceFactory.create(descriptor)
            }
        }?.subscribeOn(backgroundScheduler)?.subscribe({ }, { })
    }

    override fun stop() {
        fetchRawChannelPostSubscription = fetchRawChannelPostSubscription.discardSubscription()
    }

    override fun discard() {
        stop()
        channelPostsEditorService = null
    }

    override fun seedInitial(seed: ChannelPostsBelnoTroSeed) {
        // Only acts when the editor type reports that this seed's channel needs a create-post
        // flow; otherwise the call does nothing. The !! throws if there is no current session
        // identifier, and for EditUserPostInChannel the seed overload throws if this check passes.
        if (channelPostsEditorType.shouldPerformCreatePostInChannel(seed.channelDescriptor)) {
            val sessionIdentifier = sessionService.getCurrentSessionIdentifier()!!
            val descriptor = createBelnoTroPostDescriptor(sessionIdentifier, seed)

            channelPostsEditorService = channelPostsEditorServiceFactory.create(descriptor)
        }
    }

    /**
     * Built on first access: pairs without a session identifier are dropped, each remaining pair
     * becomes a resolved descriptor and a new editor service, and replay(1).refCount() shares the
     * latest service among concurrent subscribers, disconnecting from the subject when the last
     * one leaves.
     */
    override val editorServiceObservable: Observable<ChannelPostsEditorService> by lazy {
        fetchRawChannelPostSubject
                .filter { pair -> pair.first != null }
                .map { pair ->
                    pair
                            .let { Pair(it.first!!, it.second) }
                            .let { (sessionIdentifier, rawChannelPost) ->
                                createBelnoTroPostDescriptor(sessionIdentifier, rawChannelPost)
                            }
                }
                .map { descriptor -> channelPostsEditorServiceFactory.create(descriptor) }
                .replay(1)
                .refCount()
    }

    private var fetchRawChannelPostSubscription: Disposable? = null

    /**
     * A PublishSubject keeps no value, so a pair emitted before editorServiceObservable is
     * connected never reaches it.
     */
    private val fetchRawChannelPostSubject = PublishSubject.create<Pair<SessionIdentifier?, RawChannelPost>>()

    private fun fetchRawChannelPostSingle(rawPostId: String): Single<RawChannelPost> {
        val channelRawPostIdParam = RawChannelPostIdParam(rawPostId)

        // The response is reduced to its first raw post via firstRawChannelPostIfPresentOrThrow;
        // any error thrown there fails the Single.
        return IndexChannelPostRequest(channelRawPostIdParam).networkSingle()
                .map { indexChannelPostResponse -> indexChannelPostResponse.firstRawChannelPostIfPresentOrThrow }
    }

    private fun createBelnoTroPostDescriptor(sessionIdentifier: SessionIdentifier, seed: ChannelPostsBelnoTroSeed): BelnoTroPostDescriptor {
        return when (channelPostsEditorType) {
            is CreateChannelPostInChannel -> EditorCreateChannelPostInChannelResolvedDescriptor(
                    channelPostsEditorType.withResolvedChannelSeed(seed),
                    sessionIdentifier
            )
            is CreateResponseToUserPostInChannel -> EditorUserPostInChannelResolvedDescriptor.Create(
                    channelPostsEditorType.withResolvedChannelSeed(seed),
                    sessionIdentifier
            )
            is EditUserPostInChannel -> throw IllegalStateException("Provide RawChannelPost instead of seed")
        }
    }

    private fun createBelnoTroPostDescriptor(sessionIdentifier: SessionIdentifier, rawChannelPost: RawChannelPost): BelnoTroPostDescriptor {
        return when (channelPostsEditorType) {
            is CreateChannelPostInChannel -> throw IllegalStateException("Provide seed instead of RawChannelPost")
            is CreateResponseToUserPostInChannel -> EditorUserPostInChannelResolvedDescriptor.Resolved(
                    channelPostsEditorType.withRawChannelPost(rawChannelPost),
                    sessionIdentifier
            )
            is EditUserPostInChannel -> EditorUserPostInChannelResolvedDescriptor.Resolved(
                    channelPostsEditorType.withRawChannelPost(rawChannelPost),
                    sessionIdentifier
            )
        }
    }
}
