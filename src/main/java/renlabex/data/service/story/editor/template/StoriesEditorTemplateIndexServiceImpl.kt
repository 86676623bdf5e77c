/*
 * Lists the story templates a centre offers, filtered by a search string. One stream in onStart
 * reads cached template rows from the session database, using a full-text search when a filter is
 * set. It keeps only templates that can create a story and publishes them into
 * availableTemplatesRelay, from which the diff, count and preview streams derive. A second stream,
 * run at start and on each refresh, fetches the centre's templates from the API and rewrites the
 * cached rows in one transaction, which the first stream's query then picks up. onStop resets the
 * list, the error and the filter.
 */
package renlabex.data.service.story.editor.template

import story.data.StoryTemplate
import renlabex.data.api.entity.StoryTemplate as ApiStoryTemplate
import renlabex.data.service.feature.centre.CentreDescriptor
import renlabex.utility.extension.simpleHtmlEscapedName
import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import story.data.IndexAtCentre
import story.data.SearchInCentre
import renlabex.data.html.HtmlParser
import renlabex.data.service.DataError
import renlabex.data.service.FeatureScopedService
import renlabex.data.service.ServiceValues
import renlabex.data.service.autoDispose
import renlabex.data.service.story.editor.entity.templates.ConcreteStoryTemplatePreview
import renlabex.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import renlabex.data.service.story.editor.entity.templates.StoryTemplatePreview
import renlabex.data.session.SessionService
import renlabex.data.session.activeEducationSessionObservable
import renlabex.utility.diff.DiffedResult
import renlabex.utility.extension.fts5FuzzyQueryPattern
import renlabex.utility.extension.rx.ActivityIndicator
import renlabex.utility.extension.rx.catchDataErrorOptionalInto
import renlabex.utility.extension.rx.filterNull
import renlabex.utility.extension.rx.mapToListAdapted
import renlabex.utility.extension.rx.retryOnNetworkError
import renlabex.utility.extension.rx.scanDiffDescriptors
import renlabex.utility.extension.rx.trackActivity
import renlabex.utility.extension.toOptional

/**
 * A template is offered only when its type allows story creation and it is active.
 */
internal val StoryTemplate.canCreateStory: Boolean
    get() {
        return type.supportsStoryCreation
            && is_active
    }

/**
 * Maps an API template to a row for this centre. A null name becomes an empty string; otherwise
 * the name is HTML-escaped and trimmed. insertionIndex records the template's position in the
 * response.
 */
internal fun ApiStoryTemplate.templateRow(
    centreDescriptor: CentreDescriptor,
    insertionIndex: Long
): StoryTemplate {
    return StoryTemplate(
        id = id,
        centre_id = centreDescriptor.id,
        name = templateName?.simpleHtmlEscapedName?.trim() ?: "",
        type = templateType,
        snapshot_medium = snapshotMedium,
        is_active = isActive,
        insertion_index = insertionIndex
    )
}

