/*
 * Builds one object from another by reflection. Each entry of ranges lists indices into the input
 * constructor property names. The values read through the member lookup for those names become one
 * output constructor argument. Each argument is passed through, parsed from JSON by Gson, or built
 * with its class's primary constructor, and then the output constructor is called with all of them
 * in order.
 */
package renlabex.data.service.story.entity

import com.google.gson.Gson
import kotlin.ranges.IntProgression
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

class StoriesShowQueryInterfaceCompanionPreviewsInlinedMapToListAdaptedDefault4(private
    val ranges: List<IntProgression>, private val inPrimaryConstructorProperties: List<String>,
    private val inMemberLut: Map<String, KProperty1<Any, *>>, private val inClass: KClass<*>, private
    val outPrimaryConstructorProperties: List<KParameter>, private val gson: Gson?, private
    val outPrimaryConstructor: KFunction<*>) : (Any) -> Any? {
  override fun invoke(value: Any): Any? {
    // Output argument i comes from the input properties at the indices in ranges[i]. For example,
    // ranges [0..0, 1..2] passes property 0 as the first argument and combines properties 1 and 2
    // into the second.
    val outParameters = ranges.mapIndexed { i, it ->
      val argumentObjects = it.map { inIndex ->
        val inPropertyName = inPrimaryConstructorProperties[inIndex]
        val inProperty = inMemberLut[inPropertyName] ?:
        throw IllegalArgumentException("Failed to find member $inPropertyName at index $inIndex in class $inClass")
        inProperty.get(value)
      }
      val outParameter = outPrimaryConstructorProperties[i]
      @Suppress("UNCHECKED_CAST")
      val outClass = outParameter.type.classifier as KClass<Any>
      val outObject = try {
        when {
          // A lone null is passed through here, before the !! in the next case would fail on it.
          argumentObjects.size == 1 && argumentObjects.first() === null -> argumentObjects.first()
          argumentObjects.size == 1 && argumentObjects.first()!!::class.isSubclassOf(outClass) ->
            argumentObjects.first()
          outClass.isSubclassOf(Number::class) -> argumentObjects.first()


          // A lone value for a collection parameter is cast to String and parsed by Gson into the
          // parameter's full generic type.
          argumentObjects.size == 1 && outClass.isSubclassOf(Collection::class) -> {
            val json = argumentObjects.first()
            require(gson != null) { "Cannot use json deserialization without Gson argument"}
            gson.fromJson(json as String, outParameter.type.javaType)
          }
          else -> {
            val outPrimaryConstructor = outClass.primaryConstructor ?: throw UnsupportedOperationException(
                "Expected primary constructor on ${outClass.simpleName}")
            outPrimaryConstructor.call(*argumentObjects.toTypedArray())
          }
        }
      } catch (e: Throwable) {
        // Any failure while building an optional argument becomes null instead of propagating.
        if (outParameter.isOptional) {
          null
        } else throw e
      }
      outObject
    }
    return outPrimaryConstructor.call(*outParameters.toTypedArray())
  }
}
