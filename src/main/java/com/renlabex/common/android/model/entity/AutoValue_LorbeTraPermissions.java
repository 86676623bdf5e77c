/*
 * Converts LorbeTraPermissions, an object with a single boolean "comment", to and from JSON
 * through Gson. The constructor passes that flag to the parent class. GsonTypeAdapter fetches
 * Gson's Boolean adapter on first use and caches it for both write and read. write always emits
 * the key. read treats a missing, null-valued or unknown entry as leaving the flag false.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_LorbeTraPermissions extends $AutoValue_LorbeTraPermissions {

    AutoValue_LorbeTraPermissions(boolean comment) {
        super(comment);
    }

    static final class GsonTypeAdapter extends TypeAdapter<LorbeTraPermissions> {

        private final Gson gson;
        /**
         * Starts null and is set on first use. Volatile makes an adapter stored by one thread
         * visible to the others.
         */
        private volatile TypeAdapter<Boolean> boolean__adapter;

        GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter jsonWriter, LorbeTraPermissions object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("comment");
            // comment() is a primitive, so it is boxed for the adapter and is never written as
            // null.
            TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
            if (boolean__adapter == null) {
                this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
            }
            boolean__adapter.write(jsonWriter, object.comment());
            jsonWriter.endObject();
        }

        @Override
        public LorbeTraPermissions read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // Stays false when "comment" is absent or explicitly null, so {} and {"comment":null}
            // both read as false.
            boolean comment = false;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "comment": {
                        TypeAdapter<Boolean> boolean__adapter = this.boolean__adapter;
                        if (boolean__adapter == null) {
                            this.boolean__adapter = boolean__adapter = gson.getAdapter(Boolean.class);
                        }
                        // The Boolean returned by the adapter is unboxed into the primitive local.
                        comment = boolean__adapter.read(jsonReader);
                        continue;
                    }
                    default: {
                        // Any other key is skipped with its whole value, so extra fields do not
                        // stop parsing.
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            // Example: {"comment":true,"x":{}} yields comment true.
            return new AutoValue_LorbeTraPermissions(comment);
        }

        @Override
        public String toString() {
            return "TypeAdapter(LorbeTraPermissions)";
        }
    }
}
