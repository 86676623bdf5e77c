/*
 * Converts TitleBlock values to and from a JSON object with keys "text" and "styles", and builds
 * instances from the two values read. The nested GsonTypeAdapter lazily looks up a String adapter
 * and a TitleBlockStyles adapter from its Gson instance. It caches them in fields shared by write
 * and read, so nested styles are handled by whatever TitleBlockStyles adapter that Gson supplies.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

final class AutoValue_TitleBlock extends $AutoValue_TitleBlock {

  AutoValue_TitleBlock(
      final String _text,
      final TitleBlockStyles _styles
  ) {
    super(_text, _styles);
  }

  static final class GsonTypeAdapter extends TypeAdapter<TitleBlock> {

    private final Gson gson;
    private volatile TypeAdapter<String> string_adapter;
    /**
     * Starts null and is set on first use by either method; being volatile, a stored adapter is
     * visible to other threads, though two racing threads may each perform the lookup.
     */
    private volatile TypeAdapter<TitleBlockStyles> titleBlockStyles_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(JsonWriter jsonWriter, TitleBlock object) throws IOException {
      if(object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      // Each key is written even when its value is null; the output then depends on the writer's
      // serializeNulls setting, which can drop a key whose value is null.
      jsonWriter.name("text");
      if(object.text() == null) {
        jsonWriter.nullValue();
      }
      else {
        // Reading the field once into a local keeps the null check and the call on one reference.
        TypeAdapter<String> localStringAdapter = string_adapter;
        if(localStringAdapter == null) {
          string_adapter = localStringAdapter = gson.getAdapter(String.class);
        }
        localStringAdapter.write(jsonWriter, object.text());
      }
      jsonWriter.name("styles");
      if(object.styles() == null) {
        jsonWriter.nullValue();
      }
      else {
        TypeAdapter<TitleBlockStyles> localTitleBlockStylesAdapter = titleBlockStyles_adapter;
        if(localTitleBlockStylesAdapter == null) {
          titleBlockStyles_adapter = localTitleBlockStylesAdapter = gson.getAdapter(TitleBlockStyles.class);
        }
        localTitleBlockStylesAdapter.write(jsonWriter, object.styles());
      }
      jsonWriter.endObject();
    }

    @Override
    public TitleBlock read(JsonReader jsonReader) throws IOException {
      if(jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      String text = null;
      TitleBlockStyles styles = null;
      while (jsonReader.hasNext()) {
        // Keys other than "text" and "styles" are skipped, and absent or null keys leave their
        // value null, so {"text":"Hi"} builds a TitleBlock with null styles.
        switch (jsonReader.nextName()) {
          case "text" : {
            if(jsonReader.peek() == JsonToken.NULL) {
              jsonReader.nextNull();
            }
            else {
              TypeAdapter<String> localStringAdapter = string_adapter;
              if(localStringAdapter == null) {
                string_adapter = localStringAdapter = gson.getAdapter(String.class);
              }
              text = localStringAdapter.read(jsonReader);
            }
            break;
          }
          case "styles" : {
            if(jsonReader.peek() == JsonToken.NULL) {
              jsonReader.nextNull();
            }
            else {
              TypeAdapter<TitleBlockStyles> localTitleBlockStylesAdapter = titleBlockStyles_adapter;
              if(localTitleBlockStylesAdapter == null) {
                titleBlockStyles_adapter = localTitleBlockStylesAdapter = gson.getAdapter(TitleBlockStyles.class);
              }
              styles = localTitleBlockStylesAdapter.read(jsonReader);
            }
            break;
          }
          default : {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_TitleBlock(
          text,
          styles
      );
    }

    @Override
    public String toString() {
      return "TypeAdapter(TitleBlock)";
    }
  }

}
