/*
 * Models one routine event and converts it to and from JSON with a hand-written Gson adapter.
 * Reading collects the known fields by key and keeps every JSON object found under an unrecognised
 * key. After the whole object has been read, it keeps only the object whose key equals event_type
 * as dynamicEventData. Writing emits the known fields in a fixed order and then writes
 * dynamicEventData back under the event type as its key, so reading that output recovers it. The
 * nested factory sends this class and RenvaViaCreateRequestBody to their own adapters.
 */
package renlabex.data.api.entity

import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.TypeAdapter
import com.google.gson.TypeAdapterFactory
import com.google.gson.annotations.JsonAdapter
import com.google.gson.annotations.SerializedName
import com.google.gson.reflect.TypeToken
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import com.google.gson.stream.JsonWriter
import renlabex.data.api.model.entity.Media
import java.util.Date

@JsonAdapter(RenvaVia.GsonAdapter::class)
data class RenvaVia(
    val id: String,
    @SerializedName("daily_routine_id")
    val dailyRoutineId: String,
    val title: String?,
    val description: String?,
    @SerializedName("detail_colour")
    val detailColour: String?,
    @SerializedName("detail_medium")
    val detailMedium: Media?,
    @SerializedName("routine_type")
    val routineType: String,
    @SerializedName("event_type")
    val eventType: String,
    @SerializedName("dynamic_event_data")
    val dynamicEventData: Map<String, Any>?,
    val notes: String?,
    @SerializedName("occurred_at")
    val occurredAt: Date,
    @SerializedName("created_at")
    val createdAt: Date,
    @SerializedName("updated_at")
    val updatedAt: Date,
    @SerializedName("notification_enabled_at")
    val notificationEnabledAt: Date?
) {
    /**
     * This factory serves RenvaVia and RenvaViaCreateRequestBody with their hand-written
     * adapters. Returning null for any other type lets Gson pick its normal adapter.
     */
    object RenvaViaTypeAdapterFactory : TypeAdapterFactory {

        /**
         * Matching is done on the raw class, so type arguments are ignored, and each call builds a
         * new adapter that holds the Gson instance that asked for it.
         */
        override fun <T> create(gson: Gson, type: TypeToken<T>): TypeAdapter<T>? {
            val rawType = type.rawType
            return when {
                RenvaVia::class.java.isAssignableFrom(rawType) -> {
                    @Suppress("UNCHECKED_CAST")
                    GsonAdapter(gson) as TypeAdapter<T>
                }
                RenvaViaCreateRequestBody::class.java.isAssignableFrom(rawType) -> {
                    @Suppress("UNCHECKED_CAST")
                    RenvaViaCreateRequestBody.GsonAdapter(gson) as TypeAdapter<T>
                }
                else -> null
            }
        }
    }

    class GsonAdapter(private val gson: Gson) : TypeAdapter<RenvaVia>() {

        /**
         * Resolved on first use and then reused by both read and write; values in the map come out
         * of Gson's default handling, so with default settings a JSON number such as 3 reads back
         * as the Double 3.0.
         */
        @Suppress("UNCHECKED_CAST")
        private val mapAdapter: TypeAdapter<Map<String, Any>> by lazy {
            gson.getAdapter(
                TypeToken.getParameterized(Map::class.java, String::class.java, Any::class.java)
            ) as TypeAdapter<Map<String, Any>>
        }

        /**
         * Returns null for a JSON null or for an object without event_type, and otherwise builds
         * the event once the closing brace is reached.
         */
        override fun read(reader: JsonReader): RenvaVia? {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull()
                return null
            }
            var id: String? = null
            var dailyRoutineId: String? = null
            var title: String? = null
            var description: String? = null
            var detailColour: String? = null
            var detailMedium: Media? = null
            var routineType: String? = null
            var eventType: String? = null
            var notes: String? = null
            var occurredAt: Date? = null
            var createdAt: Date? = null
            var updatedAt: Date? = null
            var notificationEnabledAt: Date? = null
            // Objects under unrecognised keys; the one keyed by the event type holds the dynamic event data
            val dynamicEventDataMap = mutableMapOf<String, Map<String, Any>>()
            reader.beginObject()
            while (reader.hasNext()) {
                val name = reader.nextName()
                // A key sent as null is skipped, so its local stays null; for the required fields
                // this ends in the !! failure at construction.
                if (reader.peek() == JsonToken.NULL) {
                    reader.nextNull()
                    continue
                }
                when (name) {
                    "id" -> {
                        id = gson.getAdapter(String::class.java).read(reader)
                        continue
                    }
                    "daily_routine_id" -> {
                        dailyRoutineId = gson.getAdapter(String::class.java).read(reader)
                        continue
                    }
                    "title" -> {
                        title = gson.getAdapter(String::class.java).read(reader)
                        continue
                    }
                    "description" -> {
                        description = gson.getAdapter(String::class.java).read(reader)
                        continue
                    }
                    "detail_colour" -> {
                        detailColour = gson.getAdapter(String::class.java).read(reader)
                        continue
                    }
                    "detail_medium" -> {
                        detailMedium = gson.getAdapter(Media::class.java).read(reader)
                        continue
                    }
                    "routine_type" -> {
                        routineType = gson.getAdapter(String::class.java).read(reader)
                        continue
                    }
                    "event_type" -> {
                        eventType = gson.getAdapter(String::class.java).read(reader)
                        continue
                    }
                    "notes" -> {
                        notes = gson.getAdapter(String::class.java).read(reader)
                        continue
                    }
                    "occurred_at" -> {
                        occurredAt = gson.getAdapter(Date::class.java).read(reader)
                        continue
                    }
                    "created_at" -> {
                        createdAt = gson.getAdapter(Date::class.java).read(reader)
                        continue
                    }
                    "updated_at" -> {
                        updatedAt = gson.getAdapter(Date::class.java).read(reader)
                        continue
                    }
                    "notification_enabled_at" -> {
                        notificationEnabledAt = gson.getAdapter(Date::class.java).read(reader)
                        continue
                    }
                    else -> {
                        // Only objects are kept under unknown keys, and arrays and primitives are
                        // skipped; for example {"walk":{"steps":10},"extra":5} keeps "walk" and
                        // drops "extra".
                        if (reader.peek() == JsonToken.BEGIN_OBJECT) {
                            val objectAdapter = mapAdapter
                            // Reading into a tree first moves the reader past the whole object, so
                            // a failed conversion below cannot leave the stream partway through
                            // it.
                            val objectTree = gson.getAdapter(JsonElement::class.java).read(reader)
                            // If converting one unrecognised object throws, that object is left out
                            // of the map rather than failing the whole event.
                            kotlin.runCatching {
                                val objectValue = objectAdapter.fromJsonTree(objectTree)
                                dynamicEventDataMap[name] = objectValue
                            }
                        } else {
                            reader.skipValue()
                        }
                    }
                }
            }
            // endObject still has to be called here so that the closing brace is consumed and an
            // enclosing reader, such as one going through an array, can go on to the next element.
            if (eventType == null) {
                reader.endObject()
                return null
            }
            // The lookup runs only after the loop, so it works whether the event type key comes
            // before or after its data; with no object under that key the data is null.
            val dynamicEventData = dynamicEventDataMap[eventType]
            reader.endObject()
            // Each !! throws NullPointerException when id, daily_routine_id, routine_type,
            // occurred_at, created_at or updated_at was missing or null in the JSON.
            return RenvaVia(
                id = id!!,
                dailyRoutineId = dailyRoutineId!!,
                title = title,
                description = description,
                detailColour = detailColour,
                detailMedium = detailMedium,
                routineType = routineType!!,
                eventType = eventType,
                dynamicEventData = dynamicEventData,
                notes = notes,
                occurredAt = occurredAt!!,
                createdAt = createdAt!!,
                updatedAt = updatedAt!!,
                notificationEnabledAt = notificationEnabledAt,
            )
        }

        /**
         * Writes keys in a fixed order, uses the shared Gson adapters for Media and Date, and ends
         * with the event-typed data key.
         */
        override fun write(out: JsonWriter, value: RenvaVia?) {
            if (value == null) {
                out.nullValue()
                return
            }
            out.beginObject()
            out.name("id").value(value.id)
            out.name("daily_routine_id").value(value.dailyRoutineId)
            // value with a null String writes a JSON null, and whether that name-null pair
            // survives depends on the writer's serializeNulls setting.
            out.name("title").value(value.title)
            out.name("description").value(value.description)
            out.name("detail_colour").value(value.detailColour)
            // run acts on the writer returned by name, which is out itself, so nullValue and the
            // nested adapter both write the value for this name.
            out.name("detail_medium").run {
                if (value.detailMedium == null) {
                    nullValue()
                } else {
                    gson.getAdapter(Media::class.java).write(out, value.detailMedium)
                }
            }
            out.name("routine_type").value(value.routineType)
            out.name("event_type").value(value.eventType)
            out.name("notes").value(value.notes)
            out.name("occurred_at").run {
                if (value.occurredAt == null) {
                    nullValue()
                } else {
                    gson.getAdapter(Date::class.java).write(out, value.occurredAt)
                }
            }
            out.name("created_at").run {
                if (value.createdAt == null) {
                    nullValue()
                } else {
                    gson.getAdapter(Date::class.java).write(out, value.createdAt)
                }
            }
            out.name("updated_at").run {
                if (value.updatedAt == null) {
                    nullValue()
                } else {
                    gson.getAdapter(Date::class.java).write(out, value.updatedAt)
                }
            }
            out.name("notification_enabled_at").run {
                if (value.notificationEnabledAt == null) {
                    nullValue()
                } else {
                    gson.getAdapter(Date::class.java).write(out, value.notificationEnabledAt)
                }
            }
            // The dynamic event data is written under the event type as its key
            out.name(value.eventType).run {
                if (value.dynamicEventData == null) {
                    nullValue()
                } else {
                    mapAdapter.write(out, value.dynamicEventData)
                }
            }
            out.endObject()
        }
    }
}
