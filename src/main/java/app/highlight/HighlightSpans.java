/*
 * Wraps a string in a SpannableString carrying one TextAppearanceSpan, using the style resource of
 * the chosen variant.
 */
package app.highlight;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.TextAppearanceSpan;

import com.eldatix.toutiao.R;

/**
 * 高亮工具类
 */
public class HighlightSpans {
    /**
     * Styles every character except the first two and last two. For "ab123cd" (length 7) the span
     * is 2..5 and covers "123". Strings shorter than four characters give an end before the start,
     * and setSpan throws.
     */
    public static SpannableString highPagelight(Context context, String content) {
        // 处理需要高亮的文字
        SpannableString spanColor = new SpannableString(content);
        spanColor.setSpan(new TextAppearanceSpan(context,
                        R.style.item_top_page_style), 2, content.length() - 2,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanColor;
    }
    /**
     * Applies the default style to the whole string.
     */
    public static SpannableString highPageDefaultlight(Context context, String content) {
        // 处理需要高亮的文字
        SpannableString spanColor = new SpannableString(content);
        spanColor.setSpan(new TextAppearanceSpan(context,
                        R.style.item_top_page_default_style), 0, content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanColor;
    }
    /**
     * Applies the mem style to the whole string.
     */
    public static SpannableString highPageMemlight(Context context, String content) {
        // 处理需要高亮的文字
        SpannableString spanColor = new SpannableString(content);
        spanColor.setSpan(new TextAppearanceSpan(context,
                        R.style.item_top_page_mem_style), 0, content.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanColor;
    }
}
