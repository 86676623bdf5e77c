/*
 * Converts a horizontal layout block to and from JSON with Gson. The nested GsonTypeAdapter writes
 * an object with one "blocks" key and reads it back. It hands the list of StoryBlock entries to an
 * adapter fetched from the Gson instance the first time one is needed. Unknown keys are skipped,
 * and a JSON null yields a null block.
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

final class AutoValue_HorizontalLayoutBlock extends $AutoValue_HorizontalLayoutBlock {
    AutoValue_HorizontalLayoutBlock(List<StoryBlock> blocks) {
        super(blocks);
    }

    static final class GsonTypeAdapter extends TypeAdapter<HorizontalLayoutBlock> {

        private final Gson gson;
        /**
         * Filled lazily by both write and read. It is volatile so other threads see the stored
         * adapter, and a race between threads at worst fetches it from Gson twice.
         */
        private volatile TypeAdapter<List<StoryBlock>> storyBlocksAdapter;

        GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void write(JsonWriter jsonWriter, HorizontalLayoutBlock object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("blocks");
            // A null list is written as an explicit "blocks": null rather than leaving the key
            // out.
            if (object.blocks() == null) {
                jsonWriter.nullValue();
            } else {
                // Copied to a local so the null check and the later write use the same reference
                // even if another thread stores the field meanwhile.
                TypeAdapter<List<StoryBlock>> storyBlocksAdapter = this.storyBlocksAdapter;
                if (storyBlocksAdapter == null) {
                    this.storyBlocksAdapter = storyBlocksAdapter = (TypeAdapter<List<StoryBlock>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, StoryBlock.class));
                }
                storyBlocksAdapter.write(jsonWriter, object.blocks());
            }
            jsonWriter.endObject();
        }

        @Override
        @SuppressWarnings("unchecked")
        public HorizontalLayoutBlock read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            List<StoryBlock> blocks = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // Any key whose value is null is consumed and skipped, so a "blocks": null leaves
                // blocks as null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "blocks": {
                        TypeAdapter<List<StoryBlock>> storyBlocksAdapter = this.storyBlocksAdapter;
                        if (storyBlocksAdapter == null) {
                            this.storyBlocksAdapter = storyBlocksAdapter = (TypeAdapter<List<StoryBlock>>) this.gson.getAdapter(TypeToken.getParameterized(List.class, StoryBlock.class));
                        }
                        blocks = storyBlocksAdapter.read(jsonReader);
                        break;
                    }
                    // Unrecognised keys are skipped along with their whole value, including nested
                    // arrays or objects, so extra fields in the JSON do not break parsing.
                    default: {
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            // If "blocks" was absent or null, the block is built with a null list.
            return new AutoValue_HorizontalLayoutBlock(blocks);
        }

        @Override
        public String toString() {
            return "TypeAdapter(" + "HorizontalLayoutBlock" + ")";
        }
    }
}
