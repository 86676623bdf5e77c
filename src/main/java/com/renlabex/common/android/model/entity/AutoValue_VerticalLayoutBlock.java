/*
 * Converts a vertical layout block, made of a styles object and a list of story blocks, to and
 * from JSON under the keys "styles" and "blocks". GsonTypeAdapter holds two delegate adapters, one
 * for VerticalLayoutBlockStyles and one for List<StoryBlock>. It fetches each lazily from the
 * supplied Gson and caches it in a field shared by write and read. Reading accepts the keys in any
 * order and builds the block only after the closing brace.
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

final class AutoValue_VerticalLayoutBlock extends $AutoValue_VerticalLayoutBlock {

    AutoValue_VerticalLayoutBlock(
            VerticalLayoutBlockStyles styles,
            List<StoryBlock> blocks) {
        super(
                styles,
                blocks
        );
    }

    static final class GsonTypeAdapter extends TypeAdapter<VerticalLayoutBlock> {
        private final Gson gson;
        /**
         * Both fields start null and are filled independently, so input that contains only
         * "blocks" never looks up the styles adapter.
         */
        private volatile TypeAdapter<VerticalLayoutBlockStyles> verticalLayoutBlockStyles_adapter;
        private volatile TypeAdapter<List<StoryBlock>> list__storyBlock_adapter;

        GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        /**
         * A null block is written as JSON null. Otherwise both keys are always emitted, styles
         * first, with null for an absent part: null styles and empty blocks produce
         * {"styles":null,"blocks":[]}.
         */
        @Override public void write(JsonWriter jsonWriter, VerticalLayoutBlock object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("styles");
            if (object.styles() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<VerticalLayoutBlockStyles> verticalLayoutBlockStyles_adapter = this.verticalLayoutBlockStyles_adapter;
                if (verticalLayoutBlockStyles_adapter == null) {
                    this.verticalLayoutBlockStyles_adapter = verticalLayoutBlockStyles_adapter = gson.getAdapter(VerticalLayoutBlockStyles.class);
                }
                verticalLayoutBlockStyles_adapter.write(jsonWriter, object.styles());
            }
            jsonWriter.name("blocks");
            if (object.blocks() == null) {
                jsonWriter.nullValue();
            } else {
                TypeAdapter<List<StoryBlock>> list__storyBlock_adapter = this.list__storyBlock_adapter;
                if (list__storyBlock_adapter == null) {
                    // The parameterized List<StoryBlock> type lets Gson choose an adapter that
                    // applies the StoryBlock adapter to each element.
                    this.list__storyBlock_adapter = list__storyBlock_adapter = (TypeAdapter<List<StoryBlock>>) gson.getAdapter(TypeToken.getParameterized(List.class, StoryBlock.class));
                }
                list__storyBlock_adapter.write(jsonWriter, object.blocks());
            }
            jsonWriter.endObject();
        }

        @Override public VerticalLayoutBlock read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            // These stay null when a key is absent or holds JSON null, so the built block can have
            // null styles or blocks.
            VerticalLayoutBlockStyles styles = null;
            List<StoryBlock> blocks = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // The null must be consumed with nextNull before continuing; otherwise the reader
                // would still sit on the value and the next nextName would fail.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "styles": {
                        TypeAdapter<VerticalLayoutBlockStyles> verticalLayoutBlockStyles_adapter = this.verticalLayoutBlockStyles_adapter;
                        if (verticalLayoutBlockStyles_adapter == null) {
                            this.verticalLayoutBlockStyles_adapter = verticalLayoutBlockStyles_adapter = gson.getAdapter(VerticalLayoutBlockStyles.class);
                        }
                        styles = verticalLayoutBlockStyles_adapter.read(jsonReader);
                        break;
                    }
                    case "blocks": {
                        TypeAdapter<List<StoryBlock>> list__storyBlock_adapter = this.list__storyBlock_adapter;
                        if (list__storyBlock_adapter == null) {
                            this.list__storyBlock_adapter = list__storyBlock_adapter = (TypeAdapter<List<StoryBlock>>) gson.getAdapter(TypeToken.getParameterized(List.class, StoryBlock.class));
                        }
                        // Each element is decoded by whatever adapter the supplied Gson provides
                        // for StoryBlock.
                        blocks = list__storyBlock_adapter.read(jsonReader);
                        break;
                    }
                    default: {
                        // Unknown keys are skipped whole, including nested objects or arrays.
                        jsonReader.skipValue();
                    }
                }
            }
            // Construction happens only after all keys are read, so if a key appears twice the
            // later value overwrites the earlier one.
            jsonReader.endObject();
            return new AutoValue_VerticalLayoutBlock(
                    styles,
                    blocks
            );
        }

        @Override public String toString() {
            return "TypeAdapter(" + "VerticalLayoutBlock" + ")";
        }
    }
}
