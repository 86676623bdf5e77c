/*
 * Converts Story values to and from JSON objects with Gson, mapping each camelCase accessor to a
 * snake_case key, for example likesCount to "likes_count". AutoValue_Story is the concrete Story
 * that reading produces, and its nested GsonTypeAdapter does the conversion. write walks the 22
 * accessors in a fixed order, while read collects keys in any order into locals and then builds
 * one AutoValue_Story. Both directions hand each field to an adapter fetched lazily from the
 * shared Gson instance and kept in a volatile field. Reads and writes share that one cache, and it
 * fills only for types that appear with non-null values.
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
 * Final subclass that adds only the constructor below and the nested adapter; read ends by calling
 * that constructor, so every Story decoded here is an instance of this class.
 */
final class AutoValue_Story extends $AutoValue_Story {

  /**
   * Takes all 22 properties by position, in the same order read declares its locals; any of them
   * may be null, because read leaves absent or null keys as null and passes them straight through.
   * Reordering parameters without matching both call sites would silently swap values of the same
   * type, such as the three Integer counts or the three Dates.
   */
  AutoValue_Story(
      String id,
      String groupId,
      String title,
      String displaySubtitle,
      String excerpt,
      StoryBlock content,
      User user,
      List<Child> children,
      List<Media> media,
      List<ValvoLia> learningTags,
      String status,
      Integer likesCount,
      Integer commentsCount,
      Integer viewsCount,
      StoryPermissions permissions,
      List<StoryComment> comments,
      String commentsNextPageToken,
      Likes likes,
      PromptedResponses promptedResponses,
      Date date,
      Date createdAt,
      Date updatedAt) {
    // Hands every value unchanged, and in the same order, to the superclass constructor; no checks
    // or defaults are applied here.
    super(
        id,
        groupId,
        title,
        displaySubtitle,
        excerpt,
        content,
        user,
        children,
        media,
        learningTags,
        status,
        likesCount,
        commentsCount,
        viewsCount,
        permissions,
        comments,
        commentsNextPageToken,
        likes,
        promptedResponses,
        date,
        createdAt,
        updatedAt);
  }

  /**
   * Holds no per-call state beyond the adapter cache, so one instance can serve many reads and
   * writes against the Gson it was built with.
   */
  static final class GsonTypeAdapter extends TypeAdapter<Story> {

    /**
     * Source of every delegate adapter, so any custom adapters registered on this Gson for String,
     * Date, User or the other field types decide how those values look in JSON.
     */
    private final Gson gson;
    /**
     * There is one cache slot per distinct field type rather than per field: the five plain
     * strings plus status and the page token share string_adapter, the three counts share
     * integer_adapter, and date, created_at and updated_at share date_adapter. Volatile makes a
     * stored adapter visible to other threads. If two threads find a slot empty at the same time,
     * each fetches from Gson and the later assignment wins, which works because either adapter
     * handles the type.
     */
    private volatile TypeAdapter<String> string_adapter;
    private volatile TypeAdapter<StoryBlock> storyBlock_adapter;
    private volatile TypeAdapter<User> user_adapter;
    /**
     * The element type is kept in the cached adapter's type, so Gson builds element adapters for
     * Child instead of treating entries as raw maps.
     */
    private volatile TypeAdapter<List<Child>> list__child_adapter;
    private volatile TypeAdapter<List<Media>> list__media_adapter;
    private volatile TypeAdapter<List<ValvoLia>> list__valvoLia_adapter;
    private volatile TypeAdapter<Integer> integer_adapter;
    private volatile TypeAdapter<StoryPermissions> storyPermissions_adapter;
    private volatile TypeAdapter<List<StoryComment>> list__storyComment_adapter;
    private volatile TypeAdapter<Likes> likes_adapter;
    private volatile TypeAdapter<PromptedResponses> promptedResponses_adapter;
    private volatile TypeAdapter<Date> date_adapter;

