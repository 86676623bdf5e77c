/*
 * Converts story comments between JSON and the immutable StoryComment value held by this class,
 * using Gson's streaming reader and writer. The nested adapter writes the nine properties in one
 * fixed order under snake_case keys. It reads them back in any order, passing each value to an
 * adapter for its type, which it fetches from the shared Gson instance on first use and keeps in a
 * volatile field. Reading builds the value only after the whole JSON object has been consumed, so
 * any property absent or null in the input reaches the constructor as null.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;
import java.util.List;

/**
 * Concrete value type that passes every property to the superclass constructor; this class adds
 * only the JSON adapter below.
 */
final class AutoValue_StoryComment extends $AutoValue_StoryComment {
  AutoValue_StoryComment(
      String id,
      String storyId,
      User user,
      String authorLabel,
      String message,
      List<Media> media,
      Date createdAt,
      Date updatedAt,
      StoryCommentPermissions permissions) {
    super(id, storyId, user, authorLabel, message, media, createdAt, updatedAt, permissions);
  }

  /**
   * Holds the Gson instance so that nested adapters are resolved lazily, at the first write or
   * read that needs them, rather than when this adapter is constructed.
   */
  static final class GsonTypeAdapter extends TypeAdapter<StoryComment> {

    private final Gson gson;
    /**
     * Cached delegate adapters, null until first needed. The string adapter is shared by id,
     * story_id, author_label and message, and the date adapter by created_at and updated_at.
     * Volatile makes a cached adapter visible to other threads; two threads racing on first use
     * may each look one up, and either result is used.
     */
    private volatile TypeAdapter<String> stringAdapter;
    private volatile TypeAdapter<User> userAdapter;
    private volatile TypeAdapter<List<Media>> listMediaAdapter;
    private volatile TypeAdapter<Date> dateAdapter;
    private volatile TypeAdapter<StoryCommentPermissions> storyCommentPermissionsAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, StoryComment object) throws IOException {
      // A null comment becomes a JSON null literal rather than an empty object, which read turns
      // back into null.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("id");
      // A null property is written as an explicit null after its key, so the delegate adapters
      // never receive null; whether the key survives in the output depends on the writer's
      // null-serialization setting.
      if (object.id() == null) {
        jsonWriter.nullValue();
      } else {
        // Reads the volatile field once into a local so the null check and the write use the same
        // adapter instance.
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.id());
      }
      jsonWriter.name("story_id");
      if (object.storyId() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.storyId());
      }
      jsonWriter.name("user");
      if (object.user() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<User> userAdapter = this.userAdapter;
        if (userAdapter == null) {
          this.userAdapter = userAdapter = gson.getAdapter(User.class);
        }
        userAdapter.write(jsonWriter, object.user());
      }
      jsonWriter.name("author_label");
      if (object.authorLabel() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.authorLabel());
      }
      jsonWriter.name("message");
      if (object.message() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.message());
      }
      jsonWriter.name("media");
      if (object.media() == null) {
        jsonWriter.nullValue();
      } else {
        // List<Media> cannot be named with a class literal because of erasure, so the element type
        // is given through TypeToken.getParameterized and the result is cast, which is why the
        // method suppresses unchecked warnings.
        TypeAdapter<List<Media>> listMediaAdapter = this.listMediaAdapter;
        if (listMediaAdapter == null) {
          this.listMediaAdapter =
              listMediaAdapter =
                  (TypeAdapter<List<Media>>) gson.getAdapter(
                      TypeToken.getParameterized(List.class, Media.class));
        }
        listMediaAdapter.write(jsonWriter, object.media());
      }
      jsonWriter.name("created_at");
      if (object.createdAt() == null) {
        jsonWriter.nullValue();
      } else {
        // Date text comes from whatever Date adapter the Gson instance was configured with, so
        // created_at and updated_at are formatted the same way.
        TypeAdapter<Date> dateAdapter = this.dateAdapter;
        if (dateAdapter == null) {
          this.dateAdapter = dateAdapter = gson.getAdapter(Date.class);
        }
        dateAdapter.write(jsonWriter, object.createdAt());
      }
      jsonWriter.name("updated_at");
      if (object.updatedAt() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Date> dateAdapter = this.dateAdapter;
        if (dateAdapter == null) {
          this.dateAdapter = dateAdapter = gson.getAdapter(Date.class);
        }
        dateAdapter.write(jsonWriter, object.updatedAt());
      }
      jsonWriter.name("permissions");
      if (object.permissions() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<StoryCommentPermissions> storyCommentPermissionsAdapter =
            this.storyCommentPermissionsAdapter;
        if (storyCommentPermissionsAdapter == null) {
          this.storyCommentPermissionsAdapter =
              storyCommentPermissionsAdapter = gson.getAdapter(StoryCommentPermissions.class);
        }
        storyCommentPermissionsAdapter.write(jsonWriter, object.permissions());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public StoryComment read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null yields a null StoryComment and consumes the token so the reader
      // stays correctly positioned.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // Every property starts as null, so a key missing from the JSON leaves its property null in
      // the result.
      String id = null;
      String storyId = null;
      User user = null;
      String authorLabel = null;
      String message = null;
      List<Media> media = null;
      Date createdAt = null;
      Date updatedAt = null;
      StoryCommentPermissions permissions = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A key with a null value is consumed and skipped before the switch, so no delegate
        // adapter sees a null token. The property keeps its earlier value, which is null unless a
        // duplicate key already set it.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Keys are matched exactly and in any order; if a key repeats, the later non-null value
        // overwrites the earlier one.
        switch (_name) {
          case "id":
            {
              TypeAdapter<String> stringAdapter = this.stringAdapter;
              if (stringAdapter == null) {
                this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
              }
              id = stringAdapter.read(jsonReader);
              continue;
            }
          case "story_id":
            {
              TypeAdapter<String> stringAdapter = this.stringAdapter;
              if (stringAdapter == null) {
                this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
              }
              storyId = stringAdapter.read(jsonReader);
              continue;
            }
          case "user":
            {
              TypeAdapter<User> userAdapter = this.userAdapter;
              if (userAdapter == null) {
                this.userAdapter = userAdapter = gson.getAdapter(User.class);
              }
              user = userAdapter.read(jsonReader);
              continue;
            }
          case "author_label":
            {
              TypeAdapter<String> stringAdapter = this.stringAdapter;
              if (stringAdapter == null) {
                this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
              }
              authorLabel = stringAdapter.read(jsonReader);
              continue;
            }
          case "message":
            {
              TypeAdapter<String> stringAdapter = this.stringAdapter;
              if (stringAdapter == null) {
                this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
              }
              message = stringAdapter.read(jsonReader);
              continue;
            }
          case "media":
            {
              TypeAdapter<List<Media>> listMediaAdapter = this.listMediaAdapter;
              if (listMediaAdapter == null) {
                this.listMediaAdapter =
                    listMediaAdapter =
                        (TypeAdapter<List<Media>>) gson.getAdapter(
                            TypeToken.getParameterized(List.class, Media.class));
              }
              media = listMediaAdapter.read(jsonReader);
              continue;
            }
          case "created_at":
            {
              TypeAdapter<Date> dateAdapter = this.dateAdapter;
              if (dateAdapter == null) {
                this.dateAdapter = dateAdapter = gson.getAdapter(Date.class);
              }
              createdAt = dateAdapter.read(jsonReader);
              continue;
            }
          case "updated_at":
            {
              TypeAdapter<Date> dateAdapter = this.dateAdapter;
              if (dateAdapter == null) {
                this.dateAdapter = dateAdapter = gson.getAdapter(Date.class);
              }
              updatedAt = dateAdapter.read(jsonReader);
              continue;
            }
          case "permissions":
            {
              TypeAdapter<StoryCommentPermissions> storyCommentPermissionsAdapter =
                  this.storyCommentPermissionsAdapter;
              if (storyCommentPermissionsAdapter == null) {
                this.storyCommentPermissionsAdapter =
                    storyCommentPermissionsAdapter = gson.getAdapter(StoryCommentPermissions.class);
              }
              permissions = storyCommentPermissionsAdapter.read(jsonReader);
              continue;
            }
          default:
            {
              // An unknown key has its whole value skipped, including any nested object or array,
              // so parsing resumes at the next key; no continue is needed because the switch ends
              // here.
              jsonReader.skipValue();
            }
        }
      }
      jsonReader.endObject();
      // Runs only after endObject has consumed the closing brace, leaving the reader at the token
      // after this object.
      return new AutoValue_StoryComment(
          id, storyId, user, authorLabel, message, media, createdAt, updatedAt, permissions);
    }

    @Override
    public String toString() {
      // Fixed label shown when the adapter is printed, for example in logs; it carries no state.
      return "TypeAdapter(StoryComment)";
    }
  }
}
