/*
 * Gson factory that hands every enum type to EnumTypeAdapter and declines all other types.
 */
package renlabex.utility.json

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.reflect.TypeToken

object EnumTypeAdapterFactory : TypeAdapterFactory {
    
    @Suppress("UNCHECKED_CAST")
    @Override
    override fun <T : Any> create(gson: Gson, typeToken: TypeToken<T>): TypeAdapter<T>? {
        var rawType: java.lang.Class<*> = typeToken.rawType
        // Returning null makes Gson ask the next factory, and the bare Enum class has no constants
        // to map.
        if (!Enum::class.java.isAssignableFrom(rawType) || rawType == Enum::class.java) {
            return null
        }
        // Enum constants with bodies are subclasses of the actual enum class.
        if (!rawType.isEnum) {
            rawType = rawType.superclass
        }
        // The cast to Class<Nothing> only satisfies EnumTypeAdapter's Enum<T> bound.
        return EnumTypeAdapter(rawType as Class<Nothing>) as TypeAdapter<T>
    }
    
}
