/*
 * Converts TextBlockStyles values to and from a JSON object with one key, "font_family", holding a
 * list of strings, and builds instances from it. The nested GsonTypeAdapter asks its Gson instance
 * for a List-of-String adapter on first use and caches it for both write and read.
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

final class AutoValue_TextBlockStyles extends $AutoValue_TextBlockStyles {

  AutoValue_TextBlockStyles(
      final List<String> fontFamily
  ) {
    super(fontFamily);
  }

  static final class GsonTypeAdapter extends TypeAdapter<TextBlockStyles> {

    private final Gson gson;
    /**
     * Cached list adapter, null until first use; volatile so a stored adapter is seen by other
     * threads.
     */
    private volatile TypeAdapter<List<String>> list__string_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, TextBlockStyles object) throws IOException {
      if(object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("font_family");
      if(object.fontFamily() == null) {
        jsonWriter.nullValue();
      }
      else {
        TypeAdapter<List<String>> localListStringAdapter = list__string_adapter;
        if(localListStringAdapter == null) {
          // A parameterized TypeToken is needed because List.class alone cannot carry the String
          // element type; the cast narrows the wildcard-typed adapter that getAdapter returns for
          // it, which is why both methods suppress unchecked warnings.
          list__string_adapter = localListStringAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
        }
        localListStringAdapter.write(jsonWriter, object.fontFamily());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public TextBlockStyles read(JsonReader jsonReader) throws IOException {
      if(jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      List<String> fontFamily = null;
      while (jsonReader.hasNext()) {
        // Only "font_family" is kept and other keys are skipped, so
        // {"font_family":["serif"],"size":12} yields a one-element list; a missing or null key
        // leaves fontFamily null.
        switch (jsonReader.nextName()) {
          case "font_family" : {
            if(jsonReader.peek() == JsonToken.NULL) {
              jsonReader.nextNull();
            }
            else {
              TypeAdapter<List<String>> localListStringAdapter = list__string_adapter;
              if(localListStringAdapter == null) {
                list__string_adapter = localListStringAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
              }
              fontFamily = localListStringAdapter.read(jsonReader);
            }
            break;
          }
          default : {
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      return new AutoValue_TextBlockStyles(
          fontFamily
      );
    }

    @Override
    public String toString() {
      return "TypeAdapter(TextBlockStyles)";
    }
  }

}
