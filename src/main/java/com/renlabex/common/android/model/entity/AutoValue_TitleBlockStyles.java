/*
 * Converts TitleBlockStyles values to and from a JSON object with the five keys "font_family",
 * "font_style", "font_weight", "font_color" and "text_align", and builds instances from the five
 * values read. The nested GsonTypeAdapter writes the keys in that fixed order but reads them in
 * any order, matching each name in a switch. It caches two adapters from its Gson instance on
 * first use: one for the string list and one String adapter shared by all four string fields.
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

final class AutoValue_TitleBlockStyles extends $AutoValue_TitleBlockStyles {

  AutoValue_TitleBlockStyles(
      final List<String> fontFamily,
      final String fontStyle,
      final String fontWeight,
      final String fontColor,
      final String textAlign
  ) {
    super(fontFamily, fontStyle, fontWeight, fontColor, textAlign);
  }

  static final class GsonTypeAdapter extends TypeAdapter<TitleBlockStyles> {

    private final Gson gson;
    /**
     * Adapter for the font_family list, looked up on first use with a parameterized type.
     */
    private volatile TypeAdapter<List<String>> list__string_adapter;
    /**
     * One String adapter serves font_style, font_weight, font_color and text_align, so whichever
     * of them is handled first fills it for the rest.
     */
    private volatile TypeAdapter<String> string_adapter;

    GsonTypeAdapter(Gson gson) {
      this.gson = gson;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void write(JsonWriter jsonWriter, TitleBlockStyles object) throws IOException {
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
          // List.class cannot express the String element type, so a parameterized TypeToken is
          // built and its wildcard-typed adapter cast, hence the unchecked suppression on both
          // methods.
          list__string_adapter = localListStringAdapter = (TypeAdapter<List<String>>) gson.getAdapter(TypeToken.getParameterized(List.class, String.class));
        }
        localListStringAdapter.write(jsonWriter, object.fontFamily());
      }
      // A null field still gets its key written followed by nullValue; whether the key survives in
      // the output depends on the writer's serializeNulls setting.
      jsonWriter.name("font_style");
      if(object.fontStyle() == null) {
        jsonWriter.nullValue();
      }
      else {
        // Each branch copies the shared field into a local so the null check and the write act on
        // one reference even if another thread stores the field meanwhile.
        TypeAdapter<String> localStringAdapter = string_adapter;
        if(localStringAdapter == null) {
          string_adapter = localStringAdapter = gson.getAdapter(String.class);
        }
        localStringAdapter.write(jsonWriter, object.fontStyle());
      }
      jsonWriter.name("font_weight");
      if(object.fontWeight() == null) {
        jsonWriter.nullValue();
      }
      else {
        TypeAdapter<String> localStringAdapter = string_adapter;
        if(localStringAdapter == null) {
          string_adapter = localStringAdapter = gson.getAdapter(String.class);
        }
        localStringAdapter.write(jsonWriter, object.fontWeight());
      }
      jsonWriter.name("font_color");
      if(object.fontColor() == null) {
        jsonWriter.nullValue();
      }
      else {
        TypeAdapter<String> localStringAdapter = string_adapter;
        if(localStringAdapter == null) {
          string_adapter = localStringAdapter = gson.getAdapter(String.class);
        }
        localStringAdapter.write(jsonWriter, object.fontColor());
      }
      jsonWriter.name("text_align");
      if(object.textAlign() == null) {
        jsonWriter.nullValue();
      }
      else {
        TypeAdapter<String> localStringAdapter = string_adapter;
        if(localStringAdapter == null) {
          string_adapter = localStringAdapter = gson.getAdapter(String.class);
        }
        localStringAdapter.write(jsonWriter, object.textAlign());
      }
      jsonWriter.endObject();
    }

    @Override
    @SuppressWarnings("unchecked")
    public TitleBlockStyles read(JsonReader jsonReader) throws IOException {
      // A JSON null in place of the object is consumed and returns null rather than an instance
      // with all fields null.
      if(jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      // All five values start null and stay null unless their key appears with a non-null value.
      List<String> fontFamily = null;
      String fontStyle = null;
      String fontWeight = null;
      String fontColor = null;
      String textAlign = null;
      while (jsonReader.hasNext()) {
        // Unknown keys are skipped and a repeated key keeps its last value; for example
        // {"text_align":"center","size":3,"text_align":"left"} builds an instance with textAlign
        // "left" and the other four fields null.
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
          case "font_style" : {
            if(jsonReader.peek() == JsonToken.NULL) {
              jsonReader.nextNull();
            }
            else {
              TypeAdapter<String> localStringAdapter = string_adapter;
              if(localStringAdapter == null) {
                string_adapter = localStringAdapter = gson.getAdapter(String.class);
              }
              fontStyle = localStringAdapter.read(jsonReader);
            }
            break;
          }
          case "font_weight" : {
            if(jsonReader.peek() == JsonToken.NULL) {
              jsonReader.nextNull();
            }
            else {
              TypeAdapter<String> localStringAdapter = string_adapter;
              if(localStringAdapter == null) {
                string_adapter = localStringAdapter = gson.getAdapter(String.class);
              }
              fontWeight = localStringAdapter.read(jsonReader);
            }
            break;
          }
          case "font_color" : {
            if(jsonReader.peek() == JsonToken.NULL) {
              jsonReader.nextNull();
            }
            else {
              TypeAdapter<String> localStringAdapter = string_adapter;
              if(localStringAdapter == null) {
                string_adapter = localStringAdapter = gson.getAdapter(String.class);
              }
              fontColor = localStringAdapter.read(jsonReader);
            }
            break;
          }
          case "text_align" : {
            if(jsonReader.peek() == JsonToken.NULL) {
              jsonReader.nextNull();
            }
            else {
              TypeAdapter<String> localStringAdapter = string_adapter;
              if(localStringAdapter == null) {
                string_adapter = localStringAdapter = gson.getAdapter(String.class);
              }
              textAlign = localStringAdapter.read(jsonReader);
            }
            break;
          }
          default : {
            jsonReader.skipValue();
          }
        }
      }
      // endObject consumes the closing brace, leaving the reader positioned after this object for
      // the caller.
      jsonReader.endObject();
      return new AutoValue_TitleBlockStyles(
          fontFamily,
          fontStyle,
          fontWeight,
          fontColor,
          textAlign
      );
    }

    /**
     * The label identifies this adapter in logs and debug output instead of the default object
     * string.
     */
    @Override
    public String toString() {
      return "TypeAdapter(TitleBlockStyles)";
    }
  }

}
