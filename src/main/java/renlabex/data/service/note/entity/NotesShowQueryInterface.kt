/*
 * Builds reactive streams of note previews and of one note detail from SQLDelight queries,
 * converting each generated row into a request-info object by reflection. previews chooses one of
 * three queries depending on which parts of the context are at their defaults. show merges the
 * stored detail with pending edits from the save service. In both, adapterRanges first pairs each
 * out-constructor parameter with a span of in-constructor parameters, a range adapter applies
 * those spans to every emitted row, and mappers turn the results into preview or detail objects.
 */
package renlabex.data.service.note.entity

import android.content.Context
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import note.data.CentrePreviewIndex
import note.data.ChildPreviewIndex
import note.data.ClassroomPreviewIndex
import renlabex.Database
import renlabex.data.html.HtmlParser
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.feature.note.entity.NoteDescriptor
import renlabex.data.service.note.editor.entity.NoteDetailRequestInfo
import renlabex.data.service.note.editor.save.NotesSaveService
import renlabex.data.service.preview.NoteDetail
import renlabex.data.service.preview.NotePreview
import renlabex.data.service.preview.NotesPreviewContext
import renlabex.utility.extension.rx.mapToOptional

class NotesShowQueryInterface {

    companion object {

        /**
         * Reflection lookups and range checks run once per call, before any query is subscribed,
         * so a row class that does not line up with NotePreviewRequestInfo throws here rather than
         * on emission.
         */
        @Suppress("UNCHECKED_CAST")
        fun previews(
            context: NotesPreviewContext,
            database: Database,
            scheduler: Scheduler
        ): Observable<List<NotePreview>> {

            val previewsObservable: Observable<List<NotePreviewRequestInfo>>

            // The child query is used whenever the child is not all defaults; only when both child
            // and classroom are at defaults does the whole centre get queried.
            if (context.child.isAllDefault) {
                if (context.classroom.isAllDefault) {
                    val inClass = CentrePreviewIndex::class
                    val inPrimaryConstructor = inClass.primaryConstructor
                        ?: throw UnsupportedOperationException("Expected primary constructor on ${inClass.simpleName}")
                    // Constructor parameter names in declaration order; the indices in each range
                    // point into this list.
                    val inPrimaryConstructorProperties = inPrimaryConstructor.parameters.mapNotNull { it.name }
                    // Getters by name, because constructor parameters give names and order but not
                    // the row's values.
                    val inMemberLut = inClass.memberProperties.associateBy { it.name }
                    val outClass = NotePreviewRequestInfo::class
                    val outPrimaryConstructor = outClass.primaryConstructor
                        ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
                    val outPrimaryConstructorProperties = outPrimaryConstructor.parameters
                    // The range adapter is used unless the row type is itself a String or Number,
                    // in which case the whole row becomes the out constructor's only argument.
                    val adapter: (Any) -> Any =
                        if (!inClass.isSubclassOf(String::class) && !inClass.isSubclassOf(Number::class)) {
                            CentreRangeAdapter(
                                adapterRanges(inClass, inPrimaryConstructor, outClass, outPrimaryConstructor, null),
                                inPrimaryConstructorProperties,
                                inMemberLut,
                                inClass,
                                outPrimaryConstructorProperties,
                                null,
                                outPrimaryConstructor
                            )
                        } else {
                            CentreSingleAdapter(outPrimaryConstructor)
                        }
                    // Re-runs the query on the given scheduler whenever it is notified of changes,
                    // and maps every row of the new list through the adapter.
                    previewsObservable = database.noteQueries
                        .centrePreviewIndex(context.classroom.centreId)
                        .asObservable(scheduler)
                        .mapToList()
                        .map { rows -> rows.map { adapter(it) } as List<NotePreviewRequestInfo> }
                } else {
                    val inClass = ClassroomPreviewIndex::class
                    val inPrimaryConstructor = inClass.primaryConstructor
                        ?: throw UnsupportedOperationException("Expected primary constructor on ${inClass.simpleName}")
                    val inPrimaryConstructorProperties = inPrimaryConstructor.parameters.mapNotNull { it.name }
                    val inMemberLut = inClass.memberProperties.associateBy { it.name }
                    val outClass = NotePreviewRequestInfo::class
                    val outPrimaryConstructor = outClass.primaryConstructor
                        ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
                    val outPrimaryConstructorProperties = outPrimaryConstructor.parameters
                    val adapter: (Any) -> Any =
                        if (!inClass.isSubclassOf(String::class) && !inClass.isSubclassOf(Number::class)) {
                            ClassroomRangeAdapter(
                                adapterRanges(inClass, inPrimaryConstructor, outClass, outPrimaryConstructor, null),
                                inPrimaryConstructorProperties,
                                inMemberLut,
                                inClass,
                                outPrimaryConstructorProperties,
                                null,
                                outPrimaryConstructor
                            )
                        } else {
                            ClassroomSingleAdapter(outPrimaryConstructor)
                        }
                    // Classroom rows are filtered by the classroom id, while the centre query
                    // above uses the classroom's centreId.
                    previewsObservable = database.noteQueries
                        .classroomPreviewIndex(context.classroom.id)
                        .asObservable(scheduler)
                        .mapToList()
                        .map { rows -> rows.map { adapter(it) } as List<NotePreviewRequestInfo> }
                }
            } else {
                val inClass = ChildPreviewIndex::class
                val inPrimaryConstructor = inClass.primaryConstructor
                    ?: throw UnsupportedOperationException("Expected primary constructor on ${inClass.simpleName}")
                val inPrimaryConstructorProperties = inPrimaryConstructor.parameters.mapNotNull { it.name }
                val inMemberLut = inClass.memberProperties.associateBy { it.name }
                val outClass = NotePreviewRequestInfo::class
                val outPrimaryConstructor = outClass.primaryConstructor
                    ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
                val outPrimaryConstructorProperties = outPrimaryConstructor.parameters
                val adapter: (Any) -> Any =
                    if (!inClass.isSubclassOf(String::class) && !inClass.isSubclassOf(Number::class)) {
                        ChildRangeAdapter(
                            adapterRanges(inClass, inPrimaryConstructor, outClass, outPrimaryConstructor, null),
                            inPrimaryConstructorProperties,
                            inMemberLut,
                            inClass,
                            outPrimaryConstructorProperties,
                            null,
                            outPrimaryConstructor
                        )
                    } else {
                        ChildSingleAdapter(outPrimaryConstructor)
                    }
                // Child rows are filtered by both the child id and the centre id taken from the
                // classroom.
                previewsObservable = database.noteQueries
                    .childPreviewIndex(
                        context.child.id,
                        context.classroom.centreId
                    )
                    .asObservable(scheduler)
                    .mapToList()
                    .map { rows -> rows.map { adapter(it) } as List<NotePreviewRequestInfo> }
            }

            // PreviewsListMapper keeps only note and user from each request info.
            return previewsObservable
                .map(PreviewsListMapper)
        }

        /**
         * Unlike previews, Gson is passed to both adapterRanges and the adapter, so
         * collection-typed out parameters can be decoded from a JSON string column.
         */
        @Suppress("UNCHECKED_CAST")
        fun show(
            noteDescriptor: NoteDescriptor,
            database: Database,
            scheduler: Scheduler,
            saveService: NotesSaveService,
            htmlParser: HtmlParser,
            context: Context,
            gson: Gson
        ): Observable<Optional<NoteDetail>> {

            val inClass = note.data.NoteDetail::class
            val inPrimaryConstructor = inClass.primaryConstructor
                ?: throw UnsupportedOperationException("Expected primary constructor on ${inClass.simpleName}")
            val inPrimaryConstructorProperties = inPrimaryConstructor.parameters.mapNotNull { it.name }
            val inMemberLut = inClass.memberProperties.associateBy { it.name }
            val outClass = NoteDetailRequestInfo::class
            val outPrimaryConstructor = outClass.primaryConstructor
                ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
            val outPrimaryConstructorProperties = outPrimaryConstructor.parameters
            val adapter: (Any) -> Any =
                if (!inClass.isSubclassOf(String::class) && !inClass.isSubclassOf(Number::class)) {
                    NoteDetailRangeAdapter(
                        adapterRanges(inClass, inPrimaryConstructor, outClass, outPrimaryConstructor, gson),
                        inPrimaryConstructorProperties,
                        inMemberLut,
                        inClass,
                        outPrimaryConstructorProperties,
                        gson,
                        outPrimaryConstructor
                    )
                } else {
                    NoteDetailSingleAdapter(outPrimaryConstructor)
                }

            // The detail row arrives wrapped in Optional; an absent row stays empty through the
            // adapter and through ShowActualNoteMapper.
            val realDetailObservable = database.noteQueries
                .noteDetail(noteDescriptor.id)
                .asObservable(scheduler)
                .mapToOptional()
                .map { row -> row.map { adapter(it) } as Optional<NoteDetailRequestInfo> }
                .map(ShowActualNoteMapper(context, htmlParser))


            // throttleLatest passes the first pending value at once, then at most one per second,
            // always the newest; true also emits the last held value when the source completes.
            val pendingDetailObservable = saveService.pendingNoteDetailObservable(noteDescriptor)
                .throttleLatest(1, TimeUnit.SECONDS, scheduler, true)

            // combineLatest emits nothing until both sources have emitted once, then on every
            // change of either, and ShowOptionalCombiner prefers the pending detail;
            // replayingShare shares one upstream subscription and replays the latest value to new
            // subscribers.
            return Observable.combineLatest(
                realDetailObservable,
                pendingDetailObservable,
                ShowOptionalCombiner
            )
                .replayingShare()
        }

        /**
         * For each parameter of the out constructor, the range of in constructor
         * parameters whose values feed it.
         */
        private fun adapterRanges(
            inClass: KClass<*>,
            inPrimaryConstructor: KFunction<*>,
            outClass: KClass<*>,
            outPrimaryConstructor: KFunction<*>,
            gson: Gson?
        ): List<IntRange> {
            // Last in-parameter index already consumed; starting at -1 makes the first range begin
            // at 0.
            var lastIndex = -1
            val ranges = outPrimaryConstructor.parameters.map { outParameter ->
                val outParameterType = outParameter.type.classifier as KClass<*>
                val index = lastIndex + 1
                // Only the in parameter at the start of the span is compared, and indexing throws
                // IndexOutOfBoundsException if earlier spans have already used every in parameter.
                val inParameterType = inPrimaryConstructor.parameters[index].type.classifier as KClass<*>
                val range = when {
                    // Same or narrower type: a single in value feeds this parameter directly.
                    outParameterType.isSubclassOf(inParameterType) -> index..index
                    // A collection that does not match the in type takes one in value, a JSON
                    // string, so Gson must be supplied.
                    outParameterType.isSubclassOf(Collection::class) -> {
                        require(gson != null) { "Cannot use json deserialization without Gson argument" }
                        index..index
                    }
                    else -> {
                        val parameterConstructor = outParameterType.primaryConstructor
                            ?: throw UnsupportedOperationException("Expected primary constructor on ${outParameterType.simpleName}")
                        // A composite parameter takes as many consecutive in values as its own
                        // primary constructor has parameters, but at least one; e.g. index 1 with
                        // 2 parameters gives 1 until 3, that is 1..2, and with 0 parameters gives
                        // 1..1.
                        index until max(parameterConstructor.parameters.size, 1) + index
                    }
                }
                lastIndex = range.last
                range
            }
            // Every in parameter must be consumed: out (a: Int, b: Foo(x: Int, y), c: String)
            // against in (a, x, y, c) gives 0..0, 1..2, 3..3, and 4 - 1 equals the final 3.
            require(inPrimaryConstructor.parameters.size - 1 == ranges.last().last) {
                "inClass(${inClass.simpleName}) doesn't match outClass(${outClass.simpleName}) ranges"
            }
            return ranges
        }
    }
}
