/*
 * Builds one shared Gson instance in the static block and exposes it through thin toJson and
 * fromJson wrappers, so every caller gets the same naming policy and custom adapters. Field names
 * become lower-case keys with underscores. Dates are matched against a list of accepted formats,
 * with a seconds-since-epoch fallback. Byte arrays travel as Base64 text, and time zones and
 * patterns travel as their string forms. Enum types that reach ENUM_FACTORY are read leniently: an
 * unknown or null value falls back to the constant marked with DefaultValue, or to null if no
 * constant is marked.
 */
package com.renlabex.common.android.utility;

import android.util.Base64;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.renlabex.common.android.data.api.entity.LinkedPostType;
import com.renlabex.common.android.data.api.entity.MediaBlockObjectFit;
import com.renlabex.common.android.data.api.entity.RenvaVia;
import com.renlabex.common.android.data.api.entity.RoutinesCollectionBehavior;
import com.renlabex.common.android.data.api.entity.RoutinesCollectionEntityImportance;
import com.renlabex.common.android.data.api.entity.RoutinesCollectionMatchingEventPropertyMode;
import com.renlabex.common.android.data.api.entity.RoutinesCollectionMatchingEventTypeMode;
import com.renlabex.common.android.data.api.entity.RoutinesCollectionMatchingType;
import com.renlabex.common.android.data.api.entity.RoutinesCollectionOperationType;
import com.renlabex.common.android.data.api.entity.StoryBlockType;
import com.renlabex.common.android.data.service.user.preferences.OnboardingCheckpointIdentifier;
import com.renlabex.common.android.model.entity.AutoValueAdapterFactory;
import com.renlabex.common.android.utility.json.CommonTypeAdapters;

import java.io.IOException;
import java.io.Reader;
import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.regex.Pattern;

public final class JsonUtils {
    /**
     * Produces an EnumTypeAdapter for any enum type and returns null for every other type, so Gson
     * keeps asking its other factories. A constant declared with its own body has an anonymous
     * subclass as its runtime class, and isEnum() is false for that class. In that case the
     * superclass is the declaring enum, so the constants are looked up there. Enum itself is
     * excluded because it has no constants to map.
     */
    private static final TypeAdapterFactory ENUM_FACTORY = new TypeAdapterFactory() {
        @Override public <T> TypeAdapter<T> create(final Gson gson, final TypeToken<T> typeToken) {
            final Class<? super T> rawType = typeToken.getRawType();
            if (Enum.class.isAssignableFrom(rawType) && rawType != Enum.class) {
                final Class<T> enumClass;
                if (rawType.isEnum()) {
                    @SuppressWarnings({"unchecked"}) final Class<T> clazz = (Class<T>)rawType;
                    enumClass = clazz;
                } else {
                    final Class<?> rawTypeClass = rawType.getSuperclass();
                    @SuppressWarnings({"unchecked"}) final Class<T> clazz = (Class<T>) rawTypeClass;
                    enumClass = clazz;
                }
                @SuppressWarnings({"rawtypes", "unchecked"})
                final TypeAdapter<T> adapter = (TypeAdapter<T>) new EnumTypeAdapter(enumClass);
                return adapter;
            }
            return null;
        }
    };

    /**
     * Gson instances can be shared across threads, so this single instance serves every call in
     * the class.
     */
    private static final Gson GSON;

