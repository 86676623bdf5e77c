/*
 * Converts a MediaGroupBlock to and from a JSON object whose blocks key holds a list of StoryBlock
 * values. Both directions ask the shared Gson for a List<StoryBlock> adapter on first use and
 * cache it. Each element is therefore encoded by whatever adapter that Gson supplies for
 * StoryBlock. Reading skips unknown keys and null values.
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

final class AutoValue_MediaGroupBlock extends $AutoValue_MediaGroupBlock {

  AutoValue_MediaGroupBlock(List<StoryBlock> blocks) {
    super(blocks);
  }

  static final class GsonTypeAdapter extends TypeAdapter<MediaGroupBlock> {

    private final Gson gson;
    /**
     * Cached lazily. It is volatile so a thread that finds it set sees the stored adapter; if
     * threads race, each looks it up once and uses its own local copy.
     */
    private volatile TypeAdapter<List<StoryBlock>> blocksAdapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, MediaGroupBlock object) throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("blocks");
      if (object.blocks() == null) {
        jsonWriter.nullValue();
      } else {
        TypeAdapter<List<StoryBlock>> blocksAdapter = this.blocksAdapter;
        if (blocksAdapter == null) {
          // getAdapter with a built TypeToken returns a wildcard adapter, hence the unchecked
          // cast. The token is made from List and StoryBlock, so it names the type the cast
          // claims.
          this.blocksAdapter = blocksAdapter = (TypeAdapter<List<StoryBlock>>) gson.getAdapter(TypeToken.getParameterized(List.class, StoryBlock.class));
        }
        blocksAdapter.write(jsonWriter, object.blocks());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public MediaGroupBlock read(JsonReader jsonReader) throws IOException {
      // A top-level JSON null becomes a null group.
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      List<StoryBlock> blocks = null;
      while (jsonReader.hasNext()) {
        String _name = jsonReader.nextName();
        // Null values are consumed without assignment. Both {"blocks": null} and a missing key
        // therefore yield a null list, not an empty one.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "blocks": {
            TypeAdapter<List<StoryBlock>> blocksAdapter = this.blocksAdapter;
            if (blocksAdapter == null) {
              this.blocksAdapter = blocksAdapter = (TypeAdapter<List<StoryBlock>>) gson.getAdapter(TypeToken.getParameterized(List.class, StoryBlock.class));
            }
            blocks = blocksAdapter.read(jsonReader);
            break;
          }
          // The value of any other key is skipped whole.
          default: {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_MediaGroupBlock(blocks);
    }

    @Override 
    public String toString() {
      return "TypeAdapter(" + "MediaGroupBlock" + ")";
    }
  }
}
