/*
 * Holds the single Gson instance that toJson, fromJson and gson() all use. It is configured with
 * snake_case field names, adapters for dates, byte arrays, patterns and time zones, and exact-type
 * adapters for the sealed types built in TypeAdapters.kt. Other enums go to
 * EnumTypeAdapterFactory, so @SerializedName and @DefaultJSONValue apply to them.
 */
package renlabex.utility.json

import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import java.io.Reader
import java.util.Date
import java.util.TimeZone
import java.util.regex.Pattern
import renlabex.data.api.entity.LinkedPostType
import renlabex.data.api.entity.MediaBlockObjectFit
import renlabex.data.api.entity.RenvaVia
import renlabex.data.api.entity.RoutinesCollectionBehavior
import renlabex.data.api.entity.RoutinesCollectionEntityImportance
import renlabex.data.api.entity.RoutinesCollectionMatchingEventPropertyMode
import renlabex.data.api.entity.RoutinesCollectionMatchingEventTypeMode
import renlabex.data.api.entity.RoutinesCollectionMatchingType
import renlabex.data.api.entity.RoutinesCollectionOperationType
import renlabex.data.api.entity.StoryBlockType
import renlabex.data.service.user.preferences.OnboardingCheckpointIdentifier

object Serialization {
    
    private val GSON = GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapter(Date::class.java, DateAdapter())
        .registerTypeAdapter(ByteArray::class.java, Base64Adapter())
        .registerTypeAdapter(Pattern::class.java, PatternAdapter())

        .registerTypeAdapter(StoryBlockType::class.java, storyBlockTypeTypeAdapter)
        .registerTypeAdapter(MediaBlockObjectFit::class.java, mediaBlockObjectFitTypeAdapter)
        .registerTypeAdapter(LinkedPostType::class.java, linkedPostTypeTypeAdapter)
        .registerTypeAdapter(OnboardingCheckpointIdentifier::class.java, onboardingCheckpointIdentifierTypeAdapter)
        .registerTypeAdapter(RoutinesCollectionBehavior::class.java, routinesCollectionBehaviorTypeAdapter)
        .registerTypeAdapter(RoutinesCollectionEntityImportance::class.java, routinesCollectionEntityImportanceTypeAdapter)
        .registerTypeAdapter(RoutinesCollectionMatchingType::class.java, routinesCollectionMatchingTypeTypeAdapter)
        .registerTypeAdapter(RoutinesCollectionMatchingEventTypeMode::class.java, routinesCollectionMatchingEventTypeModeTypeAdapter)
        .registerTypeAdapter(RoutinesCollectionMatchingEventPropertyMode::class.java, routinesCollectionMatchingEventPropertyModeTypeAdapter)
        .registerTypeAdapter(RoutinesCollectionOperationType::class.java, routinesCollectionOperationTypeTypeAdapter)
        
        .registerTypeAdapter(TimeZone::class.java, TimeZoneAdapter())
        .registerTypeAdapterFactory(EnumTypeAdapterFactory)
        .registerTypeAdapterFactory(RenvaVia.RenvaViaTypeAdapterFactory)
        .create()

    /**
     * A null src yields the text "null".
     */
    fun toJson(src: Any?): String = GSON.toJson(src)

    /**
     * Malformed input throws Gson's JsonSyntaxException.
     */
    fun <T> fromJson(reader: Reader, clazz: Class<T>): T = GSON.fromJson(reader, clazz)

    /**
     * Returns this same configured instance, so callers get the adapters registered above.
     */
    fun gson(): Gson = GSON

}
