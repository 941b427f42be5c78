package app.util;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class MimeTypeUtil {

    /** The MIME type of a file extension (without the dot); any type when it is unknown. */
    public static String guessMimeTypeFromExtension(String ext) {
        String type = ext == null ? null : MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.ROOT));
        return type == null ? "*/*" : type;
    }
}
