/*
 * Turns SQLDelight moment query rows into preview and detail models by matching constructor
 * parameters through Kotlin reflection. Each companion function picks a query and wraps it as an
 * RxJava Observable on the given scheduler. It then builds a converter once: the row class's
 * primary constructor parameters are split into consecutive index ranges, one per parameter of the
 * request-info class, and each range either passes a value through or feeds a nested primary
 * constructor. Every emitted result is run through that converter and then wrapped in
 * ConcreteMomentPreview, or in ConcreteMomentDetail for show. Mapping setup errors throw as soon
 * as previews or show is called, while per-row errors surface inside the stream.
 */
package renlabex.data.service.feature.moment

import android.content.Context
import app.cash.sqldelight.Query
import app.cash.sqldelight.rx3.asObservable
import app.cash.sqldelight.rx3.mapToList
import com.google.gson.Gson
import renlabex.Database
import renlabex.data.service.feature.moment.entity.MomentDescriptor
import java.util.Optional
import renlabex.utility.extension.rx.mapToOptional
import renlabex.data.html.HtmlParser
import renlabex.data.service.feature.centre.isAllDefault
import renlabex.data.service.moment.MomentDetail
import renlabex.data.service.preview.ContentPreview
import renlabex.data.service.preview.MomentsPreviewContext
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import kotlin.reflect.KClass
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType
import kotlin.ranges.IntProgression
import kotlin.ranges.IntRange
import moment.data.CentrePreviewIndex
import moment.data.ChildPreviewIndex
import moment.data.ClassroomPreviewIndex