    /**
     * Does no lookups up front; the cache fields start null and fill on first use inside write or
     * read.
     */
    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    /**
     * The unchecked warnings come from casting the TypeAdapter<?> returned for parameterized list
     * tokens to the concrete list adapter types.
     */
    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter writer, Story object) throws IOException {
      // A null Story becomes a JSON null literal rather than an empty object, mirroring read,
      // which returns null for that token.
      if (object == null) {
        writer.nullValue();
        return;
      }
      // All 22 names are written in this fixed order, and null properties are written as JSON null
      // rather than left out. A JsonWriter with serializeNulls turned off drops both the pending
      // name and the null.
      writer.beginObject();
      // The name must come before the value, because JsonWriter rejects a value inside an object
      // when no name is pending.
      writer.name("id");
      if (object.id() == null) {
        writer.nullValue();
      } else {
        // The volatile field is read once into a local, so the null check and the write use the
        // same adapter, and later fields of the same type reuse whatever this block stores.
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          // The chained assignment stores the fetched adapter both in the local used below and in
          // the shared field for later calls.
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(writer, object.id());
      }
      writer.name("group_id");
      if (object.groupId() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(writer, object.groupId());
      }
      writer.name("title");
      if (object.title() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(writer, object.title());
      }
      writer.name("display_subtitle");
      if (object.displaySubtitle() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(writer, object.displaySubtitle());
      }
      writer.name("excerpt");
      if (object.excerpt() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(writer, object.excerpt());
      }
      // Nested objects are fully delegated, so the shape of "content" and "user" is whatever the
      // Gson adapters for StoryBlock and User produce.
      writer.name("content");
      if (object.content() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<StoryBlock> storyBlock_adapter = this.storyBlock_adapter;
        if (storyBlock_adapter == null) {
          this.storyBlock_adapter = storyBlock_adapter = gson.getAdapter(StoryBlock.class);
        }
        storyBlock_adapter.write(writer, object.content());
      }
      writer.name("user");
      if (object.user() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<User> user_adapter = this.user_adapter;
        if (user_adapter == null) {
          this.user_adapter = user_adapter = gson.getAdapter(User.class);
        }
        user_adapter.write(writer, object.user());
      }
      writer.name("children");
      if (object.children() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<List<Child>> list__child_adapter = this.list__child_adapter;
        if (list__child_adapter == null) {
          // TypeToken.getParameterized builds the List<Child> type at runtime, because a class
          // literal cannot carry the element type. An empty list is still non-null and is written
          // as [] rather than null.
          this.list__child_adapter =
              list__child_adapter =
                  (TypeAdapter<List<Child>>)
                      gson.getAdapter(TypeToken.getParameterized(List.class, Child.class));
        }
        list__child_adapter.write(writer, object.children());
      }
      writer.name("media");
      if (object.media() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<List<Media>> list__media_adapter = this.list__media_adapter;
        if (list__media_adapter == null) {
          this.list__media_adapter =
              list__media_adapter =
                  (TypeAdapter<List<Media>>)
                      gson.getAdapter(TypeToken.getParameterized(List.class, Media.class));
        }
        list__media_adapter.write(writer, object.media());
      }
      // learning_tags has its own List<ValvoLia> slot, filled the first time a non-null tag list
      // is written or read.
      writer.name("learning_tags");
      if (object.learningTags() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<List<ValvoLia>> list__valvoLia_adapter = this.list__valvoLia_adapter;
        if (list__valvoLia_adapter == null) {
          this.list__valvoLia_adapter =
              list__valvoLia_adapter =
                  (TypeAdapter<List<ValvoLia>>)
                      gson.getAdapter(TypeToken.getParameterized(List.class, ValvoLia.class));
        }
        list__valvoLia_adapter.write(writer, object.learningTags());
      }
      writer.name("status");
      if (object.status() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(writer, object.status());
      }
      // The three counts are boxed Integers, so a missing count stays distinct from zero: null
      // writes JSON null, while 0 writes the number 0.
      writer.name("likes_count");
      if (object.likesCount() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<Integer> integer_adapter = this.integer_adapter;
        if (integer_adapter == null) {
          this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
        }
        integer_adapter.write(writer, object.likesCount());
      }
      writer.name("comments_count");
      if (object.commentsCount() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<Integer> integer_adapter = this.integer_adapter;
        if (integer_adapter == null) {
          this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
        }
        integer_adapter.write(writer, object.commentsCount());
      }
      writer.name("views_count");
      if (object.viewsCount() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<Integer> integer_adapter = this.integer_adapter;
        if (integer_adapter == null) {
          this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
        }
        integer_adapter.write(writer, object.viewsCount());
      }
      writer.name("permissions");
      if (object.permissions() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<StoryPermissions> storyPermissions_adapter = this.storyPermissions_adapter;
        if (storyPermissions_adapter == null) {
          this.storyPermissions_adapter =
              storyPermissions_adapter = gson.getAdapter(StoryPermissions.class);
        }
        storyPermissions_adapter.write(writer, object.permissions());
      }
      // The comments list and its page token are written as separate keys; this adapter keeps no
      // link between them.
      writer.name("comments");
      if (object.comments() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<List<StoryComment>> list__storyComment_adapter =
            this.list__storyComment_adapter;
        if (list__storyComment_adapter == null) {
          this.list__storyComment_adapter =
              list__storyComment_adapter =
                  (TypeAdapter<List<StoryComment>>)
                      gson.getAdapter(TypeToken.getParameterized(List.class, StoryComment.class));
        }
        list__storyComment_adapter.write(writer, object.comments());
      }
      // The token is written as a plain string; nothing here interprets it.
      writer.name("comments_next_page_token");
      if (object.commentsNextPageToken() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<String> string_adapter = this.string_adapter;
        if (string_adapter == null) {
          this.string_adapter = string_adapter = gson.getAdapter(String.class);
        }
        string_adapter.write(writer, object.commentsNextPageToken());
      }
      writer.name("likes");
      if (object.likes() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<Likes> likes_adapter = this.likes_adapter;
        if (likes_adapter == null) {
          this.likes_adapter = likes_adapter = gson.getAdapter(Likes.class);
        }
        likes_adapter.write(writer, object.likes());
      }
      writer.name("prompted_responses");
      if (object.promptedResponses() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<PromptedResponses> promptedResponses_adapter = this.promptedResponses_adapter;
        if (promptedResponses_adapter == null) {
          this.promptedResponses_adapter =
              promptedResponses_adapter = gson.getAdapter(PromptedResponses.class);
        }
        promptedResponses_adapter.write(writer, object.promptedResponses());
      }
      // All three Date fields go through one cached adapter, so they share a single text format
      // set by the Gson instance.
      writer.name("date");
      if (object.date() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<Date> date_adapter = this.date_adapter;
        if (date_adapter == null) {
          this.date_adapter = date_adapter = gson.getAdapter(Date.class);
        }
        date_adapter.write(writer, object.date());
      }
      writer.name("created_at");
      if (object.createdAt() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<Date> date_adapter = this.date_adapter;
        if (date_adapter == null) {
          this.date_adapter = date_adapter = gson.getAdapter(Date.class);
        }
        date_adapter.write(writer, object.createdAt());
      }
      writer.name("updated_at");
      if (object.updatedAt() == null) {
        writer.nullValue();
      } else {
        TypeAdapter<Date> date_adapter = this.date_adapter;
        if (date_adapter == null) {
          this.date_adapter = date_adapter = gson.getAdapter(Date.class);
        }
        date_adapter.write(writer, object.updatedAt());
      }
      // Closes the object opened above, which leaves the writer ready for whatever the caller
      // writes next.
      writer.endObject();
    }

