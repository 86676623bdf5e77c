/*
 * Loads one moment from the server into the session database and shows it from there. Each refresh
 * calls the API. Then, in one transaction, it trims moment rows, saves the response and passes its
 * reactions to the comments service. The detail stream reads the database query, so the screen
 * follows database writes, not API results. Errors and working state go into a relay and an
 * activity indicator.
 */
package com.renlabex.education.android.data.service.moment

import child.data.Child
import com.renlabex.common.android.Database
import com.renlabex.common.android.data.api.entity.Moment
import com.renlabex.common.android.data.api.entity.MomentResponse
import com.renlabex.common.android.data.api.entity.childRow
import com.renlabex.common.android.data.api.entity.userRow
import com.renlabex.common.android.data.persistence.database.entity.MomentRowContext
import com.renlabex.common.android.data.persistence.database.entity.generateMomentSavable
import moment.data.MomentChild
import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToOne
import com.google.gson.Gson
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.service.feature.moment.entity.MomentDescriptor
import com.renlabex.common.android.data.service.media.MediaUploadService
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNoActivity
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.data.service.replayingShareForever
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.feature.moment.MomentsShowQueryInterface
import com.renlabex.education.android.data.service.moment.comments.MomentsShowCommentsServiceInternal
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import dagger.hilt.android.qualifiers.ApplicationContext
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.core.Single
import java.util.Date
import moment.data.MomentAccessTime
import timber.log.Timber

/**
 * A response's database structures come from its moment alone, built in the show row context.
 */
fun MomentResponse.databaseStructures(): MomentResponse.DatabaseStructures {
    return moment.showDatabaseStructures()
}

/**
 * Pairs the moment savable and its author's user row with a generator. Given a database, the
 * generator returns the unique child rows and one MomentChild link per listed child.
 */
fun Moment.showDatabaseStructures(): MomentResponse.DatabaseStructures {
    val generateMomentSavable = generateMomentSavable(MomentRowContext.Show, this)
    // The database argument is ignored; children come only from the moment. A null children list
    // yields two empty lists.
    val generateStructure = { _: Database ->
        val childSet = mutableSetOf<Child>()
        val momentChildList = mutableListOf<MomentChild>()

        children?.forEach { child ->
            childSet.add(child.childRow)

            // The set removes duplicate child rows, but links are added per entry, so a child
            // listed twice gives two links. The third field is left null.
            momentChildList.add(MomentChild(id, child.id(), null))
        }

        childSet.toList() to momentChildList
    }

    return MomentResponse.DatabaseStructures(generateMomentSavable, user.userRow, generateStructure)
}

