/*
 * Converts a response that wraps a list of users to and from JSON under the single key "users".
 * GsonTypeAdapter serves both directions through a List<User> adapter that it fetches from the
 * supplied Gson on first use and keeps in a field. The adapter for each User element comes from
 * that Gson's own registrations. Reading tolerates missing, null and unknown keys, all of which
 * leave users null or are ignored.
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

final class AutoValue_UsersResponse extends $AutoValue_UsersResponse {

    AutoValue_UsersResponse(
            List<User> users) {
        super(
                users
        );
    }

    static final class GsonTypeAdapter extends TypeAdapter<UsersResponse> {
        private final Gson gson;
        /**
         * Starts null and is filled on first use by either write or read; volatile makes the
         * stored reference visible to other threads using the same adapter.
         */
        private volatile TypeAdapter<List<User>> list__user_adapter;

        GsonTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override public void write(JsonWriter jsonWriter, UsersResponse object) throws IOException {
            if (object == null) {
                jsonWriter.nullValue();
                return;
            }
            jsonWriter.beginObject();
            jsonWriter.name("users");
            if (object.users() == null) {
                jsonWriter.nullValue();
            } else {
                // Copying into a local means the null check and the later call use the same
                // reference; once stored, later calls skip gson.getAdapter.
                TypeAdapter<List<User>> list__user_adapter = this.list__user_adapter;
                if (list__user_adapter == null) {
                    // getParameterized builds the List<User> type so Gson picks an adapter that
                    // knows the element type; plain List.class would lose it.
                    this.list__user_adapter = list__user_adapter = (TypeAdapter<List<User>>) gson.getAdapter(TypeToken.getParameterized(List.class, User.class));
                }
                list__user_adapter.write(jsonWriter, object.users());
            }
            jsonWriter.endObject();
        }

        @Override public UsersResponse read(JsonReader jsonReader) throws IOException {
            if (jsonReader.peek() == JsonToken.NULL) {
                jsonReader.nextNull();
                return null;
            }
            jsonReader.beginObject();
            List<User> users = null;
            while (jsonReader.hasNext()) {
                String _name = jsonReader.nextName();
                // A null value under any key is consumed and skipped, so "users": null and a
                // missing "users" key both leave users null.
                if (jsonReader.peek() == JsonToken.NULL) {
                    jsonReader.nextNull();
                    continue;
                }
                switch (_name) {
                    case "users": {
                        TypeAdapter<List<User>> list__user_adapter = this.list__user_adapter;
                        if (list__user_adapter == null) {
                            this.list__user_adapter = list__user_adapter = (TypeAdapter<List<User>>) gson.getAdapter(TypeToken.getParameterized(List.class, User.class));
                        }
                        users = list__user_adapter.read(jsonReader);
                        break;
                    }
                    default: {
                        // Unknown keys are skipped so extra fields do not fail the parse;
                        // {"users":[],"total":3} yields an empty list.
                        jsonReader.skipValue();
                    }
                }
            }
            jsonReader.endObject();
            return new AutoValue_UsersResponse(
                    users
            );
        }

        @Override public String toString() {
            return "TypeAdapter(" + "UsersResponse" + ")";
        }
    }
}
