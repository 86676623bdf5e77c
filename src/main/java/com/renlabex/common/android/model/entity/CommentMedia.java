/*
 * Describes a file attached to a comment by its local Uri, MIME type, optional name and size.
 * asMedia maps it onto a Media, so code that renders Media can take a local attachment in the same
 * shape as other media.
 */
package com.renlabex.common.android.model.entity;

import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.auto.value.AutoValue;
import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.SerializedName;

@AutoValue
public abstract class CommentMedia implements Parcelable {
  @NonNull
  public abstract Uri uri();

  @NonNull
  @SerializedName("mime_type")
  public abstract String mimeType();

  @Nullable
  @SerializedName("file_name")
  public abstract String fileName();

  @SerializedName("file_size")
  public abstract long fileSize();

  public static CommentMedia create(
      final @NonNull Uri uri,
      final @Nullable String fileName,
      final long fileSize,
      final @NonNull String mimeType) {
    return new AutoValue_CommentMedia(uri, fileName, fileSize, mimeType);
  }

  public static Builder builder() {
    return new $$AutoValue_CommentMedia.Builder();
  }

  public static TypeAdapter<CommentMedia> typeAdapter(Gson gson) {
    return new $AutoValue_CommentMedia.GsonTypeAdapter(gson);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder setUri(final Uri uri);

    public abstract Builder setFileName(final String fileName);

    public abstract Builder setFileSize(final long fileSize);

    public abstract Builder setMimeType(final String mimeType);

    public abstract CommentMedia build();
  }

  /**
   * The Media id is a hash turned into a string: the file name's hashCode when a name exists, else
   * the uri's, so two attachments with the same file name get the same id; a file named "a" gets
   * id "97".
   */
  public Media asMedia() {
    // Any MIME type containing "video", such as video/mp4, is typed video; everything else,
    // application/pdf included, is typed image. The size becomes its decimal string, so 2048
    // becomes "2048".
    return Media.builder()
        .setId(String.valueOf(fileName() != null ? fileName().hashCode() : uri().hashCode()))
        .setType(mimeType().contains("video") ? "video" : "image")
        // The local uri stands in for every url variant.
        .setOriginalUrl(uri().toString())
        .setFeatureUrl(uri().toString())
        .setThumbUrl(uri().toString())
        .setResizedUrl(uri().toString())
        .setContentType(mimeType())
        .setFileName(fileName())
        .setFileSize(String.valueOf(fileSize()))
        .build();
  }
}
