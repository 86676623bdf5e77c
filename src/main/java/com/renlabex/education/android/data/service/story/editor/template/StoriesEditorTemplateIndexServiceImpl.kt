/*
 * Keeps a local database index of a centre's story templates in step with the server and serves it
 * with a filter. onStart wires two pipelines. One reruns a local query whenever the session or
 * filter changes and publishes the creatable templates into availableTemplatesRelay. The other
 * fetches the templates on each refresh request and rewrites the local rows, which the first
 * pipeline then picks up. Every public stream derives from the relays, and onStop resets the
 * relays to their empty defaults.
 */
package com.renlabex.education.android.data.service.story.editor.template

import com.renlabex.common.android.data.service.feature.centre.CentreDescriptor
import com.renlabex.common.android.data.util.simpleHtmlEscapedName
import story.data.StoryTemplate
import android.content.Context
import app.cash.sqldelight.Query
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.google.gson.Gson
import com.jakewharton.rxrelay3.BehaviorRelay
import com.jakewharton.rxrelay3.PublishRelay
import com.renlabex.common.android.data.service.DataError
import com.renlabex.common.android.data.service.FeatureScopedService
import com.renlabex.common.android.data.service.autoDispose
import com.renlabex.common.android.data.session.SessionService
import com.renlabex.common.android.data.util.fts5FuzzyQueryPattern
import com.renlabex.common.android.model.ServiceValues
import com.renlabex.common.android.utility.Optional
import com.renlabex.common.android.utility.extension.rx.ActivityIndicator
import com.renlabex.common.android.utility.extension.rx.catchDataErrorOptionalInto
import com.renlabex.common.android.utility.extension.rx.filterNull
import com.renlabex.common.android.utility.extension.rx.retryOnNetworkError
import com.renlabex.common.android.utility.extension.rx.scanDiffDescriptors
import com.renlabex.common.android.utility.extension.rx.trackActivity
import com.renlabex.common.android.utility.extension.toOptional
import com.renlabex.education.android.data.html.HtmlParser
import com.renlabex.education.android.data.service.story.editor.entity.templates.ConcreteStoryTemplatePreview
import com.renlabex.education.android.data.service.story.editor.entity.templates.StoryTemplateDescriptor
import com.renlabex.education.android.data.service.story.editor.entity.templates.StoryTemplatePreview
import com.renlabex.education.android.data.session.getActiveEducationSessionObservable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType
import story.data.IndexAtCentre
import story.data.SearchInCentre

/**
 * A template is offered only if its type supports story creation and it is active; onStart drops
 * every other row before building previews.
 */
internal val story.data.StoryTemplate.canCreateStory: Boolean
  get() = type.supportsStoryCreation && is_active

/**
 * Maps an API template to a database row for the given centre. A null name becomes an empty
 * string, and insertionIndex records the template's position in the server response.
 */
internal fun com.renlabex.common.android.data.api.entity.StoryTemplate.templateRow(centreDescriptor: CentreDescriptor, insertionIndex: Long) =
  story.data.StoryTemplate(
    id,
    centreDescriptor.id,
    this.templateName?.simpleHtmlEscapedName?.trim() ?: "",
    this.templateType,
    this.snapshotMedium,
    this.isActive,
    insertionIndex
  )

