/*
 * Converts one page of story comments to and from JSON: a list of comments under comments and a
 * token under next_page_token. The comments list goes to a Gson list adapter whose element type is
 * StoryComment, so each element is handled by whatever adapter Gson has for that type. Reading
 * accepts keys in any order, skips unknown ones and leaves missing or null fields as null.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.List;

final class AutoValue_StoryCommentsResponse extends $AutoValue_StoryCommentsResponse {
  AutoValue_StoryCommentsResponse(
      List<StoryComment> comments,
      String nextPageToken) {
    super(comments, nextPageToken);
  }

  static final class GsonTypeAdapter extends TypeAdapter<StoryCommentsResponse> {

    private final Gson gson;
    /**
     * Lazily cached delegates; the list adapter is looked up by the parameterized type
     * List<StoryComment>, not the raw List.
     */
    private volatile TypeAdapter<List<StoryComment>> listStoryCommentAdapter;
    private volatile TypeAdapter<String> stringAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, StoryCommentsResponse object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("comments");
      if (object.comments() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<StoryComment>> listStoryCommentAdapter = this.listStoryCommentAdapter;
        if (listStoryCommentAdapter == null) {
          // Erasure prevents a class literal for List<StoryComment>, so the type is built with
          // TypeToken.getParameterized and the adapter is cast, hence the unchecked suppression.
          this.listStoryCommentAdapter = listStoryCommentAdapter = (TypeAdapter<List<StoryComment>>) gson.getAdapter(
          TypeToken.getParameterized(List.class, StoryComment.class));

        }
        listStoryCommentAdapter.write(jsonWriter, object.comments());
      }
      jsonWriter.name("next_page_token");
      // A null token is written as an explicit null; read treats that the same as an absent key.
      if (object.nextPageToken() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<String> stringAdapter = this.stringAdapter;
        if (stringAdapter == null) {
          this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
        }
        stringAdapter.write(jsonWriter, object.nextPageToken());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public StoryCommentsResponse read(JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      List<StoryComment> comments = null;
      String nextPageToken = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // A null comments value stays null rather than becoming an empty list, so callers can tell
        // null apart from a page with no comments.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "comments": {
            TypeAdapter<List<StoryComment>> listStoryCommentAdapter = this.listStoryCommentAdapter;
            if (listStoryCommentAdapter == null) {
              this.listStoryCommentAdapter = listStoryCommentAdapter = (TypeAdapter<List<StoryComment>>) gson.getAdapter(
                TypeToken.getParameterized(List.class, StoryComment.class));
            }
            comments = listStoryCommentAdapter.read(jsonReader);
            continue;
          }
          case "next_page_token": {
            TypeAdapter<String> stringAdapter = this.stringAdapter;
            if (stringAdapter == null) {
              this.stringAdapter = stringAdapter = gson.getAdapter(String.class);
            }
            nextPageToken = stringAdapter.read(jsonReader);
            continue;
          }
          default: {
            // Unrecognised keys are skipped whole, so added fields do not break parsing.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_StoryCommentsResponse(
          comments,
          nextPageToken);
    }

    @Override
    public String toString() {
      // Label for debugging output only.
      return "TypeAdapter(StoryCommentsResponse)";
    }
  }

}
