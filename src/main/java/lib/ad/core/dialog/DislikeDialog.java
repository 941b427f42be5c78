package lib.ad.core.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.TTDislikeDialogAbstract;

import java.util.List;

/**
 * The "not interested" dialog of a template ad: one row per filter word; a tap hands the word
 * to the listener and closes the dialog.
 */
public class DislikeDialog extends TTDislikeDialogAbstract {
    private final List<FilterWord> words;
    private DislikeItemClickListener listener;

    public DislikeDialog(Context context, List<FilterWord> words) {
        super(context);
        this.words = words;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout list = new LinearLayout(getContext());
        list.setOrientation(LinearLayout.VERTICAL);
        list.setBackgroundColor(Color.WHITE);
        int pad = (int) (12 * getContext().getResources().getDisplayMetrics().density);
        if (words != null) {
            for (final FilterWord word : words) {
                TextView row = new TextView(getContext());
                row.setText(word.getName());
                row.setTextColor(0xFF333333);
                row.setGravity(Gravity.CENTER_VERTICAL);
                row.setPadding(pad, pad, pad, pad);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(word);
                        }
                        dismiss();
                    }
                });
                list.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }
        setContentView(list);
    }

    public void setOnDislikeItemClick(DislikeItemClickListener listener) {
        this.listener = listener;
    }

    public interface DislikeItemClickListener {
        void onItemClick(FilterWord filterWord);
    }

    /** The same listener as callers of the splash page name it. */
    public interface OnDislikeItemClick extends DislikeItemClickListener {
    }

    /** The same listener as callers of the insert page name it. */
    public interface OnDislikeItemClickListener extends DislikeItemClickListener {
    }
}
