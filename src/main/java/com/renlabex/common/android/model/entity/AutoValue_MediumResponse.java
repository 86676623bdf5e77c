/*
 * Converts a MediumResponse to and from JSON with one medium key, whose value goes through the
 * adapter the shared Gson provides for Media. write emits an object holding that key. read walks
 * the object's keys, keeps medium, drops null values and skips anything else. The Media adapter is
 * looked up once and cached for both directions.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_MediumResponse extends $AutoValue_MediumResponse {

  AutoValue_MediumResponse(
      Media medium) {
    super(medium);
  }

  static final class GsonTypeAdapter extends TypeAdapter<MediumResponse> {

    private final Gson gson;
    /**
     * Filled on first use by either write or read. It is volatile so the stored adapter is visible
     * across threads; a race only repeats the lookup.
     */
    private volatile TypeAdapter<Media> mediaAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, MediumResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("medium");
      if (object.medium() == null) {
        jsonWriter.nullValue();
      } else {
        // Reading the field once into a local keeps the check and the call on the same reference.
        TypeAdapter<Media> mediaAdapter = this.mediaAdapter;
        if (mediaAdapter == null) {
          this.mediaAdapter = mediaAdapter = gson.getAdapter(Media.class);
        }
        mediaAdapter.write(jsonWriter, object.medium());
      }
      jsonWriter.endObject();
    }

    @Override
    public MediumResponse read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null yields a null response rather than an empty one.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Media medium = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A JSON null for any key is consumed and leaves medium unset, so the result holds a null
        // medium.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "medium": {
            TypeAdapter<Media> mediaAdapter = this.mediaAdapter;
            if (mediaAdapter == null) {
              this.mediaAdapter = mediaAdapter = gson.getAdapter(Media.class);
            }
            medium = mediaAdapter.read(jsonReader);
            break;
          }
          default: {
            // Unknown keys are skipped. For example, {"medium":{...},"extra":1} yields a response
            // holding only the medium.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_MediumResponse(medium);
    }

    @Override 
    public String toString() {
      return "TypeAdapter(" + "MediumResponse" + ")";
    }
  }
}