internal class MomentsShowQueryInterface {
    companion object {
        /**
         * Emits the preview list for the narrowest scope set in context: child first, then
         * classroom, then the whole centre. The list is emitted again whenever SQLDelight notifies
         * the query of a change.
         */
        fun previews(
            context: MomentsPreviewContext,
            database: Database,
            scheduler: Scheduler
        ): Observable<List<ConcreteMomentPreview>> {
            // Each branch pairs the query with its row class, because the reflection below reads
            // the column layout from that class rather than from the query's generic type.
            val (preview_query: Query<*>, preview_index_class: KClass<*>) =
                if (context.child.isAllDefault)
                    if (context.classroom.isAllDefault)
                        // Both child and classroom are defaults here, so every moment of the
                        // centre is used; the centre id is still taken from classroom.
                        database.momentQueries.centrePreviewIndex(context.classroom.centreId).run {
                            this to CentrePreviewIndex::class
                        }
                    else
                        database.momentQueries.classroomPreviewIndex(context.classroom.id).run {
                            this to ClassroomPreviewIndex::class
                        }
                else
                    database.momentQueries.childPreviewIndex(context.child.id).run {
                        this to ChildPreviewIndex::class
                    }

            val preview_query_index_observable = preview_query.asObservable(scheduler)

            val idxInClass = preview_index_class

            // The row class needs a primary constructor, since its parameter order defines the
            // positions that the ranges below index into.
            val inIdxConstructor = idxInClass.primaryConstructor
                ?: throw UnsupportedOperationException("Expected primary constructor on ${idxInClass.simpleName}")
            val inParamNames = inIdxConstructor.parameters.mapNotNull { it.name }
            val inMemberLut = idxInClass.memberProperties.associateBy { it.name }

            val outClass = MomentPreviewRequestInfo::class

            val outIdxConstructor = outClass.primaryConstructor
                ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
            val outParameters = outIdxConstructor.parameters

            // A scalar row, a single String or Number, is handed straight to a one-argument out
            // constructor.
            val getter = when {
                idxInClass.isSubclassOf(String::class) || idxInClass.isSubclassOf(Number::class)
                -> { item: Any -> outIdxConstructor.call(item) }

                else -> {
                    // For each out-constructor parameter, the range of in-class constructor parameters that build it
                    val inClassParamRanges = outIdxConstructor.parameters.run {
                        // Ranges are consecutive: each starts one past the previous range's end,
                        // and the first starts at 0. For example, take an out class with moment,
                        // whose class takes 3 constructor arguments, and user, whose class takes
                        // 2, where neither matches the row type at its start index. The ranges are
                        // then 0..2 and 3..4.
                        fold(mutableListOf<IntProgression>()) { acc, param ->
                            val last = acc.lastOrNull()?.last ?: -1
                            val paramIndex = last.inc()
                            val outParamClass = param.type.classifier as KClass<Any>
                            // If earlier ranges have already used up every row parameter, this
                            // index is past the end and throws IndexOutOfBoundsException.
                            val inParamClass = inIdxConstructor.parameters[paramIndex].type.classifier as KClass<Any>

                            (if (outParamClass.isSubclassOf(inParamClass)) {
                                // The out parameter's type accepts the row parameter's type at
                                // this index, so it takes exactly that one column.
                                IntRange(paramIndex, paramIndex)
                            } else if (outParamClass.isSubclassOf(Collection::class)) {
                                throw IllegalArgumentException(
                                    "Cannot use json deserialization without Gson argument"
                                )
                            } else {
                                val outParamConstructor = outParamClass.primaryConstructor
                                    ?: throw UnsupportedOperationException("Expected primary constructor on ${outParamClass.simpleName}")
                                val size = outParamConstructor.parameters.size
                                // Otherwise the parameter is rebuilt from as many columns as its
                                // class's primary constructor takes, with a minimum of one, so a
                                // zero-argument class still consumes a column.
                                paramIndex until Integer.max(size, 1).plus(paramIndex)
                            }).let { range -> acc += range }

                            acc
                        }
                    }

                    // The ranges must end exactly at the last row parameter. With ranges 0..2 and
                    // 3..4, the row constructor needs 5 parameters, and any other count is
                    // rejected here. An out class with no parameters makes last() throw
                    // NoSuchElementException.
                    if (inIdxConstructor.parameters.size.dec() != inClassParamRanges.last().last) {
                        throw IllegalArgumentException(
                            "inClass(${idxInClass.simpleName}) doesn't match outClass(${outClass.simpleName}) ranges"
                        )
                    }

                    { item: Any ->
                        inClassParamRanges.mapIndexed { index, range ->
                            val inParamProperties = range.map { memberIndex ->
                                val memberName = inParamNames[memberIndex]
                                // Values are read through the property whose name matches the
                                // constructor parameter, so the row class must expose each
                                // constructor parameter as a property.
                                val member = (inMemberLut[memberName]
                                    ?: throw IllegalArgumentException("Failed to find member $memberName at index $memberIndex in class $idxInClass"))
                                        as KProperty1<Any, *>
                                member.get(item)
                            }
                            // Out parameters are paired with ranges by position, in the same order
                            // that was used to build the ranges.
                            val outParameter = outParameters.elementAt(index)
                            val outParamClass = outParameter.type.classifier as KClass<Any>
                            try {
                                when {
                                    // The branches are tried in order. A lone null passes through.
                                    // A lone value whose runtime class fits is passed as is. A
                                    // numeric target takes the first value. In every other case,
                                    // the target's primary constructor is called with all values
                                    // of the range.
                                    inParamProperties.size == 1 && inParamProperties.first() == null
                                    -> inParamProperties.first()
                                    inParamProperties.size == 1 && inParamProperties.first()!!::class.isSubclassOf(
                                    outParamClass
                                )
                                    -> inParamProperties.first()
                                    // Only the first value of the range is used here, even when
                                    // the range spans several columns.
                                    outParamClass.isSubclassOf(Number::class)
                                    -> inParamProperties.first()
                                    inParamProperties.size == 1 && outParamClass.isSubclassOf(Collection::class)
                                    -> throw IllegalArgumentException("Cannot use json deserialization without Gson argument")

                                    else
                                    -> outParamClass.primaryConstructor
                                        ?.call(*inParamProperties.toTypedArray())
                                        ?: throw UnsupportedOperationException("Expected primary constructor on ${outParamClass.simpleName}")
                                }
                            } catch (e: Throwable) {
                                // Any failure while building a slot, including a nested
                                // constructor throwing, becomes null when the out parameter has a
                                // default value. Otherwise the row conversion fails, and RxJava's
                                // map turns that into onError.
                                when {
                                    outParameter.isOptional
                                    -> null as MomentPreviewRequestInfo?

                                    else
                                    -> throw e
                                }
                            }
                        }
                            .let {
                                // The slot values are passed by position, one per out parameter,
                                // to build the request info.
                                outIdxConstructor.call(*it.toTypedArray())
                            }
                    }
                }
            }

            // The getter runs for every row of every emitted list, while the reflective setup
            // above runs only once per call.
            val map1 = preview_query_index_observable
                .mapToList()
                .map {
                    it.map { item ->
                        getter.invoke(item)
                    }
                }

            // Only moment and user of each request info reach the preview.
            return map1
                .map {
                    it.map { item ->
                        ConcreteMomentPreview(item.moment, item.user)
                    }
                }
        }

        /**
         * The opt-in is needed because KType.javaType, which gives the Gson target type below, is
         * marked experimental. The function emits the detail of one moment, mapped the same way as
         * previews, but it can also decode collection columns from JSON.
         */
        @OptIn(ExperimentalStdlibApi::class)
        fun show(
            momentDescriptor: MomentDescriptor,
            database: Database,
            backgroundScheduler: Scheduler,
            htmlParser: HtmlParser,
            context: Context,
            gson: Gson
        ): Observable<Optional<MomentDetail>> {
            // Only the descriptor's id is used to select the row.
            val showObservable = database.momentQueries
                .momentDetail(momentDescriptor.id)
                .asObservable(backgroundScheduler)

            // The fully qualified name keeps this generated row class apart from the imported
            // MomentDetail model that the function returns.
            val idxInClass = moment.data.MomentDetail::class

            val inIdxConstructor = idxInClass.primaryConstructor
                ?: throw UnsupportedOperationException("Expected primary constructor on ${idxInClass.simpleName}")
            val inParamNames = inIdxConstructor.parameters.mapNotNull { it.name }
            val inMemberLut = idxInClass.memberProperties.associateBy { it.name }

            val outClass = MomentDetailRequestInfo::class

            val outIdxConstructor = outClass.primaryConstructor
                ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
            val outParameters = outIdxConstructor.parameters

            val getter = when {
                idxInClass.isSubclassOf(String::class) || idxInClass.isSubclassOf(Number::class)
                -> { item: Any -> outIdxConstructor.call(item) }

                else -> {
                    // For each out-constructor parameter, the range of in-class constructor parameters that build it
                    val inClassParamRanges = outIdxConstructor.parameters.run {
                        fold(mutableListOf<IntProgression>()) { acc, param ->
                            val paramIndex = (acc.lastOrNull()?.last ?: -1).inc()
                            val outParamClass = param.type.classifier as KClass<Any>
                            val inParamClass = inIdxConstructor.parameters[paramIndex].type.classifier as KClass<Any>

                            (if (outParamClass.isSubclassOf(inParamClass)) {
                                IntRange(paramIndex, paramIndex)
                            } else if (outParamClass.isSubclassOf(Collection::class)) {
                                gson ?: throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                                // A collection parameter consumes a single column that holds JSON
                                // text, which is decoded per row below.
                                IntRange(paramIndex, paramIndex)
                            } else {
                                val outParamConstructor = outParamClass.primaryConstructor
                                    ?: throw UnsupportedOperationException("Expected primary constructor on ${outParamClass.simpleName}")
                                val size = outParamConstructor.parameters.size
                                paramIndex until Integer.max(size, 1).plus(paramIndex)
                            }).let { range -> acc += range }

                            acc
                        }
                    }

                    // Same check as in previews: the ranges must end exactly at the last row
                    // parameter.
                    if (inIdxConstructor.parameters.size.dec() != inClassParamRanges.last().last) {
                        throw IllegalArgumentException(
                            "inClass(${idxInClass.simpleName}) doesn't match outClass(${outClass.simpleName}) ranges"
                        )
                    }

                    { item: Any ->
                        inClassParamRanges.mapIndexed { index, range ->
                            val inParamProperties = range.map { memberIndex ->
                                val memberName = inParamNames[memberIndex]
                                val member = (inMemberLut[memberName]
                                    ?: throw IllegalArgumentException("Failed to find member $memberName at index $memberIndex in class $idxInClass"))
                                        as KProperty1<Any, *>
                                member.get(item)
                            }
                            val outParameter = outParameters.elementAt(index)
                            val outParamClass = outParameter.type.classifier as KClass<Any>
                            try {
                                when {
                                    inParamProperties.size == 1 && inParamProperties.first() == null
                                    -> inParamProperties.first()
                                    inParamProperties.size == 1 && inParamProperties.first()!!::class.isSubclassOf(
                                    outParamClass
                                )
                                    -> inParamProperties.first()
                                    outParamClass.isSubclassOf(Number::class)
                                    -> inParamProperties.first()
                                    inParamProperties.size == 1 && outParamClass.isSubclassOf(Collection::class) -> {
                                        // Gson decodes into the out parameter's full generic type,
                                        // such as a List of its element type, not just its raw
                                        // class. A column value that is not a String fails the
                                        // cast and lands in the catch below.
                                        gson ?: throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                                        // Collection columns are stored as JSON text
                                        gson.fromJson<Any>(inParamProperties.first() as String, outParameter.type.javaType)
                                    }

                                    else
                                    -> outParamClass.primaryConstructor
                                        ?.call(*inParamProperties.toTypedArray())
                                        ?: throw UnsupportedOperationException("Expected primary constructor on ${outParamClass.simpleName}")
                                }
                            } catch (e: Throwable) {
                                // Same fallback as in previews: a parameter with a default gets
                                // null, and any other failure is rethrown into the stream.
                                when {
                                    outParameter.isOptional
                                    -> null as MomentDetailRequestInfo?

                                    else
                                    -> throw e
                                }
                            }
                        }
                            .let {
                                outIdxConstructor.call(*it.toTypedArray())
                            }
                    }
                }
            }

            // Each emission goes through the project's mapToOptional extension. A present value is
            // converted with the getter, and an empty Optional passes through unchanged.
            val map1 = showObservable
                .mapToOptional()
                .map { optional ->
                    optional.map { item ->
                        getter.invoke(item)
                    }
                }

            return map1
                .map { info ->
                    info.map {
                        // The detail is built from the same preview of moment and user, plus the
                        // full request info, the HTML parser and the Android context.
                        val preview: ContentPreview = ConcreteMomentPreview(it.moment, it.user)
                        ConcreteMomentDetail(preview, it, htmlParser, context)
                    }
                }
        }
    }
}
