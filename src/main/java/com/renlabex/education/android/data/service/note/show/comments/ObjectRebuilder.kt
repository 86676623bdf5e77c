package com.renlabex.education.android.data.service.note.show.comments

import com.google.gson.Gson
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType

class ObjectRebuilder(
    // One or more index ranges pointing into inPrimaryConstructorProperties that relate to each outParam.
    private val ranges: List<IntProgression>,

    // The names of the constructor properties on inClass.
    private val inPrimaryConstructorProperties: List<String>,

    // A map from member name to member of inClass.
    private val inMemberLut: Map<String, KProperty1<Any, *>>,

    // The in class that inPrimaryConstructorProperties was obtained from.
    private val inClass: KClass<*>,

    // A list of every out class primary constructor parameter.
    private val outPrimaryConstructorProperties: List<KParameter>,

    // A Gson instance to use to reinflate lists.
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<Any>
) : (Any) -> Any? {
    // Rebuilds an object of inClass into an object of the out class using the in class instance's members and
    // the out class's primary constructor parameters.
    // The operation is as follows:
    // - For each out-class parameter, get the values of the in-class members listed by its range
    //   - If a single value was retrieved and it is null, or its type is the parameter type or a subclass of it, copy.
    //   - If the parameter type is numeric, copy the first value.
    //   - If a single value was retrieved and the parameter type is a collection, deserialize it from JSON with gson.
    //   - Otherwise, call the parameter class's primary constructor with all of the values. Invalid types will throw.
    //   - A failure on an optional parameter ends in a NullPointerException.
    // - Call the out class's primary constructor with the resulting values.
    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any) = ranges.mapIndexed param@{ outIndex, indices ->
        val inValues = indices.map { index ->
            val memberName = inPrimaryConstructorProperties[index]
            // A name with no member in the lookup fails the whole rebuild instead of passing a
            // missing value.
            val member = inMemberLut[memberName] ?:
                throw IllegalArgumentException("Failed to find member $memberName at index $index in class $inClass")

            return@map member.get(value)
        }
        // Ranges and out-constructor parameters are matched by position, so their order must
        // agree.
        val outParamTemplate = outPrimaryConstructorProperties[outIndex]
        val outParamType = outParamTemplate.type
        val outClassifier = outParamType.classifier as KClass<*>

        return@param try {
            when {
                // Several values can never be copied directly, so they fall through to the
                // conversion below.
                inValues.size != 1 -> Unit
                // A lone null is passed straight through, and the out constructor decides whether
                // it accepts it.
                inValues.first() == null -> {
                    return@param inValues.first()
                }
                // A lone value that already fits the parameter type is reused as it is, with no
                // conversion.
                inValues.first()!!::class.isSubclassOf(outClassifier) -> {
                    return@param inValues.first()
                }
            }

            when {
                // Numeric parameters take only the first value, so any extra values in the range
                // are dropped.
                outClassifier.isSubclassOf(Number::class) -> inValues.first()
                // A lone value for a collection parameter must be a JSON string, or the cast below
                // throws.
                inValues.size == 1 && outClassifier.isSubclassOf(Collection::class) -> {
                    require(gson != null) { "Cannot use json deserialization without Gson argument" }
                    val json = inValues.first() as String
                    // The full parameter type is used, so the element types of a generic list are
                    // kept.
                    gson.fromJson(json, outParamType.javaType)
                }

                else -> {
                    // Classes without a primary constructor, such as interfaces, cannot be built
                    // from several values.
                    val constructor = outClassifier.primaryConstructor ?:
                        throw UnsupportedOperationException("Expected primary constructor on ${outClassifier.simpleName}")
                    constructor.call(*inValues.toTypedArray())
                }
            }
        } catch (t: Throwable) {
            // Any failure on an optional parameter is turned into a NullPointerException, and the
            // cause is discarded.
            if (outParamTemplate.isOptional)
                throw NullPointerException("null cannot be cast to non-null type com.renlabex.education.android.data.service.note.show.comments.NoteCommentRequestInfo")
            else
                throw t
        }
    }.let { outPrimaryConstructor.call(*it.toTypedArray()) }
}