class MomentsShowServiceImpl internal constructor(
    override val momentDescriptor: MomentDescriptor,
    private val sessionService: SessionService,
    override val commentsService: MomentsShowCommentsServiceInternal,
    @ApplicationContext context: Context,
    private val htmlParser: HtmlParser,
    private val gson: Gson,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), MomentsShowService {

    // Activity
    private val workingActivityIndicator = ActivityIndicator()

    // Error
    private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())

    // Refresh
    private val requestMomentRelay = PublishRelay.create<Unit>()

    // Session / Database
    private val sessionObservable = getActiveEducationSessionObservable(sessionService)

    /**
     * Takes the first session that has a database, then completes; if the session stream ends
     * without one, singleOrError fails. Each subscription reads the session stream anew.
     */
    internal val databaseSingle = sessionObservable
        .map { it.map { session -> session.database } }
        .filterNull()
        .take(1)
        .singleOrError()

    /**
     * Same pattern for the API client of the active session.
     */
    private val apiSingle = sessionObservable
        .map { it.map { session -> session.api } }
        .filterNull()
        .take(1)
        .singleOrError()

    /**
     * Unlike the two singles, this keeps following session changes and emits each new upload
     * service.
     */
    private val mediaUploadInternalServiceObservable = sessionObservable
        .filterNull()
        .map { it.uploadService }

    // Implementations
    override val errorObservable: Observable<Optional<DataError>> = errorRelay
    override val workingObservable = workingActivityIndicator.asObservable()
    override val mediaUploadServiceObservable = mediaUploadInternalServiceObservable
        .map { it as MediaUploadService }

    // Query
    override val momentDetailObservable = sessionObservable.filterNull()
        .switchMap { activeEducationSession ->
            MomentsShowQueryInterface.show(
                momentDescriptor = momentDescriptor,
                database = activeEducationSession.database,
                backgroundScheduler = backgroundScheduler,
                htmlParser = htmlParser,
                context = context,
                gson = gson,
            )
        }
        .replayingShareForever(this)

    /**
     * Order matters. The refresh pipeline is subscribed before refresh() fires, because a
     * PublishRelay drops values that have no subscriber. The access-time touch waits until
     * doesExist reports a row: the query observable re-emits on changes. So on a first visit, the
     * touch happens only after the refresh has saved the moment.
     */
    override fun onStart() {
        // Update MomentAccessTime for this moment
        databaseSingle
            .flatMap { activeEducationSession ->
                activeEducationSession.momentQueries
                    .doesExist(momentId = momentDescriptor.id)
                    .asObservable(backgroundScheduler)
                    .mapToOne()
                    .filter { it > 0 }
                    .take(1).singleOrError()
                    .map { activeEducationSession }
            }
            .flatMapCompletable { eductionSession ->
                Completable.fromAction {
                    // Touch runs in its own transaction, separate from the refresh save.
                    eductionSession.transaction {
                        eductionSession.momentAccessTimeQueries.touch(
                            MomentAccessTime(
                                momentId = momentDescriptor.id,
                                timestamp = Date(),
                            )
                        )
                    }
                }
            }
            .subscribe(
                {},
                {
                    // This failure is only logged; it never reaches errorRelay or the working
                    // indicator.
                    Timber.e(
                        it,
                        "Failed to update the moment access table for moment ${momentDescriptor.id}",
                    )
                }
            )
            .autoDispose(this)

        // Refresh Logic
        requestMomentRelay
            .filterNoActivity(workingActivityIndicator)
            .doOnNext { errorRelay.accept(Optional.empty()) }
            .switchMap {
                // Requests arriving while a load is active are dropped by filterNoActivity, and
                // the error is cleared before each attempt. The network call is subscribed and
                // observed on the background scheduler.
                apiSingle
                    .flatMap { api ->
                        api.moments
                            .showNew(
                                momentId = momentDescriptor.id,
                            )
                            .subscribeOn(backgroundScheduler)
                            .observeOn(backgroundScheduler)
                    }

                    .flatMap { momentResponse ->
                        databaseSingle.map { Pair(it, momentResponse) }
                    }

                    .flatMap { (activeEducationSession, momentResponse) ->
                        Single.create<Unit> { emitter ->
                            try {
                                // Built inside the try, so a conversion failure becomes an error
                                // of this Single and goes to errorRelay.
                                val databaseStructures = momentResponse.databaseStructures()
                                // Trim, save and reactions run in one transaction, so the detail
                                // query sees them change together. A throw inside rolls all three
                                // back.
                                activeEducationSession.transaction {
                                    activeEducationSession.momentQueries.trim()
                                    databaseStructures.save(activeEducationSession)
                                    commentsService.accept(
                                        reaction = momentResponse.moment.reactions,
                                        database = activeEducationSession
                                    )
                                }
                                // Checking isDisposed avoids emitting to a subscriber that
                                // switchMap or autoDispose has already dropped.
                                if (!emitter.isDisposed) emitter.onSuccess(Unit)
                            } catch (throwable: Throwable) {
                                if (!emitter.isDisposed) emitter.onError(throwable)
                            }
                        }
                            .subscribeOn(backgroundScheduler)
                    }
                    .toObservable()

                    .trackActivity(workingActivityIndicator)
                    .catchDataErrorOptionalInto(errorRelay)
            }
            .subscribe()
            .autoDispose(this)

        // On Start - Refresh
        refresh()

        // Comments
        commentsService.start()
    }

    /**
     * Stops comments and clears the error, so a later start does not show a stale one.
     */
    override fun onStop() {
        commentsService.stop()
        errorRelay.accept(Optional.empty())
    }

    /**
     * Only emits a request: nothing happens before onStart has subscribed the pipeline, and the
     * request is dropped while a load is active.
     */
    override fun refresh() {
        requestMomentRelay.accept(Unit)
    }
}