class StoriesEditorTemplateIndexServiceImpl(
    internal val context: Context,
    internal val centreDescriptor: CentreDescriptor,
    sessionService: SessionService,
    internal val htmlParser: HtmlParser,
    private val backgroundScheduler: Scheduler,
) : FeatureScopedService(), StoriesEditorTemplateIndexService {
	private val filterStringRelay = BehaviorRelay.createDefault("")
	// Holds the latest previews keyed by descriptor; the list, count and per-template streams are
	// all derived from it.
	private val availableTemplatesRelay = BehaviorRelay.createDefault<ServiceValues<StoryTemplateDescriptor, StoryTemplatePreview>>(ServiceValues.empty())
	private val errorRelay = BehaviorRelay.createDefault<Optional<DataError>>(Optional.empty())
	private val workingIndicator = ActivityIndicator()
	// As a PublishRelay it drops any request made while nothing is subscribed.
	private val refreshRequestedRelay = PublishRelay.create<Unit>()

	private val sessionObservable = sessionService.getActiveEducationSessionObservable()

	override val workingObservable = workingIndicator.asObservable()
	override val errorObservable = errorRelay.distinctUntilChanged()
	override val filteringContentObservable = filterStringRelay.map { it.isNotEmpty() }.distinctUntilChanged()
	override val templatesObservable = availableTemplatesRelay.scanDiffDescriptors()
	override val itemCountObservable = availableTemplatesRelay.map { it.count() }.distinctUntilChanged()

	override var filter: String
		get() = filterStringRelay.value!!
		set(value) = filterStringRelay.accept(value)

	// Builds StoryTemplate rows from the query's rows by matching each StoryTemplate constructor
	// parameter to the range of query columns that populate it; query errors end in an empty stream.
	@OptIn(ExperimentalStdlibApi::class)
	@Suppress("UNCHECKED_CAST")
	private fun <T : Any> queryTemplates(query: Query<T>, inClass: KClass<T>, gson: Gson? = null): Observable<List<StoryTemplate>> {
		// The input class's primary constructor gives the column order. Its properties are looked
		// up by the same names to read each column's value.
		val primaryConstructor = inClass.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${inClass.simpleName}")
		val parameterNames = primaryConstructor.parameters.mapNotNull { it.name }
		val memberLookup = inClass.memberProperties.associateBy { it.name }
		val outClass = StoryTemplate::class
		val outClassConstructor = outClass.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
		val outClassConstructorParams = outClassConstructor.parameters
		// String or Number rows hold a single column, so the row value goes straight into the
		// StoryTemplate constructor.
		val decoder: (T) -> Any? = when {
			inClass.isSubclassOf(String::class) || inClass.isSubclassOf(Number::class) -> {
				{ value: T -> outClassConstructor.call(value) }
			}
			else -> {
				// Gives each StoryTemplate constructor parameter, in order, a contiguous range of
				// input columns that starts just after the previous range. A parameter whose class
				// is a subclass of the column's class takes one column, as does a Collection read
				// from JSON. Any other class takes as many columns as its own constructor has
				// parameters, at least one. For example, a nested class with three parameters that
				// starts at column 4 takes 4 until 7.
				var rollingIndexSum = -1
				val outPropertyPopulationMap = outClassConstructor.parameters.map { outParam ->
					val outClass = outParam.type.classifier as KClass<*>
					rollingIndexSum += 1
					val indexStart = rollingIndexSum
					val inPropertyClass = primaryConstructor.parameters[indexStart].type.classifier as KClass<*>
					val indices = if (outClass.isSubclassOf(inPropertyClass)) {
						indexStart..indexStart
					} else if (outClass.isSubclassOf(Collection::class)) {
						if (gson == null) throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
						indexStart..indexStart
					} else {
						val innerParams = (outClass.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")).parameters
						indexStart until indexStart + maxOf(innerParams.size, 1)
					}
					rollingIndexSum = indices.last
					indices
				}
				// The ranges must end exactly on the last input column. With seven columns mapped
				// one to one, the last range is 6..6, which equals size 7 minus 1. Leftover or
				// missing columns fail here, once per call rather than per row.
				if (primaryConstructor.parameters.size - 1 != outPropertyPopulationMap.last().last) {
					throw IllegalArgumentException("inClass(${inClass.simpleName}) doesn't match outClass(${outClass.simpleName}) ranges")
				}
				{ result: T ->
					val context = result
					// For each row, every output parameter reads its columns through the input
					// class's properties, found by constructor-parameter name, and then builds its
					// argument from them.
					val outValues = outPropertyPopulationMap.mapIndexed { index, range ->
						val outParam = outClassConstructorParams[index]
						val outClass = outParam.type.classifier as KClass<*>
						val innerValues = range.map { index ->
							val member = parameterNames[index]
							(memberLookup[member] ?: throw IllegalArgumentException("Failed to find member $member at index $index in class $inClass")).get(context)
						}
						try {
							// A single value that is null, or that is already an instance of the
							// target class, passes through unchanged: the safe call yields null,
							// and null is not false.
							if (innerValues.size == 1 && innerValues.first()?.let { it::class.isSubclassOf(outClass) } != false) {
								return@mapIndexed innerValues.first()
							} else if (outClass.isSubclassOf(Number::class)) {
								innerValues.first()
							} else if (innerValues.size == 1 && outClass.isSubclassOf(Collection::class)) {
								// A single column feeding a Collection is parsed as JSON using the
								// parameter's full generic type.
								requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }
									.fromJson<Any?>(innerValues.first() as String, outParam.type.javaType)
							} else {
								val outClassConstructor = outClass.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
								outClassConstructor.call(*innerValues.toTypedArray())
							}
						} catch (t: Throwable) {
							if (outParam.isOptional) {
								throw NullPointerException("null cannot be cast to non-null type story.data.StoryTemplate")
							} else throw t
						}
					}
					outClassConstructor.call(*outValues.toTypedArray())
				}
			}
		}

		// The query re-emits whenever its tables change. Any error ends the stream without
		// emitting, so the last published list stays until the session or filter changes.
		return query.asObservable(backgroundScheduler)
			.mapToList()
			.map { values -> values.map(decoder) as List<StoryTemplate> }
			.onErrorResumeNext { Observable.empty() }
	}

	override fun onStart() {
		// Restarts the query when the active session's database or the filter changes.
		// distinctUntilChanged on the FTS pattern skips a requery when different text yields the
		// same pattern.
		sessionObservable
			.filterNull()
			.map { it.database }
			.switchMap { database ->
				filterStringRelay
					.map(String::fts5FuzzyQueryPattern)
					.distinctUntilChanged()
					.map { database to it }
			}
			.switchMap { (database, filter) ->
				if (filter.isEmpty()) {
					// An empty pattern reads the whole centre index; any other pattern goes
					// through the search query.
					queryTemplates(
						database.storyTemplateQueries.indexAtCentre(centreDescriptor.id),
						IndexAtCentre::class
					)
				} else {
					queryTemplates(
						database.storyTemplateQueries.searchInCentre(filter, centreDescriptor.id),
						SearchInCentre::class
					)
				}
			}
			.map { result ->
				ServiceValues<StoryTemplateDescriptor, StoryTemplatePreview>(
					result
						.filter { it.canCreateStory }
						.map { ConcreteStoryTemplatePreview(it, htmlParser, context) },
					StoryTemplatePreview::storyTemplateDescriptor
				)
			}
			.subscribe(availableTemplatesRelay)
			.autoDispose(this)

		// Each refresh takes the current session once and is skipped if there is none. A newer
		// refresh cancels an in-flight one through switchMap, and the error is cleared before the
		// request starts.
		refreshRequestedRelay
			.switchMap { sessionObservable.take(1).filterNull() }
			.doOnNext { errorRelay.accept(Optional.empty()) }
			.switchMap { session ->
				session.api.centres.storyTemplatesIndex(centreDescriptor.id)
					.subscribeOn(backgroundScheduler)
					.observeOn(backgroundScheduler)
					.map { response ->
						session.database.transaction {
							// Preparing, inserting and trimming all run inside one transaction, so
							// the index query sees the finished rewrite rather than a partial one.
							session.database.storyTemplateQueries.prepareForInsertion(centreDescriptor.id)
							response.storyTemplates.forEachIndexed { index, template ->
								// Each row keeps its position in the response
								session.database.storyTemplateQueries.insert(template.templateRow(centreDescriptor, index))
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

		// Refresh is requested only after both subscriptions exist; otherwise the PublishRelay
		// would drop it.
		refresh()
	}

	// Resets the relays, so a later start begins with no templates and no error, and its query
	// runs unfiltered.
	override fun onStop() {
		availableTemplatesRelay.accept(ServiceValues.empty())
		errorRelay.accept(Optional.empty())
		filterStringRelay.accept("")
	}

	// Looks the descriptor up on every list emission and skips emissions where it is absent. The
	// stream therefore waits until the template appears, and each new list re-emits the preview.
	override fun templatePreviewObservable(descriptor: StoryTemplateDescriptor) =
		availableTemplatesRelay
			.map { templates ->
				templates.map[descriptor].toOptional()
			}
			.filterNull()

	override fun refresh() {
		refreshRequestedRelay.accept(Unit)
	}
}
