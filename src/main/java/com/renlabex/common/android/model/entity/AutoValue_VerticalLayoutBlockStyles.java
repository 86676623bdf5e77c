/*
 * Converts a styles object holding one string, the background color, to and from JSON under the
 * key "background_color". GsonTypeAdapter fetches the supplied Gson's String adapter on first use,
 * caches it in a field, and uses it in both directions.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_VerticalLayoutBlockStyles extends $AutoValue_VerticalLayoutBlockStyles {

    AutoValue_VerticalLayoutBlockStyles(
            String backgroundColor) {
        super(
                backgroundColor
        );
    }

    static final class GsonTypeAdapter extends TypeAdapter<VerticalLayoutBlockStyles> {
        private final Gson gson;
        /**
         * Null until the first write or read of a non-null color, then reused for later calls.
         */
        private volatile TypeAdapter<String> string_adapter;

        GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override public void write(JsonWriter jsonWriter, VerticalLayoutBlockStyles object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            // The JSON key is snake-case while the property is camel-case; read matches the same
            // literal, so both strings must change together.
            jsonWriter.name("background_color");
            if (object.backgroundColor() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<String> string_adapter = this.string_adapter;
                if (string_adapter == null) {
                    this.string_adapter = string_adapter = gson.getAdapter(String.class);
                }
                string_adapter.write(jsonWriter, object.backgroundColor());
            }
            jsonWriter.endObject();
        }

        @Override public VerticalLayoutBlockStyles read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            String backgroundColor = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A null color is consumed and skipped, giving the same null result as a missing
                // key.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "background_color": {
                        TypeAdapter<String> string_adapter = this.string_adapter;
                        if (string_adapter == null) {
                            this.string_adapter = string_adapter = gson.getAdapter(String.class);
                        }
                        backgroundColor = string_adapter.read(jsonReader);
                        break;
                    }
                    default: {
                        // Any other key is skipped, so input spelled {"backgroundColor":"x"}
                        // leaves backgroundColor null.
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            // Built after the closing brace is consumed, so the reader is left just past this
            // object.
            return new AutoValue_VerticalLayoutBlockStyles(
                    backgroundColor
            );
        }

        @Override public String toString() {
            return "TypeAdapter(" + "VerticalLayoutBlockStyles" + ")";
        }
    }
}
