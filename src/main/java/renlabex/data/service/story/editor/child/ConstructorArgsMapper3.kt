/*
 * Creates an output object from an input object by reflection. Each range holds indices into
 * inPrimaryConstructorProperties, and the members behind them are fetched via inMemberLut to form
 * one argument for the output constructor parameter at the same position. The results are passed
 * to outPrimaryConstructor in order.
 */
package renlabex.data.service.story.editor.child

import com.google.gson.Gson
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType

class ConstructorArgsMapper3(
    val ranges: List<IntProgression>,
    val inPrimaryConstructorProperties: List<String>,
    val inMemberLut: Map<String, KProperty1<Any, *>>,
    val inClass: KClass<*>,
    val outPrimaryConstructorProperties: List<KParameter>,
    val gson: Gson?,
    val outPrimaryConstructor: KFunction<Any?>
) : (Any) -> Any? {
    // Each range selects the input members that make up one argument of the output constructor.
    override fun invoke(value: Any): Any? {
        val args = ranges.mapIndexed { i, range ->
            val arg = range.map {
                val memberName = inPrimaryConstructorProperties[it]
                val member = inMemberLut.get(memberName)
                // This check sits outside the try below, so a missing member fails even for an
                // optional output parameter.
                if (member == null) {
                    throw IllegalArgumentException("Failed to find member $memberName at index $it in class $inClass")
                }
                member.get(value)
            }
            val argKParam = outPrimaryConstructorProperties[i]
            val argClass = argKParam.type.classifier as KClass<*>

            try {
                // The earliest matching branch wins: a lone value that is null or already of the
                // parameter's class is returned untouched.
                if (arg.size == 1 && (arg.first() == null || arg.first()!!::class.isSubclassOf(argClass))) {
                    arg.first()
                } else if (argClass.isSubclassOf(Number::class)) {
                    arg.first()
                } else if (arg.size == 1 && argClass.isSubclassOf(Collection::class)) {
                    if (gson != null) {
                        gson.fromJson(arg.first() as String, argKParam.type.javaType)
                    } else {
                        throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
                    }
                } else {
                    val nestedConstructor = argClass.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${argClass.simpleName}")
                    // In the last branch, the grouped values feed the nested class's primary
                    // constructor in order; a range 4..5 gives two arguments.
                    nestedConstructor.call(*arg.toTypedArray())
                }
            } catch (t: Throwable) {
                // An optional parameter turns any failure here into a null argument, not its
                // declared default.
                if (argKParam.isOptional) null else throw t
            }
        }
        return outPrimaryConstructor.call(*args.toTypedArray())
    }

}
