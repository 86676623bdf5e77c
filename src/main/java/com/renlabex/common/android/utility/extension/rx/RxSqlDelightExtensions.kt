/*
 * Converts SQLDelight query rows into other data classes, either as RxJava streams or as a one-off
 * lookup. Every adapted function gets a converter from mapper and then applies it to each emitted
 * row or to the single row. mapper reads both classes' primary constructors by reflection and
 * splits the input parameters, in order, into index ranges that each feed one output parameter.
 * When called, the converter reads those properties, converts them and calls the output
 * constructor. Collection fields are parsed from JSON strings, so Gson must be passed for them.
 */
package com.renlabex.common.android.utility.extension.rx

import app.cash.sqldelight.Query
import app.cash.sqldelight.rx3.mapToList
import com.google.gson.Gson
import com.renlabex.common.android.utility.Optional
import io.reactivex.rxjava3.annotations.CheckReturnValue
import io.reactivex.rxjava3.core.Observable
import kotlin.math.max
import kotlin.reflect.KClass
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.memberProperties
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.javaType

@CheckReturnValue
fun <T : Any> Observable<Query<T>>.mapToOptional(): Observable<Optional<T>> {
    // A query with no row emits an empty Optional instead of no item, so subscribers still see the
    // result go empty.
    return map { Optional.ofNullable(it.executeAsOneOrNull()) }
}

inline fun <reified T : Any, reified U : Any> Observable<Query<T>>.mapToListAdapted(
    gson: Gson? = null
): Observable<List<U>> {
    // The mapper is built once, when the stream is assembled, so a class shape it cannot handle
    // throws here rather than inside the stream.
    val func = mapper<T, U>(gson)
    return mapToList().map { list -> list.map(func) }
}

inline fun <reified T : Any, reified U : Any> Observable<Query<T>>.mapToOptionalAdapted(
    gson: Gson? = null
): Observable<Optional<U>> {
    val func = mapper<T, U>(gson)
    return mapToOptional().map { optional -> optional.map(func) }
}

inline fun <reified T : Any, reified U : Any> Query<T>.executeAsOneOrNullAdapted(
    gson: Gson? = null
): U? {
    // With no row this returns null before any reflection is done.
    val o = executeAsOneOrNull() ?: return null
    return mapper<T, U>(gson)(o)
}


@OptIn(ExperimentalStdlibApi::class)
inline fun <reified T : Any, reified U : Any> mapper(gson: Gson?): (T) -> U {


    val inClass = T::class


    val rootParam = inClass.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${inClass.simpleName}")
    val inParams = rootParam.parameters

    val inNames = inParams.mapNotNull { it.name }
    val propMap = inClass.memberProperties.associateBy { it.name }

    val outClass = U::class
    val constructor = outClass.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${outClass.simpleName}")
    val outParams = constructor.parameters

    // String and Number rows are passed straight to the output constructor
    if (inClass.isSubclassOf(String::class) || inClass.isSubclassOf(Number::class)) {
        // The whole row value becomes the only argument of the output constructor.
        return { constructor.call(it) }
    }

    // Holds the index of the last input parameter claimed so far. Each output parameter first
    // takes the next index, and a nested type may take more.
    var counter = -1

    // For each output parameter, the range of input parameter indexes that feed it
    val ranges = constructor.parameters.map { param ->

        val pType = param.type.classifier as KClass<*>
        // Only the first index of the range is compared. For a nested type this is the type of its
        // first field.
        val cType = inParams[++counter].type.classifier as KClass<*>

        when {
            pType.isSubclassOf(cType) -> counter..counter

            pType.isSubclassOf(Collection::class) -> {
                requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }

                // Assumes a simple mapping for String <-> List<String>
                counter..counter
            }

            else -> {
                val p = pType.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${pType.simpleName}")
                (counter until counter + max(p.parameters.size, 1)).also { counter = it.last }
            }
        }
    }
    // The last range has to end on the last input index, so every input parameter is used and none
    // is left over.
    require(inParams.size - 1 == ranges.last().last) { "inClass(${inClass.simpleName}) doesn't match outClass(${outClass.simpleName}) ranges" }


    return {
        val defaulted = mutableSetOf<Int>()
        val values = ranges.mapIndexed { rangeIndex, xRange ->
            val values = xRange.map { index ->
                val name = inNames[index]
                val property = propMap[name] ?: throw IllegalArgumentException("Failed to find member $name at index $index in class $inClass")
                property.get(it)
            }

            val param = outParams[rangeIndex]
            val pType = param.type.classifier as KClass<*>

            try {
                val first = values.firstOrNull()
                when {
                    // Optional null, return
                    values.size == 1 && first == null -> null
                    // Direct pass through, return value as is
                    values.size == 1 && first!!::class.isSubclassOf(pType) -> first
                    // Handle optional Number types
                    pType.isSubclassOf(Number::class) -> values.first()
                    // Json deserialization for single output collection field(s)
                    values.size == 1 && pType.isSubclassOf(Collection::class) -> {
                        requireNotNull(gson) { "Cannot use json deserialization without Gson argument" }
                        // javaType keeps the type arguments, such as List<String>, so Gson builds
                        // elements of the right type.
                        gson.fromJson(values.first() as String, param.type.javaType)
                    }
                    // Remap value(s) to required output type
                    else -> {
                        val p = pType.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${pType.simpleName}")
                        // The values from the range are passed by position to the nested type's
                        // constructor.
                        p.call(*values.toTypedArray())
                    }
                }
            } catch (e: Throwable) {
                // Optional output parameters fall back to their default value when mapping fails
                if (param.isOptional) {
                    // Only parameters with a default value fall back here; they are left out of
                    // the final constructor call so the default applies.
                    defaulted += rangeIndex
                    null
                } else {
                    throw e
                }
            }
        }
        // callBy leaves out the defaulted parameters so their Kotlin defaults apply. Every other
        // parameter is passed, including explicit nulls.
        constructor.callBy(outParams.zip(values).filterIndexed { i, _ -> i !in defaulted }.toMap())
    }
}
