package app.util;

import java.util.regex.Pattern;

/** Turns HTML snippets from the server into plain text. */
public class HtmlUtils {
    private static final Pattern SCRIPT = Pattern.compile("<script[^>]*?>[\\s\\S]*?</script>", Pattern.CASE_INSENSITIVE);
    private static final Pattern STYLE = Pattern.compile("<style[^>]*?>[\\s\\S]*?</style>", Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]+>");

    /** The text without its tags, scripts and styles, trimmed; null stays null. */
    public static String delHTMLTag(String html) {
        if (html == null) {
            return null;
        }
        String text = SCRIPT.matcher(html).replaceAll("");
        text = STYLE.matcher(text).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        return text.trim();
    }
}
