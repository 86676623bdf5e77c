/*
 * Gson adapter that maps each enum constant to a JSON string, using @SerializedName when present
 * and the constant name otherwise. The constructor builds both lookup maps once by reflection.
 * Reading uses those maps plus an optional fallback constant marked @DefaultJSONValue, which is
 * returned for JSON null or any unknown string.
 */
package renlabex.utility.json

import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter

class EnumTypeAdapter<T : Enum<T>>(classOfT: java.lang.Class<T>) : TypeAdapter<T>() {
    
    private val nameToConstant: MutableMap<String, T> = HashMap()
    private val constantToName: MutableMap<T, String> = HashMap()
    private var defaultValue: T? = null
    
    init {
        try {
            for (constant in classOfT.getEnumConstants()) {
                var name: String = constant.name
                val annotation = classOfT.getField(name).getAnnotation(
                    SerializedName::class.java
                )
                if (annotation != null) {
                    name = annotation.value
                    for (alternate in annotation.alternate) {
                        nameToConstant[alternate] = constant
                    }
                }
                nameToConstant[name] = constant
                constantToName[constant] = name
                try {
                    // The field is looked up by the constant name, not the serialized name, so a
                    // constant with a @SerializedName can still be made the default.
                    if (classOfT.getField(constant.name).getAnnotation(DefaultJSONValue::class.java) != null) {
                        // If several constants carry the mark, the last one in declaration order
                        // wins.
                        defaultValue = constant
                    }
                } catch (ignored: NoSuchFieldException) {
                }
            }
        } catch (e: NoSuchFieldException) {
            // Every enum constant has a public field of its own name.
            throw AssertionError(e)
        }
    }
    
    override fun read(reader: JsonReader): T? {
        return if (reader.peek() == JsonToken.NULL) {
            reader.nextNull()
            defaultValue
        } else {
            // With no marked constant, an unknown string reads as null.
            nameToConstant[reader.nextString()] ?: defaultValue
        }
    }
    
    override fun write(out: JsonWriter, value: T?) {
        out.value(if (value == null) null else constantToName[value])
    }
}
