/*
 * Converts StoryCommentPermissions, a pair of nullable Boolean flags, to and from a JSON object
 * with the keys edit and delete. Writing emits both keys in that order, with explicit nulls for
 * unset flags. Reading accepts the keys in any order, ignores other keys and leaves any missing or
 * null flag as null, so each flag's three states (true, false, absent) survive a round trip.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_StoryCommentPermissions extends $AutoValue_StoryCommentPermissions {
  AutoValue_StoryCommentPermissions(
      Boolean edit,
      Boolean delete) {
    super(edit, delete);
  }

  static final class GsonTypeAdapter extends TypeAdapter<StoryCommentPermissions> {

    private final Gson gson;
    /**
     * A single Boolean adapter serves both flags; it is fetched from Gson on first use and then
     * cached.
     */
    private volatile TypeAdapter<Boolean> booleanAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, StoryCommentPermissions object) throws IOException {
      // A null permissions object is written as JSON null, which read maps back to null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("edit");
      if (object.edit() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
        if (booleanAdapter == null) {
          this.booleanAdapter = booleanAdapter = gson.getAdapter(Boolean.class);
        }
        booleanAdapter.write(jsonWriter, object.edit());
      }
      jsonWriter.name("delete");
      if (object.delete() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
        if (booleanAdapter == null) {
          this.booleanAdapter = booleanAdapter = gson.getAdapter(Boolean.class);
        }
        booleanAdapter.write(jsonWriter, object.delete());
      }
      jsonWriter.endObject();
    }

    @Override
    public StoryCommentPermissions read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Boolean edit = null;
      Boolean delete = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are skipped without calling the Boolean adapter, so {"edit": null} gives the
        // same result as leaving edit out.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "edit": {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              this.booleanAdapter = booleanAdapter = gson.getAdapter(Boolean.class);
            }
            edit = booleanAdapter.read(jsonReader);
            continue;
          }
          case "delete": {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              this.booleanAdapter = booleanAdapter = gson.getAdapter(Boolean.class);
            }
            delete = booleanAdapter.read(jsonReader);
            continue;
          }
          default: {
            // Any other key is skipped along with its value, so extra fields in the input do not
            // fail the read.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Both flags may be null here, for example when the input object was {}.
      return new AutoValue_StoryCommentPermissions(
          edit,
          delete);
    }

    @Override
    public String toString() {
      return "TypeAdapter(StoryCommentPermissions)";
    }
  }

}
