package com.eldatix.clean.files;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * Test helper: the media store of the test device (authority "media"), rows in an in-memory
 * table, and files on its external storage.
 */
public class MediaRows extends ContentProvider {
    public static final int IMAGE = 1, AUDIO = 2, VIDEO = 3, OTHER = 0;
    private static SQLiteDatabase db;

    /** Registers the provider with an empty table. */
    public static void install() {
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _size INTEGER, date_modified INTEGER,"
                + " mime_type TEXT, title TEXT, _display_name TEXT, bucket_id TEXT, bucket_display_name TEXT, picasa_id TEXT,"
                + " duration INTEGER, artist TEXT, media_type INTEGER)");
        Robolectric.setupContentProvider(MediaRows.class, "media");
    }

    /** A file of size bytes (content: repeated seed) under external storage, modified at time. */
    public static File file(String relativePath, int size, long time) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), relativePath);
        file.getParentFile().mkdirs();
        byte[] data = new byte[size];
        for (int i = 0; i < size; i++) {
            data[i] = (byte) (i * 31 + relativePath.length());
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        file.setLastModified(time);
        return file;
    }

    /** A media-store row for the file. */
    public static long row(int mediaType, File file, String mime, String bucket, int durationMs) {
        ContentValues values = new ContentValues();
        values.put("_data", file.getAbsolutePath());
        values.put("_size", file.length());
        values.put("date_modified", file.lastModified() / 1000);
        values.put("mime_type", mime);
        String name = file.getName();
        values.put("title", name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name);
        values.put("_display_name", name);
        values.put("bucket_id", bucket == null ? null : String.valueOf(bucket.hashCode()));
        values.put("bucket_display_name", bucket);
        values.put("duration", durationMs);
        values.put("artist", "歌手");
        values.put("media_type", mediaType);
        return db.insert("files", null, values);
    }

    private static int typeOf(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (segments.contains("images")) return IMAGE;
        if (segments.contains("audio")) return AUDIO;
        if (segments.contains("video")) return VIDEO;
        return -1;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        if (uri.getPathSegments().contains("thumbnails")) {
            return new MatrixCursor(projection == null ? new String[]{"_id", "image_id", "_data"} : projection);
        }
        int type = typeOf(uri);
        String where = type < 0 ? null : "media_type = " + type;
        if (selection != null) {
            where = where == null ? selection : where + " AND (" + selection + ")";
        }
        return db.query("files", projection, where, selectionArgs, null, null, sortOrder);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return db.delete("files", selection, selectionArgs);
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return db.update("files", values, selection, selectionArgs);
    }
}
