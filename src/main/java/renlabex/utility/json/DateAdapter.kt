/*
 * Converts java.util.Date to and from JSON for Gson. Reading tries each pattern from
 * DateUtils.dateFormats() in order, then falls back to whole seconds since the Unix epoch. Writing
 * uses only the first pattern, which reading also tries first.
 */
package renlabex.utility.json

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.text.ParseException
import java.util.Date
import renlabex.utility.DateUtils

class DateAdapter : JsonDeserializer<Date>, JsonSerializer<Date> {
    
    @Throws(JsonParseException::class)
    @Synchronized
    override fun deserialize(jsonElement: JsonElement, typeOF: Type, context: JsonDeserializationContext): Date? {
        val dateString = jsonElement.asString
        // The first pattern that parses wins, and a ParseException just moves on to the next one.
        for (format in DateUtils.dateFormats()) {
            try {
                return format.parse(dateString)
            } catch (e: ParseException) {
            }
        }
        return try {
            val secondsSinceEpoch = jsonElement.asLong // Fall back to seconds since the epoch.
            // Seconds become milliseconds, so 86400 gives Date(86_400_000). A non-numeric string
            // fails here and is rethrown as JsonParseException.
            Date(secondsSinceEpoch * 1000L)
        } catch (e: Exception) {
            throw JsonParseException(e)
        }
    }
    
    @Synchronized
    override fun serialize(src: Date, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        val formats = DateUtils.dateFormats()
        // An empty format list makes this throw IndexOutOfBoundsException.
        val format = formats[0]
        val dateString = format.format(src)
        return JsonPrimitive(dateString)
    }
    
}
