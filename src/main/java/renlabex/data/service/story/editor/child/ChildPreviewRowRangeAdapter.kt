/*
 * Turns an arbitrary value into a ConcreteChildPreviewRow by reflection, so it can serve as a
 * plain mapping function. For each index range, it reads the input's properties at those
 * positions, resolved by name through the lookup map. It then coerces that group into the type of
 * the output constructor parameter at the same position. Finally it calls the output constructor
 * with all coerced values in range order.
 */
package renlabex.data.service.story.editor.child

import com.google.gson.Gson
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType
import renlabex.data.service.user.ConcreteChildPreviewRow

/**
 * Reads the properties named in [inPrimaryConstructorProperties] from a value of [inClass], groups them
 * by [ranges] and passes each group as one argument of [outPrimaryConstructor].
 **/
private class ChildPreviewRowRangeAdapter(
  private val ranges: List<IntProgression>,
  private val inPrimaryConstructorProperties: List<String>,
  private val inMemberLut: Map<String, KProperty1<*, *>>,
  private val inClass: KClass<*>,
  private val outPrimaryConstructorProperties: List<KParameter>,
  private val gson: Gson?,
  private val outPrimaryConstructor: KFunction<ConcreteChildPreviewRow>
) : Function1<Any, ConcreteChildPreviewRow> {
  override fun invoke(value: Any): ConcreteChildPreviewRow {
    return ranges.mapIndexed { rangeIndex, range ->
      val list = range.map { indexToUse ->
        val toRetrieveName = inPrimaryConstructorProperties[indexToUse]
        // This lookup runs before the try block, so a missing property name always throws, even
        // when the target parameter is optional.
        val toRetrieve = inMemberLut[toRetrieveName] as KProperty1<Any, Any?>?
            ?: throw IllegalArgumentException("Failed to find member $toRetrieveName at index $indexToUse in class $inClass")

        toRetrieve.get(value)
      }

      val parameterToPass = outPrimaryConstructorProperties[rangeIndex]
      val clazz = parameterToPass.type.classifier as KClass<Any>

      try {
        when {
          // A single value that is null or already an instance of the parameter's class passes
          // through unchanged, e.g. one String property into a String parameter.
          list.size == 1 && (list.first() == null || list.first()!!::class.isSubclassOf(clazz)) -> {
            list.first()
          }
          // For numeric parameters only the group's first value is used and the rest are ignored.
          // An empty group throws here, which the catch turns into null for optional parameters.
          clazz.isSubclassOf(Number::class) -> list.first()
          // A single value for a Collection parameter is read as a JSON string. A non-String value
          // fails the cast and reaches the catch.
          list.size == 1 && clazz.isSubclassOf(Collection::class) -> {
            require(gson != null) { "Cannot use json deserialization without Gson argument" }

            gson.fromJson(list.first() as String, parameterToPass.type.javaType)
          }
          else -> {
            // Otherwise the group becomes the constructor arguments of the parameter's own class,
            // in range order, so a range 0..1 supplies two arguments.
            val constructor = clazz.primaryConstructor
              ?: throw UnsupportedOperationException("Expected primary constructor on ${clazz.simpleName}")

            constructor.call(*list.toTypedArray())
          }
        }
      } catch (t: Throwable) {
        // An optional parameter falls back to null; other failures are rethrown.
        if (parameterToPass.isOptional) {
          // The null is passed positionally to the outer constructor, so the parameter gets null
          // rather than its declared default.
          null
        } else {
          throw t
        }
      }
    }.run {
      // The call needs one argument per parameter, so the number of ranges must match the outer
      // constructor's parameter count.
      outPrimaryConstructor.call(*toTypedArray())
    }
  }
}