    /**
     * Missing keys, keys whose value is JSON null and unknown keys all leave their property null.
     * For input {"id":"s1","likes_count":3,"extra":[1,2]}, the result has id "s1", likesCount 3
     * and null for the other 20 properties, and "extra" is skipped.
     */
    @Override
    @SuppressWarnings("unchecked")
    public Story read(JsonReader reader) throws IOException {
      // A top-level null must be consumed with nextNull before returning; otherwise the reader
      // would still sit on that token and the caller's next read would fail.
      if (reader.peek() == JsonToken.NULL) {
        reader.nextNull();
        return null;
      }
      // JsonReader throws IllegalStateException here if the value is an array, string or number
      // instead of an object.
      reader.beginObject();
      // The locals start null, so any key absent from the JSON reaches the constructor as null.
      String id = null;
      String groupId = null;
      String title = null;
      String displaySubtitle = null;
      String excerpt = null;
      StoryBlock content = null;
      User user = null;
      List<Child> children = null;
      List<Media> media = null;
      List<ValvoLia> learningTags = null;
      String status = null;
      Integer likesCount = null;
      Integer commentsCount = null;
      Integer viewsCount = null;
      StoryPermissions permissions = null;
      List<StoryComment> comments = null;
      String commentsNextPageToken = null;
      Likes likes = null;
      PromptedResponses promptedResponses = null;
      Date date = null;
      Date createdAt = null;
      Date updatedAt = null;
      // Key order in the JSON does not matter. If a key repeats, each occurrence is read and the
      // last one overwrites the earlier values.
      while (reader.hasNext()) {
        String _name = reader.nextName();
        // Null values are consumed here, before the switch, so delegate adapters never see a null
        // token and the property keeps its null default. This also covers unknown keys whose value
        // is null.
        if (reader.peek() == JsonToken.NULL) {
          reader.nextNull();
          continue;
        }
        // Matching is exact and case-sensitive on snake_case keys, so "likesCount" or
        // "Likes_Count" would fall to default and be skipped.
        switch (_name) {
          case "id":
            {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              // Each case ends with continue, which starts the next loop iteration and keeps the
              // case from falling through into default.
              id = string_adapter.read(reader);
              continue;
            }
          case "group_id":
            {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              groupId = string_adapter.read(reader);
              continue;
            }
          case "title":
            {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              title = string_adapter.read(reader);
              continue;
            }
          case "display_subtitle":
            {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              displaySubtitle = string_adapter.read(reader);
              continue;
            }
          case "excerpt":
            {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              excerpt = string_adapter.read(reader);
              continue;
            }
          case "content":
            {
              TypeAdapter<StoryBlock> storyBlock_adapter = this.storyBlock_adapter;
              if (storyBlock_adapter == null) {
                this.storyBlock_adapter = storyBlock_adapter = gson.getAdapter(StoryBlock.class);
              }
              content = storyBlock_adapter.read(reader);
              continue;
            }
          case "user":
            {
              TypeAdapter<User> user_adapter = this.user_adapter;
              if (user_adapter == null) {
                this.user_adapter = user_adapter = gson.getAdapter(User.class);
              }
              user = user_adapter.read(reader);
              continue;
            }
          // Element decoding is left to Gson's list adapter. An element the Child adapter cannot
          // parse makes the whole Story read throw; the entry is not simply dropped.
          case "children":
            {
              TypeAdapter<List<Child>> list__child_adapter = this.list__child_adapter;
              if (list__child_adapter == null) {
                this.list__child_adapter =
                    list__child_adapter =
                        (TypeAdapter<List<Child>>)
                            gson.getAdapter(TypeToken.getParameterized(List.class, Child.class));
              }
              children = list__child_adapter.read(reader);
              continue;
            }
          case "media":
            {
              TypeAdapter<List<Media>> list__media_adapter = this.list__media_adapter;
              if (list__media_adapter == null) {
                this.list__media_adapter =
                    list__media_adapter =
                        (TypeAdapter<List<Media>>)
                            gson.getAdapter(TypeToken.getParameterized(List.class, Media.class));
              }
              media = list__media_adapter.read(reader);
              continue;
            }
          case "learning_tags":
            {
              TypeAdapter<List<ValvoLia>> list__valvoLia_adapter =
                  this.list__valvoLia_adapter;
              if (list__valvoLia_adapter == null) {
                this.list__valvoLia_adapter =
                    list__valvoLia_adapter =
                        (TypeAdapter<List<ValvoLia>>)
                            gson.getAdapter(
                                TypeToken.getParameterized(List.class, ValvoLia.class));
              }
              learningTags = list__valvoLia_adapter.read(reader);
              continue;
            }
          case "status":
            {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              status = string_adapter.read(reader);
              continue;
            }
          // Gson's Integer adapter decides what counts as valid here. A value that cannot be read
          // as an int makes it throw, which aborts the whole read rather than leaving likesCount
          // null.
          case "likes_count":
            {
              TypeAdapter<Integer> integer_adapter = this.integer_adapter;
              if (integer_adapter == null) {
                this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
              }
              likesCount = integer_adapter.read(reader);
              continue;
            }
          case "comments_count":
            {
              TypeAdapter<Integer> integer_adapter = this.integer_adapter;
              if (integer_adapter == null) {
                this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
              }
              commentsCount = integer_adapter.read(reader);
              continue;
            }
          case "views_count":
            {
              TypeAdapter<Integer> integer_adapter = this.integer_adapter;
              if (integer_adapter == null) {
                this.integer_adapter = integer_adapter = gson.getAdapter(Integer.class);
              }
              viewsCount = integer_adapter.read(reader);
              continue;
            }
          case "permissions":
            {
              TypeAdapter<StoryPermissions> storyPermissions_adapter = this.storyPermissions_adapter;
              if (storyPermissions_adapter == null) {
                this.storyPermissions_adapter =
                    storyPermissions_adapter = gson.getAdapter(StoryPermissions.class);
              }
              permissions = storyPermissions_adapter.read(reader);
              continue;
            }
          case "comments":
            {
              TypeAdapter<List<StoryComment>> list__storyComment_adapter =
                  this.list__storyComment_adapter;
              if (list__storyComment_adapter == null) {
                this.list__storyComment_adapter =
                    list__storyComment_adapter =
                        (TypeAdapter<List<StoryComment>>)
                            gson.getAdapter(
                                TypeToken.getParameterized(List.class, StoryComment.class));
              }
              comments = list__storyComment_adapter.read(reader);
              continue;
            }
          case "comments_next_page_token":
            {
              TypeAdapter<String> string_adapter = this.string_adapter;
              if (string_adapter == null) {
                this.string_adapter = string_adapter = gson.getAdapter(String.class);
              }
              commentsNextPageToken = string_adapter.read(reader);
              continue;
            }
          case "likes":
            {
              TypeAdapter<Likes> likes_adapter = this.likes_adapter;
              if (likes_adapter == null) {
                this.likes_adapter = likes_adapter = gson.getAdapter(Likes.class);
              }
              likes = likes_adapter.read(reader);
              continue;
            }
          case "prompted_responses":
            {
              TypeAdapter<PromptedResponses> promptedResponses_adapter =
                  this.promptedResponses_adapter;
              if (promptedResponses_adapter == null) {
                this.promptedResponses_adapter =
                    promptedResponses_adapter = gson.getAdapter(PromptedResponses.class);
              }
              promptedResponses = promptedResponses_adapter.read(reader);
              continue;
            }
          // Parsing uses the same shared date adapter as write, so dates round-trip only when they
          // are written and read through Gson instances with the same date configuration.
          case "date":
            {
              TypeAdapter<Date> date_adapter = this.date_adapter;
              if (date_adapter == null) {
                this.date_adapter = date_adapter = gson.getAdapter(Date.class);
              }
              date = date_adapter.read(reader);
              continue;
            }
          case "created_at":
            {
              TypeAdapter<Date> date_adapter = this.date_adapter;
              if (date_adapter == null) {
                this.date_adapter = date_adapter = gson.getAdapter(Date.class);
              }
              createdAt = date_adapter.read(reader);
              continue;
            }
          case "updated_at":
            {
              TypeAdapter<Date> date_adapter = this.date_adapter;
              if (date_adapter == null) {
                this.date_adapter = date_adapter = gson.getAdapter(Date.class);
              }
              updatedAt = date_adapter.read(reader);
              continue;
            }
          // skipValue consumes the entire value, including nested arrays or objects, so
          // unrecognized keys of any shape are tolerated.
          default:
            {
              reader.skipValue();
            }
        }
      }
      // Consumes the closing brace; without it the reader would stay inside this object and the
      // enclosing parse would misread its next token.
      reader.endObject();
      // Arguments must follow the constructor's parameter order exactly. The compiler catches type
      // mismatches but not swaps among the String, Integer or Date values.
      return new AutoValue_Story(
          id,
          groupId,
          title,
          displaySubtitle,
          excerpt,
          content,
          user,
          children,
          media,
          learningTags,
          status,
          likesCount,
          commentsCount,
          viewsCount,
          permissions,
          comments,
          commentsNextPageToken,
          likes,
          promptedResponses,
          date,
          createdAt,
          updatedAt);
    }

    /**
     * Gives the adapter a readable label, which appears when Gson or a debugger prints it.
     */
    @Override
    public String toString() {
      return "TypeAdapter(Story)";
    }
  }
}
