/*
 * Converts StoryPermissions, three nullable Boolean flags plus a nested StoryCanCommentPermissions
 * object, to and from JSON with the keys edit, delete, like and comment. Writing emits all four
 * keys in that order, nulls included, and hands the nested object to the adapter Gson supplies for
 * its type, which decides that object's inner layout. Reading accepts keys in any order, skips
 * null values and unknown keys, and builds the value only once the object is closed, leaving
 * anything missing as null.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_StoryPermissions extends $AutoValue_StoryPermissions {
  AutoValue_StoryPermissions(
      Boolean edit,
      Boolean delete,
      Boolean like,
      StoryCanCommentPermissions comment) {
    super(edit, delete, like, comment);
  }

  static final class GsonTypeAdapter extends TypeAdapter<StoryPermissions> {

    private final Gson gson;
    /**
     * Delegates looked up from Gson on first use; one Boolean adapter is shared by all three
     * flags, and the volatile fields let other threads see an adapter once one thread has cached
     * it.
     */
    private volatile TypeAdapter<Boolean> booleanAdapter;
    private volatile TypeAdapter<StoryCanCommentPermissions> storyCanCommentPermissionsAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, StoryPermissions object) throws IOException {
      // Null permissions are written as JSON null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("edit");
      if (object.edit() == null) {
        jsonWriter.nullValue();
      } else {
        // Copying the field to a local means the null check and the write use one adapter, even if
        // another thread sets the field in between.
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
      jsonWriter.name("like");
      if (object.like() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
        if (booleanAdapter == null) {
          this.booleanAdapter = booleanAdapter = gson.getAdapter(Boolean.class);
        }
        booleanAdapter.write(jsonWriter, object.like());
      }
      jsonWriter.name("comment");
      if (object.comment() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<StoryCanCommentPermissions> storyCanCommentPermissionsAdapter =
            this.storyCanCommentPermissionsAdapter;
        if (storyCanCommentPermissionsAdapter == null) {
          // The nested comment permissions are written by whichever adapter Gson holds for that
          // type, not by code in this file.
          this.storyCanCommentPermissionsAdapter =
              storyCanCommentPermissionsAdapter =
                  gson.getAdapter(StoryCanCommentPermissions.class);
        }
        storyCanCommentPermissionsAdapter.write(jsonWriter, object.comment());
      }
      jsonWriter.endObject();
    }

    @Override
    public StoryPermissions read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Boolean edit = null;
      Boolean delete = null;
      Boolean like = null;
      StoryCanCommentPermissions comment = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are consumed here so the delegates never get a null token; a flag sent as
        // null reads the same as one left out.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Trace for {"like": true, "x": 1, "edit": false}: like is read as true, x is skipped by
        // default, edit becomes false, and delete and comment stay null.
        switch (_name) {
          case "edit":
          {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              this.booleanAdapter = booleanAdapter = gson.getAdapter(Boolean.class);
            }
            edit = booleanAdapter.read(jsonReader);
            continue;
          }
          case "delete":
          {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              this.booleanAdapter = booleanAdapter = gson.getAdapter(Boolean.class);
            }
            delete = booleanAdapter.read(jsonReader);
            continue;
          }
          case "like":
          {
            TypeAdapter<Boolean> booleanAdapter = this.booleanAdapter;
            if (booleanAdapter == null) {
              this.booleanAdapter = booleanAdapter = gson.getAdapter(Boolean.class);
            }
            like = booleanAdapter.read(jsonReader);
            continue;
          }
          case "comment":
          {
            TypeAdapter<StoryCanCommentPermissions> storyCanCommentPermissionsAdapter =
                this.storyCanCommentPermissionsAdapter;
            if (storyCanCommentPermissionsAdapter == null) {
              this.storyCanCommentPermissionsAdapter =
                  storyCanCommentPermissionsAdapter =
                      gson.getAdapter(StoryCanCommentPermissions.class);
            }
            comment = storyCanCommentPermissionsAdapter.read(jsonReader);
            continue;
          }
          default:
          {
            // Skipping consumes the whole value, so a nested object under an unknown key does not
            // leave the reader partway through a structure.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Built from whatever was read; this adapter does not check that any flag was present.
      return new AutoValue_StoryPermissions(
          edit,
          delete,
          like,
          comment);
    }

    @Override
    public String toString() {
      return "TypeAdapter(StoryPermissions)";
    }
  }

}
