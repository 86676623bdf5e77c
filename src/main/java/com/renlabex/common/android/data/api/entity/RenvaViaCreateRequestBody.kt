package com.renlabex.common.android.data.api.entity

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import com.renlabex.common.android.utility.date.getCentreIdAsTimeZone
import java.text.DateFormat
import java.util.Date
import java.util.TimeZone

// Override read and write methods to handle dynamicEventData being inserted into the same level as the other routine event create attributes.
data class RenvaViaCreateRequestBody(
    @SerializedName("child_id") val childId: String,
    @Transient val centreId: String?,
    val date: Date,
    @SerializedName("occurred_at") val occurredAt: Date,
    @SerializedName("routine_type") val routineType: String,
    @SerializedName("event_type") val eventType: String,
    val notes: String,
    val dynamicEventData: Map<String, Any>
) {

    companion object

    /**
     * Flattens dynamicEventData into the top-level object under a key equal to eventType, and
     * reads it back from there.
     */
    class GsonAdapter(private val gson: Gson) : TypeAdapter<RenvaViaCreateRequestBody>() {

        /**
         * Lazily cached; two threads may both fetch the adapter, which is harmless because either
         * result is usable.
         */
        @Volatile
        private var stringAdapter: TypeAdapter<String>? = null
        private fun getStringAdapter(): TypeAdapter<String> {
            if (stringAdapter == null) {
                stringAdapter = gson.getAdapter(String::class.java)
            }
            return stringAdapter!!
        }

        @Volatile
        private var mapStringObjectAdapter: TypeAdapter<Map<String, Any>>? = null
        private fun getMapAdapter(): TypeAdapter<Map<String, Any>> {
            if (mapStringObjectAdapter == null) {
                mapStringObjectAdapter = gson.getAdapter(
                    TypeToken.getParameterized(Map::class.java, String::class.java, Any::class.java)
                ) as TypeAdapter<Map<String, Any>>
            }
            return mapStringObjectAdapter!!
        }

        override fun read(reader: JsonReader): RenvaViaCreateRequestBody? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }

            // In-memory processing for Date objects after the fields have been determined
            val unparsedDates = mutableMapOf<String, String>()
            val eventDataSubtypeJsonMap = mutableMapOf<String, Map<String, Any>?>()

            var childId: String? = null
            var centreId: String? = null
            var routineType: String? = null
            var eventType: String? = null
            var notes: String? = null

            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                // A null value for any key is consumed and treated as absent, so the matching
                // field stays null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                when (name) {
                    "child_id" -> childId = getStringAdapter().read(reader)
                    "centre_id" -> centreId = getStringAdapter().read(reader)
                    "date" -> unparsedDates["date"] = reader.nextString()
                    "occurred_at" -> unparsedDates["occurred_at"] = reader.nextString()
                    "routine_type" -> routineType = getStringAdapter().read(reader)
                    "event_type" -> eventType = getStringAdapter().read(reader)
                    "notes" -> notes = getStringAdapter().read(reader)
                    else -> {
                        // Any other object-valued key is kept by name, since the event type that
                        // picks one out may come later in the stream.
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            // A map that fails to parse is dropped; the event data then falls back
                            // to an empty map.
                            runCatching {
                                val map = getMapAdapter().read(reader)
                                eventDataSubtypeJsonMap[name] = map
                            }
                        } else {
                            // Unknown or unhandled case. Where possible it's ideal to add proper parsing for a case, but it might not always be possible to implement a full solution.
                            reader.skipValue()
                        }
                    }
                }
            }

            var dateValue: Date? = null
            var occurredAtDateValue: Date? = null
            // Dates are parsed only after the whole object is read, because centre_id may follow
            // them and sets the timezone.
            if (unparsedDates.isNotEmpty()) {
                // Resolving Date attributes, which requires the centreId's timezone value. The Date value should match server data for an accurate representation, which is why the centre's
                // timezone value needs to be used for converting the String into an actual date value. The `centreId` might not have been provided, in which case the default
                // timezone is used for parsing.
                val dateResolutionTimeZone = centreId?.let { getCentreIdAsTimeZone(it) ?: TimeZone.getDefault() } ?: TimeZone.getDefault()
                val dateFormats = DateFormats.get()
                // The shared formats are mutated here, so their timezone stays set to this centre
                // until the next call changes it.
                dateFormats.forEach { dateFormat -> dateFormat.timeZone = dateResolutionTimeZone }

                // Tries each format in turn, then falls back to a millisecond timestamp.
                fun readAdapter(dateFormats: Array<DateFormat>, dateString: String): Date? {
                    dateFormats.forEach { dateFormat ->
                        runCatching {
                            // The first format that parses wins; a parse failure moves on to the
                            // next format.
                            dateFormat.parse(dateString)?.let { return it }
                        }
                    }
                    // A purely numeric string such as "1700000000000" is read as epoch
                    // milliseconds.
                    return dateString.toLongOrNull()?.let { return Date(it) }
                }

                unparsedDates.forEach {
                    when (it.key) {
                        "occurred_at" -> occurredAtDateValue = readAdapter(dateFormats, it.value)
                        "date" -> dateValue = readAdapter(dateFormats, it.value)
                    }
                }
            }

            // After reading object attributes, all values should eventually be non-null if the provided
            // API response is spec compliant, and if our `RenvaViaCreateRequestBody` adapter implements the same parsing that the server side's JSON output uses.
            // The event data falls back to an empty map when it is missing or was not a Map.
            val dynamicEventType = eventDataSubtypeJsonMap[eventType!!]
            // The object is closed only after all fields have been consumed, so the reader ends
            // positioned after it.
            reader.endObject()

            return RenvaViaCreateRequestBody(
                childId = childId!!,
                centreId = centreId,
                date = dateValue!!,
                occurredAt = occurredAtDateValue!!,
                routineType = routineType!!,
                eventType = eventType,
                notes = notes!!,
                dynamicEventData = dynamicEventType ?: emptyMap()
            )
        }

        override fun write(
            out: JsonWriter,
            value: RenvaViaCreateRequestBody?
        ) {
            if (value == null) {
                out.nullValue()
                return
            }
            out.beginObject()

            // Write must use the same centre timezone as read so a round trip yields the same
            // instant.
            val centreIdAsTimeZone = value.centreId?.let { getCentreIdAsTimeZone(it) } ?: TimeZone.getDefault()

            // occurred_at is written with the first format and date with the last, so they may
            // differ in precision.
            val dateFormat = DateFormats.get()[0]
            dateFormat.timeZone = centreIdAsTimeZone

            val dateFormat2 = DateFormats.get()[DateFormats.get().size - 1]
            dateFormat2.timeZone = centreIdAsTimeZone

            out.name("child_id").value(value.childId)
            out.name("routine_type").value(value.routineType)
            out.name("event_type").value(value.eventType)
            out.name("notes").value(value.notes)
            // A format failure silently skips the value after its name has been written, leaving
            // the JSON unbalanced.
            out.name("occurred_at").apply { if (value.occurredAt != null) { runCatching { value(dateFormat.format(value.occurredAt)) } } else nullValue() }
            out.name("date").apply { if (value.date != null) { runCatching { value(dateFormat2.format(value.date)) } } else nullValue() }
            // The event data is written under the event type name, mirroring how read looks it up.
            out.name(value.eventType).apply { if (value.dynamicEventData != null) { getMapAdapter().write(out, value.dynamicEventData) } else nullValue() }
            out.endObject()
        }
    }
}
