/*
 * Connects SealedClassEnumStringSerializer to Gson. Values are written as JSON strings and read
 * back from them, and JSON null maps to Kotlin null in both directions.
 */
package renlabex.utility.json

import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import kotlin.reflect.KClass

class SealedClassEnumTypeAdapter<T : Any>(type: KClass<T>) : TypeAdapter<T>() {
	private val serializer = SealedClassEnumStringSerializer(type)

	override fun write(out: JsonWriter, value: T?) {
		val stringValue = serializer.write(value)

		if (stringValue == null) {
			out.nullValue() // writes out a "null".  without this it doesnt even show up in JSON text
		} else {
			out.value(stringValue)
		}
	}

	override fun read(reader: JsonReader): T? {
		// A null token must be consumed with nextNull, because nextString throws on it.
		return if (reader.peek() == JsonToken.NULL) {
			reader.nextNull()
			null
		} else {
			serializer.read(reader.nextString())
		}
	}
}
