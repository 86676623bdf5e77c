/*
 * Holds a request body with child, centre, routine and event fields, two dates, notes and a
 * dynamic data map, plus a hand-written Gson adapter for it. Reading collects plain fields, keeps
 * the two date strings raw and stores every unrecognised object-valued field under its key. Only
 * after the whole object is read does it choose the time zone from centre_id, parse the dates with
 * it, and keep the stored object whose key equals the event_type value. Writing mirrors that
 * layout: it formats the dates in the centre's zone and writes the dynamic data under the event
 * type's value. Both directions lazily cache Gson adapters in volatile fields.
 */
package renlabex.data.api.entity

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone
import renlabex.utility.date.centreIdAsTimeZone

data class RenvaViaCreateRequestBody(
    @SerializedName("child_id")
    val childId: String,
    @Transient
    val centreId: String?,
    val date: Date,
    @SerializedName("occurred_at")
    val occurredAt: Date,
    @SerializedName("routine_type")
    val routineType: String,
    @SerializedName("event_type")
    val eventType: String,
    val notes: String,
    val dynamicEventData: Map<String, Any>
) {
    companion object

    @Suppress("TooGenericExceptionCaught", "ImplicitNullableNothingType", "RethrowCaughtException")
    class GsonAdapter(private val gson: Gson) : TypeAdapter<RenvaViaCreateRequestBody?>() {
        @Volatile
        private var map_String_Object_adapter: TypeAdapter<Map<String, Any>>? = null

        /**
         * Shared by every string field in read, cached the same lazy way as the map adapter.
         */
        @Volatile
        private var string_adapter: TypeAdapter<String>? = null

        /**
         * This implementation reads each required value before dynamicEventData because the event type determines
         * the key used for dynamicEventData
         */
        @Suppress("LongMethod", "ComplexMethod", "NestedBlockDepth")
        override fun read(reader: JsonReader): RenvaViaCreateRequestBody? {
            // A JSON null for the whole body yields a null result rather than an object.
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            // Fields go into nullable locals while looping because JSON keys may arrive in any
            // order; required ones are checked with !! only after the loop.
            var couldHaveDate: MutableMap<String, String>? = null
            var optstring_childId: String? = null
            var optstring_centre_id: String? = null
            var optDate_occurredAt: Date? = null
            var optDate_date: Date? = null
            var optstring_routineType: String? = null
            var optstring_eventType: String? = null
            var optstring_notes: String? = null
            var couldHaveDynamicEventData: MutableMap<String, Any?>? = null
            couldHaveDate = mutableMapOf<String, String>()
            couldHaveDynamicEventData = mutableMapOf<String, Any?>()
            reader.beginObject()
            while (reader.hasNext()) {
                var _name = reader.nextName()
                // A key whose value is null is consumed and ignored, so a null required field is
                // treated as absent and fails at the final !!.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                when (_name) {
                    "child_id" -> {
                        var _string_adapter = string_adapter
                        if (_string_adapter == null) {
                            _string_adapter = gson.getAdapter(String::class.java)
                            string_adapter = _string_adapter
                        }
                        // A repeated key overwrites the earlier value, here and in the other
                        // cases.
                        optstring_childId = _string_adapter.read(reader)
                        continue
                    }
                    "centre_id" -> {
                        var _string_adapter = string_adapter
                        if (_string_adapter == null) {
                            _string_adapter = gson.getAdapter(String::class.java)
                            string_adapter = _string_adapter
                        }
                        // centre_id is read although write never emits it, because it selects the
                        // time zone used to parse the dates.
                        optstring_centre_id = _string_adapter.read(reader)
                        continue
                    }
                    "routine_type" -> {
                        var _string_adapter = string_adapter
                        if (_string_adapter == null) {
                            _string_adapter = gson.getAdapter(String::class.java)
                            string_adapter = _string_adapter
                        }
                        optstring_routineType = _string_adapter.read(reader)
                        continue
                    }
                    "event_type" -> {
                        var _string_adapter = string_adapter
                        if (_string_adapter == null) {
                            _string_adapter = gson.getAdapter(String::class.java)
                            string_adapter = _string_adapter
                        }
                        optstring_eventType = _string_adapter.read(reader)
                        continue
                    }
                    "notes" -> {
                        var _string_adapter = string_adapter
                        if (_string_adapter == null) {
                            _string_adapter = gson.getAdapter(String::class.java)
                            string_adapter = _string_adapter
                        }
                        optstring_notes = _string_adapter.read(reader)
                        continue
                    }
                    "occurred_at" -> {
                        if (reader.peek() === JsonToken.NULL) continue
                        // Date strings are kept raw and parsed after the loop, because centre_id,
                        // which sets the parsing zone, may come after them in the object.
                        couldHaveDate["occurred_at"] = reader.nextString()
                        continue
                    }
                    "date" -> {
                        if (reader.peek() === JsonToken.NULL) continue
                        couldHaveDate["date"] = reader.nextString()
                        continue
                    }
                    else -> {}
                }
                // Any other object-valued key is stored under its own name, since which one holds
                // the dynamic data depends on event_type, which may not be read yet; e.g.
                // {"event_type":"meal","meal":{"qty":2}} stores "meal" for selection later.
                if (reader.peek() === JsonToken.BEGIN_OBJECT) {
                    var _map_String_Object_adapter = map_String_Object_adapter
                    if (_map_String_Object_adapter == null) {
                        // The type token is built from raw classes, hence the unchecked cast to
                        // the typed adapter.
                        _map_String_Object_adapter = gson.getAdapter(
                            TypeToken.getParameterized(
                                MutableMap::class.java,
                                String::class.java,
                                Any::class.java
                            )
                        ) as TypeAdapter<Map<String, Any>>
                        map_String_Object_adapter = _map_String_Object_adapter
                    }
                    try {
                        couldHaveDynamicEventData[_name] = _map_String_Object_adapter.read(reader)
                        continue
                    } catch (e: Throwable) {
                        throw e
                    }
                }
                // Unrecognised keys with scalar or array values are dropped.
                reader.skipValue()
            }

            // Tries each format in turn, then falls back to epoch milliseconds
            fun readAdapter(formats: Array<DateFormat>, string: String): Date? {
                formats.forEach {
                    @Suppress("TooGenericExceptionCaught")
                    try {
                        // A format that cannot parse the string throws and the next one is tried;
                        // the first non-null result wins, so the order of the formats sets
                        // priority.
                        val date = it.parse(string)
                        if (date != null) return date
                    } catch (_: Throwable) {
                        // nothing
                    }
                }
                // If no format matches, an integer string is read as milliseconds since the epoch,
                // e.g. "1500" becomes Date(1500); anything else gives null.
                return string.toLongOrNull()?.let { Date(it) }
            }
            // Parsing happens only when at least one date string was seen.
            couldHaveDate!!.takeIf { it.isNotEmpty() }?.apply {
                val centre_id = optstring_centre_id
                // Without centre_id, or when the lookup yields null, the JVM default zone is used.
                val timeZone = centre_id?.centreIdAsTimeZone ?: TimeZone.getDefault()
                // The zone is set on the format objects from DATE_FORMATS themselves, so they keep
                // it after this call; read and write each set it again before use.
                DATE_FORMATS.get().apply { forEach { it.timeZone = timeZone } }.let { formats ->
                    //region occurred_at
                    get("occurred_at")?.let {
                        optDate_occurredAt = readAdapter(formats, it)
                    }
                    //endregion occurred_at
                    //region date
                    get("date")?.let {
                        optDate_date = readAdapter(formats, it)
                    }
                    //endregion date
                }
            }
            // Only the stored object keyed by the event_type value is kept; the others are
            // discarded, and a missing or non-map entry gives an empty map. A missing event_type
            // throws here, before endObject.
            val dynamicEventData = couldHaveDynamicEventData[optstring_eventType!!] as? Map<String, Any>
            reader.endObject()
            // A missing child_id, routine_type or notes, or a date that was absent or that neither
            // a format nor the number fallback could read, fails at !! here.
            return RenvaViaCreateRequestBody(
            childId = optstring_childId!!,
            centreId = optstring_centre_id,
            date = optDate_date!!,
            occurredAt = optDate_occurredAt!!,
            routineType = optstring_routineType!!,
            eventType = optstring_eventType,
            notes = optstring_notes!!,
            dynamicEventData = dynamicEventData ?: emptyMap()
            )
        }

        @Suppress("LongMethod")
        override fun write(out: JsonWriter, data: RenvaViaCreateRequestBody?) {
            if (data == null) {
                out.nullValue()
                return
            }
            out.beginObject()
            (data.centreId?.centreIdAsTimeZone ?: TimeZone.getDefault()).let {
                // occurred_at is formatted with the first format and date with the last, both set
                // to the centre's zone or the default one.
                val date = DATE_FORMATS.get()[0].apply { timeZone = it }
                DATE_FORMATS.get()!!.let { formats -> formats[formats.size - 1] }.apply { timeZone = it }.let {
                    out.name("child_id")
                    // region childId
                    out.value(data.childId)
                    // endregion childId
                    out.name("routine_type")
                    // region routineType
                    out.value(data.routineType)
                    // endregion routineType
                    out.name("event_type")
                    // region eventType
                    out.value(data.eventType)
                    // endregion eventType
                    out.name("notes")
                    // region notes
                    out.value(data.notes)
                    // endregion notes

                    out.name("occurred_at")
                    // region occurredAt
                    @Suppress("TooGenericExceptionCaught", "SwallowedException")
                    if (data.occurredAt == null) {
                        out.nullValue()
                    } else {
                        try {
                            out.value(date.format(data.occurredAt))
                        } catch (ex: Exception) {
                        }
                    }
                    // endregion occurredAt
                    out.name("date")
                    // region date
                    @Suppress("TooGenericExceptionCaught", "SwallowedException")
                    if (data.date == null) {
                        out.nullValue()
                    } else {
                        try {
                            out.value(it.format(data.date))
                        } catch (ex: Exception) {
                        }
                    }
                    // endregion date
                }
            }

            // The dynamic data goes under the event type's value as key, the same key read looks
            // up, so a body with event type "meal" writes its map under "meal".
            out.name(data.eventType)
            // region dynamicEventData
            if (data.dynamicEventData == null) {
                out.nullValue()
            } else {
                var _map_String_Object_adapter = map_String_Object_adapter
                if (_map_String_Object_adapter == null) {
                    _map_String_Object_adapter = gson.getAdapter(
                        TypeToken.getParameterized(
                            MutableMap::class.java,
                            String::class.java,
                            Any::class.java
                        )
                    ) as TypeAdapter<Map<String, Any>>
                    map_String_Object_adapter = _map_String_Object_adapter
                }
                _map_String_Object_adapter.write(out, data.dynamicEventData)
            }
            // endregion dynamicEventData
            out.endObject()
        }
    }
}
