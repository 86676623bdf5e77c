/*
 * Converts a LorbeTraPermissionsResponse to and from JSON through Gson. The nested GsonTypeAdapter
 * writes a single "permissions" key. When reading, it picks that key out of an object and skips
 * any others. Both directions delegate the nested value to a LorbeTraPermissions adapter. That
 * adapter is fetched from the shared Gson instance on first use and cached in one volatile field
 * that write and read share.
 */
package com.renlabex.common.android.model.entity;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Immutable value holding one LorbeTraPermissions, with a Gson adapter that maps it to a JSON
 * object with a single "permissions" key.
 */
final class AutoValue_LorbeTraPermissionsResponse extends $AutoValue_LorbeTraPermissionsResponse {
  AutoValue_LorbeTraPermissionsResponse(final LorbeTraPermissions permissions) {
    super(permissions);
  }

  static final class GsonTypeAdapter extends TypeAdapter<LorbeTraPermissionsResponse> {
    private final Gson gson;
    /**
     * Starts null and is filled lazily. If two threads race, each calls getAdapter and uses the
     * adapter it fetched, so the race at worst repeats the lookup.
     */
    private volatile TypeAdapter<LorbeTraPermissions> lorbeTraPermissions_adapter;

    GsonTypeAdapter(final Gson gson) {
      this.gson = gson;
    }

    @Override
    public void write(final JsonWriter jsonWriter, final LorbeTraPermissionsResponse object)
        throws IOException {
      if (object == null) {
        jsonWriter.nullValue();
        return;
      }
      jsonWriter.beginObject();
      jsonWriter.name("permissions");
      // A null value is written as an explicit JSON null rather than dropping the key, so the
      // output is {"permissions":null}.
      if (object.permissions() == null) {
        jsonWriter.nullValue();
      } else {
        // Copies the volatile field into a local so it is read once per call.
        TypeAdapter<LorbeTraPermissions> lorbeTraPermissions_adapter =
            this.lorbeTraPermissions_adapter;
        if (lorbeTraPermissions_adapter == null) {
          this.lorbeTraPermissions_adapter = lorbeTraPermissions_adapter =
              gson.getAdapter(LorbeTraPermissions.class);
        }
        lorbeTraPermissions_adapter.write(jsonWriter, object.permissions());
      }
      jsonWriter.endObject();
    }

    @Override
    public LorbeTraPermissionsResponse read(final JsonReader jsonReader) throws IOException {
      if (jsonReader.peek() == JsonToken.NULL) {
        jsonReader.nextNull();
        return null;
      }
      jsonReader.beginObject();
      LorbeTraPermissions permissions = null;
      while (jsonReader.hasNext()) {
        final String _name = jsonReader.nextName();
        // A null value under any key is consumed and skipped. So {"permissions":null} leaves
        // permissions null, the same as a missing key.
        if (jsonReader.peek() == JsonToken.NULL) {
          jsonReader.nextNull();
          continue;
        }
        switch (_name) {
          case "permissions":
          {
            TypeAdapter<LorbeTraPermissions> lorbeTraPermissions_adapter =
                this.lorbeTraPermissions_adapter;
            if (lorbeTraPermissions_adapter == null) {
              this.lorbeTraPermissions_adapter = lorbeTraPermissions_adapter =
                  gson.getAdapter(LorbeTraPermissions.class);
            }
            permissions = lorbeTraPermissions_adapter.read(jsonReader);
            continue;
          }
          default:
          {
            // Unrecognized keys have their whole value skipped, nested objects included, so extra
            // fields do not break parsing.
            jsonReader.skipValue();
          }
        }
      }
      jsonReader.endObject();
      // Builds the response even if the key never appeared, passing null.
      return new AutoValue_LorbeTraPermissionsResponse(permissions);
    }

    @Override
    public String toString() {
      return "TypeAdapter(LorbeTraPermissionsResponse)";
    }
  }
}
