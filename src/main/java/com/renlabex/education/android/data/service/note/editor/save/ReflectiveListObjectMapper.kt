package com.renlabex.education.android.data.service.note.editor.save

import com.google.gson.Gson
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

/**
 * Constructs argument lists for [outPrimaryConstructor] using [inPrimaryConstructorProperties] and
 * their corresponding values in [inClass].
 *
 * The expected argument order to the returned object is derived from [outPrimaryConstructor], but
 * the actual target function to construct a class (which can be the same as the out constructor) is
 * the constructor when converting a non-list object to an object(s) with a primary constructor
 * signature.
 *
 * Don't use if you can help it.
 */
// This entire class is probably classic C++ template metaprogramming levels of nasty. Adding
// tests, particularly for failure cases (such as providing the wrong number of member
// references, or giving them in the wrong order) is strongly suggested if modifying at all.
internal class ReflectiveListObjectMapper<InClass: Any, out OutClass: Any>(
    private val ranges: List<IntProgression>,
    private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<Any, *>>,
    private val inClass: KClass<InClass>,
    private val outPrimaryConstructorProperties: List<KParameter>,
    private val gson: Gson?,
    private val outPrimaryConstructor: KFunction<OutClass>): (Any) -> OutClass? {

    /**
     * Builds one argument per entry in ranges, in the out constructor's parameter order, then
     * calls it. The range at position i gathers the in-class properties for out parameter i. For
     * example, ranges [0..0, 1..2] feed property 0 to parameter 0 and properties 1 and 2 to
     * parameter 1.
     */
    override fun invoke(value: Any): OutClass? {
        val constructorArgs: List<Any?> = ranges.mapIndexed { i, range ->
            val properties = range.map { index ->
                val propertyName = inPrimaryConstructorProperties[index]
                // A property name with no entry in the lookup table is a configuration error, so
                // it throws instead of passing null.
                val member = inMemberLut[propertyName]
                        ?: throw IllegalArgumentException("Failed to find member $propertyName at index $index in class ${inClass}")
                member.get(value)
            }
            val propertyParameter: KParameter = outPrimaryConstructorProperties[i]
            @Suppress("UNCHECKED_CAST")
            val classifier = propertyParameter.type.classifier as KClass<Any>
            return@mapIndexed try {
                // The branches are tried in order, so a single value that already fits, or is
                // null, is returned before any conversion is tried.
                if (properties.size == 1 && (properties.first() == null || properties.first()!!::class.isSubclassOf(classifier))) {
                    /* A single value that is null or already of the parameter's type is passed through. */
                    properties.first()
                } else if (classifier.isSubclassOf(Number::class)) {
                    /* If we're expecting a single number, return the first. This is a kind of
                     * simple hack. */
                    properties.first()
                } else if (properties.size == 1 && classifier.isSubclassOf(Collection::class)) {
                    /* If the expectation is a kind of collection and we got a single string,
                     * attempt deserialisation via Gson. */
                    requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }
                    // This assumes the single value is a JSON string; any other type throws a
                    // ClassCastException, which the catch below handles.
                    gson.fromJson<Any>(properties.first() as String, propertyParameter.type.javaType)

                    /* Otherwise, use the primary constructor. */
                } else {
                    // The property values are passed positionally, so their order in the range
                    // must match the parameter type's primary constructor.
                    classifier.primaryConstructor?.call(*properties.toTypedArray()) ?: throw UnsupportedOperationException("Expected primary constructor on ${classifier.simpleName}")
                }
            } catch (e: Throwable) {
                // Only optional parameters recover from a failed conversion. Their null argument
                // fails the cast on the next line, so the exception from that cast is thrown
                // instead.
                if (propertyParameter.isOptional) {
                    /* Optional parameters fail with a null cast exception. */
                    null as PendingNoteRequestInfoParsed
                } else {
                    throw e
                }
            }
        }
        return outPrimaryConstructor.call(*constructorArgs.toTypedArray())
    }

}
