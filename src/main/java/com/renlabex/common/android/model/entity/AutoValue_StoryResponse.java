/*
 * Converts StoryResponse values to and from a JSON object whose only key is "story", and builds
 * instances from the single value read. The nested GsonTypeAdapter receives a Gson instance and
 * looks up the Story adapter from it on first use. It keeps that adapter in a field shared by
 * write and read, so whichever runs first fills it.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_StoryResponse extends $AutoValue_StoryResponse {

  AutoValue_StoryResponse(
      final Story story
  ) {
    super(story);
  }

  static final class GsonTypeAdapter extends TypeAdapter<StoryResponse> {

    private final Gson gson;
    /**
     * Starts null and is filled lazily; volatile makes a stored adapter visible to other threads,
     * though two racing threads may each look one up and store it.
     */
    private volatile TypeAdapter<Story> story_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, StoryResponse object) throws IOException {
      if(object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("story");
      if(object.story() == null) {
        jsonWriter.nullValue();
      }
      else {
        // Copying the field into a local means the null check and the write use the same reference
        // even if another thread stores the field meanwhile.
        TypeAdapter<Story> localStoryAdapter = story_adapter;
        if(localStoryAdapter == null) {
          story_adapter = localStoryAdapter = gson.getAdapter(Story.class);
        }
        localStoryAdapter.write(jsonWriter, object.story());
      }
      jsonWriter.endObject();
    }

    @Override
    public StoryResponse read(JsonReader jsonReader) throws IOException {
      if(jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      Story story = null;
      while (jsonReader.hasNext()) {
        // Keys other than "story" have their values skipped, so {"story":null,"extra":1} yields an
        // instance with a null story; a missing key also leaves story null, and with a repeated
        // key the last value wins.
        switch (jsonReader.nextName()) {
          case "story" : {
            if(jsonReader.peek() == JsonToken.NULL) {
              jsonReader.nextNull();
            }
            else {
              TypeAdapter<Story> localStoryAdapter = story_adapter;
              if(localStoryAdapter == null) {
                story_adapter = localStoryAdapter = gson.getAdapter(Story.class);
              }
              story = localStoryAdapter.read(jsonReader);
            }
            break;
          }
          default : {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_StoryResponse(
          story
      );
    }

    @Override
    public String toString() {
      return "TypeAdapter(StoryResponse)";
    }
  }

}
