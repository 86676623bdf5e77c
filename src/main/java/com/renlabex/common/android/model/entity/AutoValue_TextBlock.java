/*
 * Converts TextBlock values to and from a JSON object with keys "html" and "styles", and builds
 * instances from the two values read. The nested GsonTypeAdapter looks up a String adapter and a
 * TextBlockStyles adapter from its Gson instance the first time each is needed. It caches them in
 * fields that write and read share. Nested styles objects go through whichever TextBlockStyles
 * adapter that Gson instance supplies.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_TextBlock extends $AutoValue_TextBlock {

  AutoValue_TextBlock(
      final String html,
      final TextBlockStyles styles
  ) {
    super(html, styles);
  }

  static final class GsonTypeAdapter extends TypeAdapter<TextBlock> {

    private final Gson gson;
    /**
     * Each cached adapter starts null and is filled on first use; volatile makes a stored adapter
     * visible to other threads.
     */
    private volatile TypeAdapter<String> string_adapter;
    private volatile TypeAdapter<TextBlockStyles> textBlockStyles_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, TextBlock object) throws IOException {
      if(object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // Both keys are always named; for a null field the writer gets nullValue, and whether the
      // key then appears in the output depends on the writer's serializeNulls setting.
      jsonWriter.name("html");
      if(object.html() == null) {
        jsonWriter.nullValue();
      }
      else {
        TypeAdapter<String> localStringAdapter = string_adapter;
        if(localStringAdapter == null) {
          string_adapter = localStringAdapter = gson.getAdapter(String.class);
        }
        localStringAdapter.write(jsonWriter, object.html());
      }
      jsonWriter.name("styles");
      if(object.styles() == null) {
        jsonWriter.nullValue();
      }
      else {
        TypeAdapter<TextBlockStyles> localTextBlockStylesAdapter = textBlockStyles_adapter;
        if(localTextBlockStylesAdapter == null) {
          textBlockStyles_adapter = localTextBlockStylesAdapter = gson.getAdapter(TextBlockStyles.class);
        }
        localTextBlockStylesAdapter.write(jsonWriter, object.styles());
      }
      jsonWriter.endObject();
    }

    @Override
    public TextBlock read(JsonReader jsonReader) throws IOException {
      // A JSON null in place of the object returns null instead of an instance, after consuming
      // the token so the reader stays in step.
      if(jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String html = null;
      TextBlockStyles styles = null;
      while (jsonReader.hasNext()) {
        // Unknown keys are skipped, and missing keys and explicit nulls leave their value null, so
        // {"html":"<b>x</b>"} gives a TextBlock with null styles; a repeated key keeps its last
        // value.
        switch (jsonReader.nextName()) {
          case "html" : {
            if(jsonReader.peek() == JsonToken.NULL) {
              jsonReader.nextNull();
            }
            else {
              TypeAdapter<String> localStringAdapter = string_adapter;
              if(localStringAdapter == null) {
                string_adapter = localStringAdapter = gson.getAdapter(String.class);
              }
              html = localStringAdapter.read(jsonReader);
            }
            break;
          }
          case "styles" : {
            if(jsonReader.peek() == JsonToken.NULL) {
              jsonReader.nextNull();
            }
            else {
              TypeAdapter<TextBlockStyles> localTextBlockStylesAdapter = textBlockStyles_adapter;
              if(localTextBlockStylesAdapter == null) {
                textBlockStyles_adapter = localTextBlockStylesAdapter = gson.getAdapter(TextBlockStyles.class);
              }
              styles = localTextBlockStylesAdapter.read(jsonReader);
            }
            break;
          }
          default : {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_TextBlock(
          html,
          styles
      );
    }

    @Override
    public String toString() {
      return "TypeAdapter(TextBlock)";
    }
  }

}