class StoriesEditorTemplateIndexServiceImpl(
  private val context: Context,
  private val centreDescriptor: CentreDescriptor,
  sessionService: SessionService,
  private val htmlParser: HtmlParser,
  private val backgroundScheduler: Scheduler
) : FeatureScopedService(),
  StoriesEditorTemplateIndexService {

  /**
   * Starts as empty text, so filter always has a value, and an empty filter means no search.
   */
  private val filterStringRelay: BehaviorRelay<String> = BehaviorRelay.createDefault("")
  private val availableTemplatesRelay: BehaviorRelay<ServiceValues<StoryTemplateDescriptor, StoryTemplatePreview>> =
    BehaviorRelay.createDefault(ServiceValues.empty())
  private val errorRelay: BehaviorRelay<Optional<DataError>> = BehaviorRelay.createDefault(Optional.empty())
  private val workingIndicator = ActivityIndicator()

  override val filteringContentObservable: Observable<Boolean> =
    filterStringRelay
      .map { it.isNotEmpty() }
      .distinctUntilChanged()

  override val filter: String
    get() = filterStringRelay.value!!
  /**
   * A null filter is stored as empty text, which clears the search.
   */
  override fun setFilter(filter: String?) = filterStringRelay.accept(filter.orEmpty())

  override val workingObservable: Observable<Boolean> = workingIndicator.asObservable()

  override val errorObservable: Observable<Optional<DataError>> = errorRelay.distinctUntilChanged()

  override val templatesObservable: Observable<DiffedResult<StoryTemplateDescriptor>> =
    availableTemplatesRelay.scanDiffDescriptors()

  override val itemCountObservable: Observable<Int> =
    availableTemplatesRelay
      .map(ServiceValues<*, *>::count)
      .distinctUntilChanged()

  /**
   * Emits the preview for this descriptor from each published list and skips lists without it;
   * repeated equal previews are not suppressed.
   */
  override fun templatePreviewObservable(
    descriptor: StoryTemplateDescriptor
  ): Observable<StoryTemplatePreview> = availableTemplatesRelay
    .map { it.map[descriptor].toOptional() }
    .filterNull()

  private val sessionObservable = sessionService.activeEducationSessionObservable

  override fun onStart() {
    sessionObservable
      .filterNull()
      .map { it.database }
      .switchMap { database ->
        filterStringRelay
          .map { it.fts5FuzzyQueryPattern }
          .distinctUntilChanged()
          .map { database to it }
      }
      .switchMap { (database, search) ->
        if (search.isEmpty()) {
          // An empty pattern lists all cached templates of the centre. A query error completes the
          // inner stream, leaving the last published list in place until the filter or database
          // changes.
          database.storyTemplateQueries
            .indexAtCentre(centre_id = centreDescriptor.id)
            .asObservable(backgroundScheduler)
            .mapToListAdapted<IndexAtCentre, StoryTemplate>()
            .onErrorResumeNext { _: Throwable -> Observable.empty() }
        } else {
          // A non-empty pattern goes through the full-text search query for the same centre.
          database.storyTemplateQueries
            .searchInCentre(filter = search, centre_id = centreDescriptor.id)
            .asObservable(backgroundScheduler)
            .mapToListAdapted<SearchInCentre, StoryTemplate>()
            .onErrorResumeNext { _: Throwable -> Observable.empty() }
        }
      }
      .map { list ->
        list
          .filter { it.canCreateStory }
          .map { ConcreteStoryTemplatePreview(it, htmlParser, context) }
          .let {
            // Keys each preview by its template descriptor.
            ServiceValues<StoryTemplateDescriptor, StoryTemplatePreview>(
              it,
              StoryTemplatePreview::storyTemplateDescriptor
            )
          }
      }
      .subscribe(availableTemplatesRelay)
      .autoDispose(this)

    // Fetch the centre's templates from the API and replace the cached rows
    refreshRequestedRelay
      .switchMap { sessionObservable.take(1).filterNull() }
      .doOnNext { errorRelay.accept(Optional.empty()) }
      .switchMap { session ->
        session.api.centres
          .storyTemplatesIndex(id = centreDescriptor.id)
          .subscribeOn(backgroundScheduler)
          .observeOn(backgroundScheduler)
          .map { response ->
            session.database.transaction {
              // Prepares this centre's rows, inserts each fetched template with its response
              // position as its index, then trims, all in one transaction so the read stream sees
              // a single change.
              session.database.storyTemplateQueries
                .prepareForInsertion(centre_id = centreDescriptor.id)

              response.storyTemplates.forEachIndexed { index, template ->
                template
                  .templateRow(centreDescriptor, index.toLong())
                  .let(session.database.storyTemplateQueries::insert)
              }

              session.database.storyTemplateQueries.trim()
            }
          }
          .retryOnNetworkError()
          .trackActivity(workingIndicator)
          .catchDataErrorOptionalInto(errorRelay)
      }
      .subscribe()
      .autoDispose(this)

    // Triggers the first fetch; the refresh subscription above already exists, so this event is
    // not lost.
    refresh()
  }

  /**
   * Resets the published list, the error and the filter to their initial values for the next
   * start.
   */
  override fun onStop() {
    availableTemplatesRelay.accept(ServiceValues.empty())
    errorRelay.accept(Optional.empty())
    filterStringRelay.accept("")
  }

  override fun refresh() {
    refreshRequestedRelay.accept(Unit)
  }

  /**
   * Initialised with the object, so it exists before onStart runs even though it is declared last.
   */
  private val refreshRequestedRelay: PublishRelay<Unit> = PublishRelay.create()
}
