/*
 * Builds an instance of one class from an instance of another by reflection. Each entry of ranges
 * holds indices into inPrimaryConstructorProperties, whose names are looked up in inMemberLut and
 * read from the input. The gathered values are adapted to the matching output parameter's type,
 * and the results go, in order, to outPrimaryConstructor.
 */
package renlabex.data.service.feature.routines.editor.child

import com.google.gson.Gson
import kotlin.reflect.KClass
import kotlin.reflect.KFunction
import kotlin.reflect.KParameter
import kotlin.reflect.KProperty1
import kotlin.reflect.full.isSubclassOf
import kotlin.reflect.full.primaryConstructor
import kotlin.reflect.jvm.javaType
import kotlin.ranges.IntProgression

public class PropertyRangesConstructorMapper (
		private val ranges : List<IntProgression>,
		private val inPrimaryConstructorProperties : List<String>,
		private val inMemberLut : Map<String, KProperty1<Any, *>>,
		private val inClass : KClass<*>,
		private val outPrimaryConstructorProperties : List<KParameter>,
		private val gson : Gson?,
		private val outPrimaryConstructor : KFunction<*>,
) : (Any) -> (Any?) {
	public override fun invoke(value : Any):Any? {
		val collection : ArrayList<Any?> = ArrayList<Any?>()
		// Entry i of ranges feeds parameter i; with ranges [0..0, 1..2] and names [a, b, c],
		// parameter 0 gets a's value and parameter 1 gets b and c.
		for((outIndex, range) in ranges.withIndex()) {
			// Gather the input members mapped onto this output parameter
			val list : ArrayList<Any?> = ArrayList<Any?>()
			for(index in range) {
				val name : String = inPrimaryConstructorProperties.get(index)
				val member : KProperty1<Any, *>? = inMemberLut.get(name)
				// This throw sits outside the try below, so an optional parameter does not turn it
				// into null.
				if(member == null) {
					throw IllegalArgumentException("Failed to find member $name at index $index in class $inClass")
				}
				list.add(member.get(value))
			}
			val outProp : KParameter = outPrimaryConstructorProperties.get(outIndex)
			val kc : KClass<*> = outProp.type.classifier as KClass<*>
			// Adapt the gathered values to the output parameter's type
			val outValue : Any? = try {
				if(list.size == 1 && list.first() == null) {
					list.first()
				} else if(list.size == 1 && list.first()!!.javaClass.kotlin.isSubclassOf(kc)) {
					list.first()
				} else if(kc.isSubclassOf(Number::class.java.kotlin)) {
					list.first()
				} else if(list.size == 1 && kc.isSubclassOf(Collection::class.java.kotlin)) {
					if(gson == null) {
						throw IllegalArgumentException("Cannot use json deserialization without Gson argument")
					}
					// The single value must be a JSON string; passing the full Java type keeps
					// element types, such as List<String>.
					val arg1 : String = list.first() as String
					gson.fromJson<Collection<*>>(arg1, outProp.type.javaType)
				} else {
					val constructor = kc.primaryConstructor ?: throw UnsupportedOperationException("Expected primary constructor on ${kc.simpleName}")
					constructor.call(*list.toTypedArray())
				}
			} catch(e : Throwable) {
				// Any failure while adapting an optional parameter passes null for it; otherwise
				// the failure is rethrown.
				if(outProp.isOptional) {
					null
				} else {
					throw e
				}
			}
			collection.add(outValue)
		}
		return outPrimaryConstructor.call(*collection.toTypedArray())
	}
}
