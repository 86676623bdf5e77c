/*
 * Keeps a local table of draft story contributees in step with the server and publishes it as
 * educator filter options, together with the currently selected educator filter. Calling refresh
 * pushes into a request relay, which onStart wires to fetch contributees from the session's API.
 * Each response replaces the table inside one transaction, and data errors go into an error relay
 * that is logged. A second chain watches the table query and republishes its rows as ServiceValues
 * keyed by user descriptor. These feed the diffed options stream and per-descriptor lookups, and
 * onStop clears the error and options state.
 */
package renlabex.data.service.storieseducator.previewindex

import android.content.Context
import app.cash.sqldelight.rx3.toObservable
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import renlabex.data.UserDescriptor
import renlabex.data.api.entity.draftContributeeRow
import renlabex.data.html.HtmlParser
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.storieseducator.ConcreteEducatorPreview
import renlabex.data.service.storieseducator.ConcreteStoriesEducatorPreview
import renlabex.data.service.user.ConcreteContributorPreviewRow
import renlabex.data.service.user.ConcreteContributorUserPreview
import renlabex.data.service.user.UserPreview
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.retryOnNetworkError
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap
import teacher.data.All
import timber.log.Timber

class StoriesPreviewIndexEducatorServiceImpl(private val context: Context,
                                             sessionService: SessionService,
                                             private val htmlParser: HtmlParser,
                                             val backgroundScheduler: Scheduler) :
        FeatureScopedService(), StoriesPreviewIndexEducatorService {

    /**
     * Starts holding an empty Optional, so the filteredEducator getter's !! always finds a value;
     * it holds one selected educator or none.
     */
    private val filteredEducatorRelay = BehaviorRelay.createDefault(Optional.empty<UserDescriptor>())
    private val educatorsFilterOptionsRelay = BehaviorRelay.createDefault(ServiceValues.empty<UserDescriptor, UserPreview>())
    private val requestFirstPageRelay = PublishRelay.create<Unit>()
    private val firstPageErrorRelay = BehaviorRelay.createDefault(Optional.empty<DataError>())
    private val sessionObservable = sessionService.activeEducationSessionObservable
    /**
     * Each built preview receives the selection as a list of zero or one descriptor, so an empty
     * Optional becomes emptyList() and a set educator becomes a one-element list.
     */
    private val educatorCreatorClosure: (ConcreteEducatorPreview) -> ConcreteStoriesEducatorPreview = { educatorPreview ->
        ConcreteStoriesEducatorPreview.from(
                educator = educatorPreview,
                context = context,
                htmlParser = htmlParser,
                selectedEducatorObservable = filteredEducatorRelay
                        .map { it.unwrap()?.let { descriptor -> listOf(descriptor) } ?: emptyList() }
        )
    }

    override val filteredEducatorObservable: Observable<Optional<UserDescriptor>>
        get() = filteredEducatorRelay

    override val educatorFilterOptionsObservable: Observable<DiffedResult<UserDescriptor>> =
            educatorsFilterOptionsRelay.scanDiffDescriptors()

    /**
     * Assigning null clears the filter, because toOptional turns it into an empty Optional.
     */
    override var filteredEducator: UserDescriptor?
        get() = filteredEducatorRelay.value!!.unwrap()
        set(value) = filteredEducatorRelay.accept(value.toOptional())

    override fun onStart() {
        // take(1) binds these chains to the first non-null session's database and API, so a later
        // session is not picked up until the next onStart.
        val databaseObservable = sessionObservable.filterNull().map { it.database }.take(1L)
        val apiObservable = sessionObservable.filterNull().map { it.api }.take(1L)


        // switchMap drops an in-flight fetch when refresh fires again, so only the latest
        // request's response is written.
        requestFirstPageRelay.switchMap {
            apiObservable.switchMap { api ->
            api.draftStoryContributees
                    .contributees()
                    .subscribeOn(backgroundScheduler)
                    .observeOn(backgroundScheduler)
        }.flatMap { response ->
            databaseObservable.map { database ->
                database to response
            }
        }.map { (database, response) ->
            database.transaction {
                // Deleting before inserting inside one transaction makes the table a full
                // replacement of the latest response rather than a merge.
                database.draftStoryContributeesQueries.deleteAll()
                response.users.forEach { contributee ->
                    database.draftStoryContributeesQueries.insert(contributee.draftContributeeRow)
                }
            }
        }
                .retryOnNetworkError()
                .catchDataErrorOptionalInto(errorAction = firstPageErrorRelay)
        }
                .subscribe()
                .autoDispose(this)

        // Errors are only logged here; the last one stays in the relay until onStop resets it.
        firstPageErrorRelay.filterNull().subscribe { error ->
            Timber.e("Unexpected stories educator error $error")
        }.autoDispose(this)


        // The query observable re-emits on every change to the table, so the options follow each
        // completed fetch without further wiring.
        databaseObservable.switchMap { database ->
            database.draftStoryContributeesQueries.all()
                    .toObservable(backgroundScheduler)
                    .mapToListAdapted<All, ConcreteContributorPreviewRow>()
                    .map { rows ->
                        rows.map { ConcreteContributorUserPreview(concreteEducatorContributorPreviewRow = it) }
                    }
        }.map {
            // Entries are keyed by userDescriptor, which is the map that educatorPreviewObservable
            // looks up.
            ServiceValues<UserDescriptor, UserPreview>(it) { educatorPreview ->
                educatorPreview.userDescriptor()
            }
        }.subscribe(educatorsFilterOptionsRelay)
                .autoDispose(this)

    }

    override fun onStop() {
        // Resetting these behavior relays stops a later start from replaying a stale error or
        // stale options to new subscribers.
        firstPageErrorRelay.accept(Optional.empty())
        educatorsFilterOptionsRelay.accept(ServiceValues.empty())
    }

    /**
     * filterNull skips emissions where the descriptor is absent, so a subscriber waits until that
     * educator appears in the options instead of receiving null.
     */
    override fun educatorPreviewObservable(descriptor: UserDescriptor): Observable<UserPreview> {
        return educatorsFilterOptionsRelay.map { educatorPreviews ->
            educatorPreviews.map[descriptor].toOptional()
        }.filterNull()
    }

    /**
     * The publish relay keeps no value, so a call made before onStart subscribes to it is lost.
     */
    override fun refresh() {
        requestFirstPageRelay.accept(Unit)
    }
}