    static {
        final TimeZoneAdapter timeZoneAdapter = new TimeZoneAdapter();
        // LOWER_CASE_WITH_UNDERSCORES turns a field such as featureGif into the JSON key
        // feature_gif, unless the field carries its own SerializedName.
        final GsonBuilder builder =
            new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES);
        // Each registerTypeAdapter call binds one exact class; subclasses of that class are not
        // covered by it.
        builder.registerTypeAdapter(Date.class, new DateAdapter());
        builder.registerTypeAdapter(byte[].class, new Base64Adapter());
        builder.registerTypeAdapter(Pattern.class, new PatternAdapter());
        builder.registerTypeAdapter(StoryBlockType.class, CommonTypeAdapters.getStoryBlockTypeTypeAdapter());
        builder.registerTypeAdapter(MediaBlockObjectFit.class, CommonTypeAdapters.getMediaBlockObjectFitTypeAdapter());
        builder.registerTypeAdapter(LinkedPostType.class, CommonTypeAdapters.getLinkedPostTypeTypeAdapter());
        builder.registerTypeAdapter(OnboardingCheckpointIdentifier.class, CommonTypeAdapters.getOnboardingCheckpointIdentifierTypeAdapter());
        builder.registerTypeAdapter(RoutinesCollectionBehavior.class, CommonTypeAdapters.getRoutinesCollectionBehaviorTypeAdapter());
        builder.registerTypeAdapter(RoutinesCollectionEntityImportance.class, CommonTypeAdapters.getRoutinesCollectionEntityImportanceTypeAdapter());
        builder.registerTypeAdapter(RoutinesCollectionMatchingType.class, CommonTypeAdapters.getRoutinesCollectionMatchingTypeTypeAdapter());
        builder.registerTypeAdapter(RoutinesCollectionMatchingEventTypeMode.class, CommonTypeAdapters.getRoutinesCollectionMatchingEventTypeModeTypeAdapter());
        builder.registerTypeAdapter(RoutinesCollectionMatchingEventPropertyMode.class, CommonTypeAdapters.getRoutinesCollectionMatchingEventPropertyModeTypeAdapter());
        builder.registerTypeAdapter(RoutinesCollectionOperationType.class, CommonTypeAdapters.getRoutinesCollectionOperationTypeTypeAdapter());
        builder.registerTypeAdapter(TimeZone.class, timeZoneAdapter);
        builder.registerTypeAdapterFactory(ENUM_FACTORY);
        builder.registerTypeAdapterFactory(AutoValueAdapterFactory.create());
        builder.registerTypeAdapterFactory(RenvaVia.RenvaViaTypeAdapterFactory.INSTANCE);
        GSON = builder.create();
    }

    /**
     * Serialises with the shared configuration; a null object yields the JSON text null.
     */
    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    /**
     * Returns null when json is null; malformed text or a type mismatch surfaces as a Gson
     * JsonSyntaxException.
     */
    public static <T> T fromJson(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Use this overload with a TypeToken's getType() to read generic types such as lists, whose
     * element type a Class cannot carry.
     */
    public static <T> T fromJson(String json, Type type) {
        return GSON.fromJson(json, type);
    }

    /**
     * Reads straight from the stream without first building a string; Gson does not close the
     * reader, so the caller still owns it.
     */
    public static <T> T fromJson(Reader reader, Class<T> type) {
        return GSON.fromJson(reader, type);
    }

    /**
     * Exposes the shared instance for callers that need Gson directly, for example for getAdapter
     * or tree parsing, with the same adapters as the wrappers above.
     */
    public static Gson gson() {
        return GSON;
    }

    /**
     * The annotation to indicate that an enum value is to be used as the default value for any enum
     * deserialisation errors.
     */
    @Target({ElementType.FIELD, ElementType.METHOD})
    @Retention(RetentionPolicy.RUNTIME)
    @Documented
    public @interface DefaultValue {
    }

    /**
     * Maps enum constants to and from JSON strings, using the SerializedName value when present
     * and the constant name otherwise. Reading never throws for an unknown string; it returns
     * defaultValue instead.
     */
    private static final class EnumTypeAdapter<T extends Enum<T>> extends TypeAdapter<T> {
        /**
         * Reading lookup that holds each constant's primary JSON name plus every alternate name.
         * If two constants claim the same string, the one later in declaration order wins.
         */
        private final Map<String, T> nameToConstant = new HashMap<>();
        /**
         * Writing lookup with one primary name per constant, so alternate names are accepted on
         * input but never written.
         */
        private final Map<T, String> constantToName = new HashMap<>();
        /**
         * Stays null unless a constant carries DefaultValue; if several do, the last one in
         * declaration order is kept.
         */
        private       T              defaultValue   = null;

        public EnumTypeAdapter(final Class<T> enumClass) {
            try {
                // getEnumConstants returns the constants in declaration order, and that order
                // decides which constant wins on duplicate names or repeated DefaultValue markers.
                final T[] constants = enumClass.getEnumConstants();
                for (final T constant : constants) {
                    final String name = constant.name();
                    final java.lang.reflect.Field key =
                        enumClass.getField(name);
                    String value = name;
                    final SerializedName annotation = key.getAnnotation(SerializedName.class);
                    if (annotation != null) {
                        value = annotation.value();
                        // Example: value "a" with alternate "b" maps both "a" and "b" to the
                        // constant, but the constant is written back only as "a".
                        for (final String alternate : annotation.alternate()) {
                            nameToConstant.put(alternate, constant);
                        }
                    }
                    nameToConstant.put(value, constant);
                    constantToName.put(constant, value);
                    try {
                        // Ok if this fails.
                        final java.lang.reflect.Field targetDefault = enumClass.getField(name);
                        final DefaultValue useAsDefault = targetDefault.getAnnotation(DefaultValue.class);
                        if (useAsDefault != null) {
                            defaultValue = constant;
                        }
                    } catch (final NoSuchFieldException e) {
                    }
                }
            } catch (final NoSuchFieldException e) {
                throw new AssertionError(e);
            }
        }

        /**
         * A JSON null consumes the token and yields the default. A number token is read as its
         * text by nextString, while a boolean, object or array makes nextString throw.
         */
        @Override public T read(final JsonReader reader) throws IOException {
            if (reader.peek() == JsonToken.NULL) {
                reader.nextNull();
                return defaultValue;
            }
            T value = nameToConstant.get(reader.nextString());
            return value != null ? value : defaultValue;
        }

        @Override public void write(final JsonWriter writer, final T value) throws IOException {
            // A null constant is written as JSON null, not as the default's name.
            writer.value(value == null ? null : constantToName.get(value));
        }
    }

    /**
     * Writes a time zone as its ID string and reads it back through TimeZone.getTimeZone.
     */
    private static final class TimeZoneAdapter
        implements JsonDeserializer<TimeZone>, JsonSerializer<TimeZone> {
        @Override public JsonElement serialize(
            final TimeZone src, final Type typeOfSrc, final JsonSerializationContext context) {
            return new JsonPrimitive(src.getID());
        }

        @Override public TimeZone deserialize(
            final JsonElement json,
            final Type typeOfT,
            final JsonDeserializationContext context)
            throws JsonParseException {
            try {
                // getTimeZone returns GMT for an ID it does not know, so a misspelt ID reads as
                // GMT instead of failing. A non-string element, such as an object, throws from
                // getAsString, and that error is rewrapped as JsonParseException.
                return TimeZone.getTimeZone(json.getAsString());
            } catch (final Throwable throwable) {
                throw new JsonParseException(throwable);
            }
        }
    }

    /**
     * Round-trips a regular expression through its source text only; flags given at compile time
     * are not written, so a pattern read back has none.
     */
    private static final class PatternAdapter
        implements JsonSerializer<Pattern>, JsonDeserializer<Pattern> {
        @Override public JsonElement serialize(
            final Pattern src, final Type typeOfSrc, final JsonSerializationContext context) {
            return new JsonPrimitive(src.pattern());
        }

        @Override public Pattern deserialize(
            final JsonElement json,
            final Type typeOfT,
            final JsonDeserializationContext context)
            throws JsonParseException {
            // An invalid expression throws PatternSyntaxException, which is not converted here.
            return Pattern.compile(json.getAsString());
        }
    }

    /**
     * Carries byte arrays as Base64 strings instead of Gson's default array of numbers.
     */
    private static class Base64Adapter
        implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {
        @Override public JsonElement serialize(
            final byte[] object, final Type type, final JsonSerializationContext context) {
            // Base64.DEFAULT wraps long output with line breaks and ends it with one, so the JSON
            // string holds escaped newlines; decoding with DEFAULT skips them again.
            return new JsonPrimitive(Base64.encodeToString(object, Base64.DEFAULT));
        }

        @Override
        public byte[] deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) {
            // Text that is not valid Base64 makes decode throw IllegalArgumentException.
            return Base64.decode(json.getAsString(), Base64.DEFAULT);
        }
    }

    /**
     * Reads a date by trying each format from apiDateFormats in order, then falls back to a number
     * of seconds. It writes with the first format only, so output always includes milliseconds and
     * a numeric offset.
     */
    static final class DateAdapter
        implements JsonDeserializer<Date>, JsonSerializer<Date> {
        /**
         * SimpleDateFormat keeps parse state and cannot be shared across threads, so each thread
         * gets its own array, built on that thread's first use.
         */
        private static final ThreadLocal<DateFormat[]> DATE_FORMATS = new ThreadLocal<DateFormat[]>() {
            @Override protected DateFormat[] initialValue() {
                return apiDateFormats();
            }
        };

        /**
         * Package-visible, so other code in this package can parse or format with the same
         * per-thread instances.
         */
        static DateFormat[] dateFormats() {
            return DATE_FORMATS.get();
        }

        private DateAdapter() {
        }

        @Override
        public synchronized Date deserialize(JsonElement value, Type type, JsonDeserializationContext context) {
            String dateString = value.getAsString();

            DateFormat[] formats = dateFormats();
            // Order matters: DateFormat.parse(String) accepts a string whose start matches and
            // ignores the rest. The date-only pattern therefore sits last; placed first, it would
            // accept full timestamps and drop their time.
            for (DateFormat format : formats) {
                try {
                    return format.parse(dateString);
                } catch (ParseException e) {
                    // Carry on.
                }
            }
            // Seconds fallback: a value of 1500, or the string "1500", becomes new Date(1500000).
            // Any other text fails here and is rethrown as JsonParseException.
            try {
                final long timestamp = value.getAsLong();
                return new Date(timestamp * 1000);
            } catch (Exception e) {
                throw new JsonParseException(e);
            }
        }

        @Override
        public synchronized JsonElement serialize(Date value, Type type, JsonSerializationContext context) {
            DateFormat dateFormat = dateFormats()[0];
            return new JsonPrimitive(dateFormat.format(value));
        }
    }

    /**
     * Each call builds a new array; the per-thread cache above calls this once for each thread
     * that parses or formats dates.
     */
    public static DateFormat[] apiDateFormats() {
        return new DateFormat[] {
            // Dates with milliseconds and an offset.
            DateUtils.utcFormatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
            // Dates that have no sub-second component.
            DateUtils.utcFormatWithPattern("yyyy-MM-dd'T'HH:mm:ssZ"),
            // Dates with a literal 'Z' instead of an offset.
            DateUtils.utcFormatWithPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"),
            DateUtils.utcFormatWithPattern("yyyy-MM-dd'T'HH:mm:ss'Z'"),
            // Date only.
            new SimpleDateFormat("yyyy-MM-dd")
        };
    }
}
