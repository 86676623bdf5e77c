/*
 * Turns the database row for one channel post into a ChannelPostRequestInfo by Kotlin reflection
 * and streams it as a preview. The show method reads the primary constructors of PostDetail and
 * ChannelPostRequestInfo, works out which input constructor parameters feed each output parameter,
 * and builds a mapping function from that plan. Each query result is mapped through it, wrapped in
 * ConcreteChannelPostPreview, and combined with the save service's pending copy of the same item,
 * which takes precedence when present. The reflection plan is computed once per call, before any
 * row arrives, so a shape mismatch throws from show itself.
 */
package renlabex.data.service.feature.messages.post

import app.cash.sqldelight.rx3.asObservable
import channel.data.PostDetail
import com.google.gson.Gson
import com.jakewharton.rx3.replayingShare
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Scheduler
import io.reactivex.rxjava3.functions.BiFunction
import java.lang.reflect.Type
import java.util.Optional
import java.util.concurrent.TimeUnit
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType
import renlabex.Database
import renlabex.data.service.feature.messages.editor.save.ChannelPostsSaveService
import renlabex.data.service.feature.messages.entity.ChannelItemDescriptor
import renlabex.data.service.feature.messages.entity.ChannelPostPreview
import renlabex.data.service.feature.messages.entity.ConcreteChannelPostPreview
import renlabex.utility.extension.rx.mapToOptional
import renlabex.utility.extension.toOptional
import renlabex.utility.extension.unwrap

