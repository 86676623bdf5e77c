/*
 * Gson adapters that turn byte arrays, regex patterns and time zones into single JSON strings and
 * back. Each serialize writes one JsonPrimitive, and the matching deserialize reads it back with
 * json.asString.
 */
package renlabex.utility.json

import android.util.Base64
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type
import java.util.TimeZone
import java.util.regex.Pattern

/**
 * Byte arrays as Base64 text (Base64.DEFAULT, so line breaks every 76 characters).
 */
class Base64Adapter : JsonSerializer<ByteArray>, JsonDeserializer<ByteArray> {
    override fun serialize(src: ByteArray, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(Base64.encodeToString(src, Base64.DEFAULT))

    /**
     * Base64.decode also accepts the line breaks that DEFAULT writes; text that is not valid
     * Base64 throws IllegalArgumentException straight out of decode.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ByteArray =
        Base64.decode(json.asString, Base64.DEFAULT)
}

/**
 * Only the pattern text round-trips, so compile flags are lost.
 */
class PatternAdapter : JsonSerializer<Pattern>, JsonDeserializer<Pattern> {
    override fun serialize(src: Pattern, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.pattern())

    /**
     * A pattern text that does not compile throws PatternSyntaxException from Pattern.compile.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): Pattern =
        Pattern.compile(json.asString)
}

/**
 * Time zones as zone ids; an unknown id gives GMT, as TimeZone.getTimeZone does.
 */
class TimeZoneAdapter : JsonSerializer<TimeZone>, JsonDeserializer<TimeZone> {
    override fun serialize(src: TimeZone, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.id)

    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): TimeZone =
        try {
            // asString fails for an element that is not a primitive, such as an object or an
            // array; the catch turns any such failure into the JsonParseException Gson expects.
            TimeZone.getTimeZone(json.asString)
        } catch (throwable: Throwable) {
            throw JsonParseException(throwable)
        }
}
