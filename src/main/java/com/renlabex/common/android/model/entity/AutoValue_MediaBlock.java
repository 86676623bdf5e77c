/*
 * Converts a MediaBlock to and from a JSON object with the single key media_item_key through a
 * Gson TypeAdapter. Both write and read get the String adapter from the shared Gson on first use
 * and cache it in a field. Reading tolerates unknown keys and explicit nulls, so a missing or null
 * key gives a block whose key is null.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_MediaBlock extends $AutoValue_MediaBlock {

  AutoValue_MediaBlock(String mediaItemKey) {
    super(mediaItemKey);
  }

  static final class GsonTypeAdapter extends TypeAdapter<MediaBlock> {

    private final Gson gson;
    /**
     * Filled lazily by whichever of write or read runs first. It is volatile so other threads see
     * the stored adapter; if two threads race, both look it up and one assignment wins.
     */
    private volatile TypeAdapter<String> mediaItemKeyAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, MediaBlock object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("media_item_key");
      if (object.mediaItemKey() == null) {
        jsonWriter.nullValue();
      } else {
        // The field is copied to a local so the null check and the later use see the same
        // reference, even if another thread assigns the field in between.
        TypeAdapter<String> mediaItemKeyAdapter = this.mediaItemKeyAdapter;
        if (mediaItemKeyAdapter == null) {
          this.mediaItemKeyAdapter = mediaItemKeyAdapter = gson.getAdapter(String.class);
        }
        mediaItemKeyAdapter.write(jsonWriter, object.mediaItemKey());
      }
      jsonWriter.endObject();
    }

    @Override
    public MediaBlock read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null maps to a null MediaBlock instead of an error.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String mediaItemKey = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null value is consumed and otherwise ignored, leaving the local at its null
        // default. For example, {"media_item_key": null} gives a block whose mediaItemKey() is
        // null.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "media_item_key": {
            TypeAdapter<String> mediaItemKeyAdapter = this.mediaItemKeyAdapter;
            if (mediaItemKeyAdapter == null) {
              this.mediaItemKeyAdapter = mediaItemKeyAdapter = gson.getAdapter(String.class);
            }
            mediaItemKey = mediaItemKeyAdapter.read(jsonReader);
            break;
          }
          // Any other key has its whole value skipped, nested objects included, so extra fields do
          // not stop parsing.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_MediaBlock(mediaItemKey);
    }

    @Override 
    public String toString() {
      return "TypeAdapter(" + "MediaBlock" + ")";
    }
  }
}
