/*
 * Resolves a file or content Uri into an Info record holding a display name, a byte size and a
 * MIME type, and Info can be passed between components as a Parcelable. resolveInfo branches on
 * the scheme. A missing or file scheme reads the java.io.File at the path and guesses the type
 * from its extension. A content scheme asks the ContentResolver for the type and queries its
 * OpenableColumns row for the name and size. Failures come out as a ResolveInfoException whose
 * reason is one of the two IntDef constants, and info() builds an Info from values the caller
 * already has.
 */
package com.renlabex.common.android.utility;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import androidx.annotation.IntDef;
import androidx.core.content.ContentResolverCompat;
import androidx.core.os.CancellationSignal;

import java.io.File;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Optional;

import okhttp3.internal._UtilCommonKt;

public final class UriUtils {

    public static final int FILE_URI_FILE_NOT_FOUND = 1;
    public static final int UNKNOWN_SCHEME = 2;

    @Retention(RetentionPolicy.SOURCE)
    @IntDef({ FILE_URI_FILE_NOT_FOUND, UNKNOWN_SCHEME })
    public @interface ResolveInfoExceptionReason {}

    /**
     * Checked exception whose reason field tells callers which failure occurred; the constructor
     * is private, so only resolveInfo creates it.
     */
    public static final class ResolveInfoException extends Exception {

        public final @ResolveInfoExceptionReason int reason;

        private ResolveInfoException(@ResolveInfoExceptionReason int reason) {
            this.reason = reason;
        }
    }

    private UriUtils() {
    }

    /**
     * Result of resolveInfo, immutable once built, and created only through resolveInfo or info()
     * because both constructors are private.
     */
    public static final class Info implements Parcelable {

        public final Uri uri;
        public final String name;
        public final long size;
        public final String mimeType;

        private Info(Uri uri, String name, long size, String mimeType) {
            this.uri = uri;
            this.name = name;
            this.size = size;
            this.mimeType = mimeType;
        }

        /**
         * Reads the fields in exactly the order writeToParcel writes them (uri, name, size,
         * mimeType); changing one side without the other corrupts unparcelled values.
         */
        private Info(Parcel input) {
            uri = input.readParcelable(CLASS_LOADER);
            name = input.readString();
            size = input.readLong();
            mimeType = input.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel desintation, int flags) {
            desintation.writeParcelable(uri, 0);
            desintation.writeString(name);
            desintation.writeLong(size);
            desintation.writeString(mimeType);
        }

        /**
         * Class loader handed to readParcelable so the Uri can be recreated when unparcelling.
         */
        private static final ClassLoader CLASS_LOADER = Info.class.getClassLoader();

        public static final Creator<Info> CREATOR = new Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel in) {
                return new Info(in);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };
    }

    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    /**
     * Throws UNKNOWN_SCHEME for any scheme other than none, file or content, and
     * FILE_URI_FILE_NOT_FOUND when the file is missing or the provider returns no row.
     */
    public static Info resolveInfo(Context context, Uri uri) throws ResolveInfoException {
        final String scheme = uri.getScheme();

        if (scheme == null || scheme.equals(ContentResolver.SCHEME_FILE)) {
            Uri fileUri;
            if (scheme == null) {
                // A scheme-less Uri gets the file scheme added, so the returned Info always
                // carries an explicit file Uri.
                fileUri = uri.buildUpon().scheme(ContentResolver.SCHEME_FILE).build();
            } else {
                fileUri = uri;
            }

            File file = new File(fileUri.getPath());
            final String name = file.getName();
            // File.length() gives 0 for a missing file, which is harmless because the existence
            // check below throws before this size is used.
            final long size = file.length();
            final String extension = MimeTypeMap.getFileExtensionFromUrl(fileUri.getPath());
            // When no extension can be extracted, the default octet-stream type is used without
            // consulting MimeTypeMap.
            final String mimeType = (extension != null)
                ? Objects.firstNonNull(
                    MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension),
                    DEFAULT_MIME_TYPE
                )
                : DEFAULT_MIME_TYPE;

            if (!file.exists()) {
                throw new ResolveInfoException(FILE_URI_FILE_NOT_FOUND);
            }

            return new Info(fileUri, name, size, mimeType);

        } else if (scheme.equals(ContentResolver.SCHEME_CONTENT)) {
            final ContentResolver resolver = context.getContentResolver();
            // getType may return null for providers that report no type; the block after the query
            // then guesses the type from the display name.
            final String mimeType = resolver.getType(uri);

            String name;
            long size;

            Cursor cursor = null;
            try {
                // A null projection asks for every column, so DISPLAY_NAME and SIZE are looked up
                // by name below.
                cursor = ContentResolverCompat.query(resolver, uri, null, null, null, null, (CancellationSignal) null);
                if (cursor == null) {
                    throw new ResolveInfoException(FILE_URI_FILE_NOT_FOUND);
                }

                int nameColumn = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                int sizeColumn = cursor.getColumnIndex(OpenableColumns.SIZE);

                // An empty result is reported with the same reason code as a missing file.
                if (!cursor.moveToFirst()) {
                    throw new ResolveInfoException(FILE_URI_FILE_NOT_FOUND);
                }
                if (nameColumn != -1) {
                    name = Optional
                        .ofNullable(cursor.getString(nameColumn))
                        .orElseGet(uri::getLastPathSegment);
                } else {
                    name = uri.getLastPathSegment();
                }

                if (sizeColumn != -1) {
                    size = cursor.getLong(sizeColumn);
                } else {
                    // Size 0 stands for unknown when the provider has no SIZE column.
                    size = 0;
                }
            } finally {
                // Runs in finally so the cursor is closed even when a ResolveInfoException is
                // thrown inside the try.
                if (cursor != null) {
                    _UtilCommonKt.closeQuietly(cursor);
                }
            }

            String resolvedMimeType;
            if (mimeType == null) {
                // Guesses the type from the display name, for example "report.pdf" gives the
                // extension "pdf", which is then looked up in MimeTypeMap.
                final String extension = MimeTypeMap.getFileExtensionFromUrl(name);
                if (extension != null) {
                    final String mimeTypeFromExtension = MimeTypeMap
                        .getSingleton()
                        .getMimeTypeFromExtension(extension);

                    resolvedMimeType = Objects.firstNonNull(mimeTypeFromExtension, DEFAULT_MIME_TYPE);
                } else {
                    resolvedMimeType = DEFAULT_MIME_TYPE;
                }
            } else {
                resolvedMimeType = mimeType;
            }

            return new Info(uri, name, size, resolvedMimeType);

        } else {
            throw new ResolveInfoException(UNKNOWN_SCHEME);
        }
    }

    /**
     * Public factory for an Info built from known values, needed because the constructors are
     * private.
     */
    public static UriUtils.Info info(Uri uri, String name, long size, String mimeType) {
        return new Info(uri, name, size, mimeType);
    }
}
