/*
 * Converts LorbeTra values to and from JSON objects through Gson, using snake_case keys for its
 * eight properties. The constructor only passes those eight values to the parent class in a fixed
 * order. GsonTypeAdapter is bound to one Gson instance. It fetches delegate adapters for String,
 * User, Integer and Date from that Gson on first use and caches them in fields that write and read
 * both use. write emits every key in a fixed order and writes nulls explicitly. read gathers
 * recognised keys into locals, skips unknown keys and null values, and builds a new instance once
 * the object closes.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

final class AutoValue_LorbeTra extends $AutoValue_LorbeTra {

  /**
   * The argument order must match the call at the end of read: id, displaySubtitle and title are
   * all Strings, so swapping any two would compile but silently exchange their values.
   */
  AutoValue_LorbeTra(String id, String displaySubtitle, String title, User user, Integer childCount, Integer commentCount, Date createdAt, Date updatedAt) {
    super(id, displaySubtitle, title, user, childCount, commentCount, createdAt, updatedAt);
  }

  /**
   * Stateless apart from its Gson and the lazily filled adapter caches, so one instance can serve
   * repeated reads and writes.
   */
  static final class GsonTypeAdapter extends TypeAdapter<LorbeTra> {

    private final Gson gson;
    /**
     * Each cache starts null and is filled the first time its type is needed. Two threads may both
     * see null and both store an adapter, and either stored value works; volatile makes a stored
     * reference visible to other threads.
     */
    private volatile TypeAdapter<String> string_adapter;
    private volatile TypeAdapter<User> user_adapter;
    private volatile TypeAdapter<Integer> integer_adapter;
    private volatile TypeAdapter<Date> date_adapter;

    /**
     * No delegate adapters are looked up here; each is resolved the first time write or read needs
     * it.
     */
    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, LorbeTra object) throws IOException {
      // A null LorbeTra becomes a JSON null, not an empty object.
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("id");
      // Whether a null property still produces its "id" key depends on the writer's serializeNulls
      // setting, because JsonWriter drops a pending name when it is followed by a null value.
      if (object.id() == null) {
        jsonWriter.nullValue();
      } else {
        // Copying the volatile field into a local means it is read once, and the same adapter is
        // used for the null check and the write.
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.id());
      }
      jsonWriter.name("display_subtitle");
      if (object.displaySubtitle() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.displaySubtitle());
      }
      jsonWriter.name("title");
      if (object.title() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(jsonWriter, object.title());
      }
      jsonWriter.name("user");
      if (object.user() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<User> user_adapter = this.user_adapter;
        if (user_adapter == null) {
          this.user_adapter = user_adapter = gson.getAdapter(User.class);
        }
        user_adapter.write(jsonWriter, object.user());
      }
      jsonWriter.name("child_count");
      if (object.childCount() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integer_adapter = this.integer_adapter;
        if (integer_adapter == null) {
          this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
        }
        integer_adapter.write(jsonWriter, object.childCount());
      }
      jsonWriter.name("comment_count");
      if (object.commentCount() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Integer> integer_adapter = this.integer_adapter;
        if (integer_adapter == null) {
          this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
        }
        integer_adapter.write(jsonWriter, object.commentCount());
      }
      // Dates go through whatever Date adapter the Gson instance supplies, so the timestamp format
      // is set by that Gson's configuration, not by this class.
      jsonWriter.name("created_at");
      if (object.createdAt() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Date> date_adapter = this.date_adapter;
        if (date_adapter == null) {
          this.date_adapter = date_adapter = gson.getAdapter(Date.class);
        }
        date_adapter.write(jsonWriter, object.createdAt());
      }
      jsonWriter.name("updated_at");
      if (object.updatedAt() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<Date> date_adapter = this.date_adapter;
        if (date_adapter == null) {
          this.date_adapter = date_adapter = gson.getAdapter(Date.class);
        }
        date_adapter.write(jsonWriter, object.updatedAt());
      }
      jsonWriter.endObject();
    }

    @Override
    public LorbeTra read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null yields a null LorbeTra.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      // beginObject throws if the next token is anything other than an object, for example an
      // array or a bare string.
      jsonReader.beginObject();
      // Every property starts null, so a key missing from the JSON leaves that property null in
      // the result.
      String id = null;
      String displaySubtitle = null;
      String title = null;
      User user = null;
      Integer childCount = null;
      Integer commentCount = null;
      Date createdAt = null;
      Date updatedAt = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // An explicit null value is consumed and the field keeps its default. That default is null
        // here, and false for the boolean in LorbeTraPermissions.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        // Keys are matched exactly and case-sensitively. If a key appears twice, the later value
        // overwrites the earlier one.
        switch (_name) {
          case "id": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            id = string_adapter.read(jsonReader);
            continue;
          }
          case "display_subtitle": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            displaySubtitle = string_adapter.read(jsonReader);
            continue;
          }
          case "title": {
            TypeAdapter<String> string_adapter = this.string_adapter;
            if (string_adapter == null) {
              this.string_adapter = string_adapter = gson.getAdapter(String.class);
            }
            title = string_adapter.read(jsonReader);
            continue;
          }
          case "user": {
            TypeAdapter<User> user_adapter = this.user_adapter;
            if (user_adapter == null) {
              this.user_adapter = user_adapter = gson.getAdapter(User.class);
            }
            user = user_adapter.read(jsonReader);
            continue;
          }
          case "child_count": {
            TypeAdapter<Integer> integer_adapter = this.integer_adapter;
            if (integer_adapter == null) {
              this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
            }
            childCount = integer_adapter.read(jsonReader);
            continue;
          }
          case "comment_count": {
            TypeAdapter<Integer> integer_adapter = this.integer_adapter;
            if (integer_adapter == null) {
              this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
            }
            commentCount = integer_adapter.read(jsonReader);
            continue;
          }
          case "created_at": {
            TypeAdapter<Date> date_adapter = this.date_adapter;
            if (date_adapter == null) {
              this.date_adapter = date_adapter = gson.getAdapter(Date.class);
            }
            createdAt = date_adapter.read(jsonReader);
            continue;
          }
          case "updated_at": {
            TypeAdapter<Date> date_adapter = this.date_adapter;
            if (date_adapter == null) {
              this.date_adapter = date_adapter = gson.getAdapter(Date.class);
            }
            updatedAt = date_adapter.read(jsonReader);
            continue;
          }
          default: {
            // Unknown keys are skipped whole, including nested objects or arrays, so extra server
            // fields do not break parsing.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Example: {"id":"a","title":null,"extra":[1]} gives id "a" with every other property null;
      // title stays null because its null value was consumed and skipped.
      return new AutoValue_LorbeTra(id, displaySubtitle, title, user, childCount, commentCount, createdAt, updatedAt);
    }

    @Override
    public String toString() {
      return "TypeAdapter(LorbeTra)";
    }
  }
}