object ChannelPostsShowQueryInterface {
    fun show(
        channelItemDescriptor: ChannelItemDescriptor,
        database: Database,
        scheduler: Scheduler,
        saveService: ChannelPostsSaveService,
        gson: Gson
    ): Observable<Optional<ChannelPostPreview>> {

        // Re-runs the postDetail query for the descriptor's id on the given scheduler and emits
        // the query again whenever the underlying table changes.
        val observable = database.channelPostQueries.postDetail(channelItemDescriptor.id)
            .asObservable(scheduler)

        data class PostDetailProperties(
            val inClass: KClass<PostDetail>,
            val constructor: KFunction<PostDetail>,
            val constructorField: List<String>,
            val fields: Map<String, KProperty1<PostDetail, *>>
        )
        // Fails fast with UnsupportedOperationException if PostDetail has no primary constructor;
        // its parameter names are later used to find properties of the same name, so the two must
        // line up.
        val postDetailInfo: PostDetailProperties = PostDetail::class.let { inClass ->
            val constructor = inClass.primaryConstructor
                ?: throw UnsupportedOperationException("Expected primary constructor on ${inClass.simpleName}")
            val constructorField = constructor.parameters.mapNotNull { it.name }
            // Keyed by name so the mapper can read each constructor parameter's value through the
            // matching property.
            val fields = inClass.memberProperties.associateBy { it.name }
            PostDetailProperties(inClass, constructor, constructorField, fields)
        }

        data class RequestInfoProperties(
            val outClass: KClass<ChannelPostRequestInfo>,
            val constructor: KFunction<ChannelPostRequestInfo>,
            val constructorField: List<KParameter>
        )

        val info: RequestInfoProperties =
            ChannelPostRequestInfo::class.let { outClass ->
                val constructor = outClass.primaryConstructor
                    ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
                RequestInfoProperties(
                    outClass,
                    constructor,
                    constructor.parameters
                )
            }

        // For each output constructor parameter, the range of input constructor parameters it is built from
        val inClassIndexRangeList = if (
            postDetailInfo.inClass.isSubclassOf(String::class) || postDetailInfo.inClass.isSubclassOf(
                Number::class
            )
        ) {
            null
        } else {
            // Starts at -1 because each output parameter first advances it by one; after a
            // multi-parameter range it is set to that range's last index, so the next output
            // parameter starts just after it.
            var inIndex = -1
            info.constructorField.map { parameter ->
                val parameterClass = parameter.type.classifier as KClass<Any>
                inIndex++
                val inParameterClass = postDetailInfo.constructor.parameters[inIndex].type.classifier as KClass<Any>
                // Example: input parameters (Long, String, String, String) and output (id: Long,
                // author: Author(name, avatar), tags: List<String>) give 0..0 because Long matches
                // Long, then 1..2 because Author is neither a subtype nor a collection and its
                // constructor takes two parameters, then 3..3 for the collection.
                val range = if (parameterClass.isSubclassOf(inParameterClass)) {
                    IntRange(inIndex, inIndex)
                } else if (parameterClass.isSubclassOf(Collection::class)) {
                    gson?.let {
                        IntRange(inIndex, inIndex)
                    }
                        ?: throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                } else {
                    val inStart = inIndex
                    // A nested class whose constructor takes no parameters still claims one input
                    // slot.
                    val inEnd = inStart + ((parameterClass.primaryConstructor
                        ?: throw UnsupportedOperationException("Expected primary constructor on ${parameterClass.simpleName}"))
                        .parameters.size.takeIf { it > 0 } ?: 1)
                    IntRange(inStart, inEnd - 1)
                }
                inIndex = range.last
                range
            }.also { rangeList ->
                val inClass = postDetailInfo.inClass
                val outClass = info.outClass
                // The plan must use up the input parameters exactly; in the example above the last
                // range ends at 3, which matches four input parameters, and any other end throws.
                if ((postDetailInfo.constructor.parameters.size - 1) != rangeList.last().endInclusive)
                    throw IllegalArgumentException("inClass(${inClass.simpleName}) doesn't match outClass(${outClass.simpleName}) ranges")
            }
        }

        // When the input is a String or Number the whole value goes to the output constructor;
        // otherwise each planned range is read from the row and turned into one constructor
        // argument.
        val mapFunction: (PostDetail) -> ChannelPostRequestInfo =
            if (postDetailInfo.inClass.isSubclassOf(String::class) || postDetailInfo.inClass.isSubclassOf(
                    Number::class
                )
            ) {
                { value: PostDetail -> info.constructor.call(value) }
            } else {
                { value: PostDetail ->
                    inClassIndexRangeList!!.mapIndexed { index, range ->
                        range.map { inIndex ->
                            val fieldName = postDetailInfo.constructorField[inIndex]
                            // Reads the value through the property named like the constructor
                            // parameter; a parameter with no matching property throws
                            // IllegalArgumentException.
                            val sourceProperty = postDetailInfo.fields[fieldName]
                                ?: throw IllegalArgumentException("Failed to find member $fieldName at index $inIndex in class ${postDetailInfo.inClass}")
                            sourceProperty.get(value)
                        }.let { list ->
                            val parameter = info.constructorField[index]
                            val parameterClass = parameter.type.classifier as KClass<Any>
                            // Conversions are tried in the order of the when below; the last case
                            // builds a nested object by calling its primary constructor with the
                            // range's values in order, such as two strings for a two-parameter
                            // type.
                            try {
                                when {
                                    // A single value that already has the target type, or is null,
                                    // is passed through unchanged.
                                    list.size == 1 && (list.first()?.let { it::class.isSubclassOf(parameterClass) }
                                        ?: (list.first() == null)) -> list.first()
                                    // For a numeric target only the first value of the range is
                                    // used.
                                    parameterClass.isSubclassOf(Number::class) -> list.first()
                                    // A single String column for a collection parameter is parsed
                                    // as JSON with Gson, using the parameter's full generic Java
                                    // type so the element type is kept.
                                    list.size == 1 && parameterClass.isSubclassOf(Collection::class) -> {
                                        if (gson == null) throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                                        val input: String = list.first() as String
                                        val javaType: Type = parameter.type.javaType
                                        gson.fromJson<Any>(input, javaType)
                                    }
                                    else -> (parameterClass.primaryConstructor
                                        ?: throw UnsupportedOperationException("Expected primary constructor on ${parameterClass.simpleName}"))
                                        .call(*list.toTypedArray())
                                }
                            } catch (e: Throwable) {
                                // A failing optional parameter falls back to null
                                if (parameter.isOptional) null else throw e
                            }
                        }
                    }.let { args -> info.constructor.call(*args.toTypedArray()) }
                }
            }

        // The mapper runs only on present values; an empty Optional passes through unchanged.
        val observableData: Observable<Optional<ChannelPostRequestInfo>> = observable.mapToOptional().map { it.map { value -> mapFunction(value) } }

        // combineLatest emits once both sources have emitted and then on every change of either;
        // the pending copy, throttled to one per second with the latest value kept, wins whenever
        // it is present, otherwise the stored preview is used. replayingShare gives all
        // subscribers one upstream subscription and hands the last preview to late subscribers.
        return Observable
            .combineLatest(
                observableData
                    .map { info ->
                        info.map<ChannelPostPreview> { request ->
                            ConcreteChannelPostPreview(request, channelItemDescriptor)
                        }
                    },

                saveService
                    .pendingChannelItemsDetailObservable(channelItemDescriptor)
                    .map { it.unwrap()?.post.toOptional() }
                    .throttleLatest(1, TimeUnit.SECONDS, scheduler, true),

                BiFunction<Optional<ChannelPostPreview>, Optional<ChannelPostPreview>, Optional<ChannelPostPreview>> { storedChannelItemDetail, pendingChannelItemDetail ->
                    ((pendingChannelItemDetail.unwrap())
                        ?: (storedChannelItemDetail.unwrap())).toOptional()
                }
            )
            .replayingShare()
    }
}
