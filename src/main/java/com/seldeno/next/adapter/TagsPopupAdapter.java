/*
 * Builds a tag list and shows it as toggleable rows in a RecyclerView. The list holds up to three
 * tags taken from a string, followed by three fixed tags from string resources. Each tap flips
 * that tag's text in the shared set of chosen tags and its selected view state, then reports the
 * new count to the optional listener. Binding reads the same set, so reused rows show the right
 * state.
 */
package com.seldeno.next.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.seldeno.next.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

public class TagsPopupAdapter extends RecyclerView.Adapter<TagsPopupAdapter.TagViewHolder> {

    public List<String> tags = new ArrayList<>();
    /**
     * Keyed by the displayed text, not by position, so two tags with equal text share one entry
     * and both show as selected when next bound.
     */
    public HashSet<String> selectedTags = new HashSet<>();
    public OnItemCheckChangedListener itemCheckListener;

    public class TagViewHolder extends RecyclerView.ViewHolder {
        public TextView tagText;

        public TagViewHolder(View itemView) {
            super(itemView);
            tagText = (TextView) itemView.findViewById(R.id.tags_popup_tv);
            tagText.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Uses the text the row shows now, so the toggle follows whatever
                    // onBindViewHolder last set, not a stored position.
                    if (!selectedTags.contains(tagText.getText().toString())) {
                        selectedTags.add(tagText.getText().toString());
                        tagText.setSelected(true);
                    } else {
                        selectedTags.remove(tagText.getText().toString());
                        tagText.setSelected(false);
                    }
                    if (itemCheckListener != null) {
                        // Passes the total count after the toggle: 1 when the first tag is chosen,
                        // then 0 when that tag is tapped again.
                        itemCheckListener.onItemCheckChanged(selectedTags.size());
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    public interface OnItemCheckChangedListener {
        /**
         * @param checkedSize 被选中的数目
         */
        void onItemCheckChanged(int checkedSize);
    }

    /**
     * Splits tagsStr on ';' and keeps only the first three parts. For example "a;b;c;d" gives a, b
     * and c, then the three resource tags, six items in all. Null or empty input leaves only the
     * three fixed tags.
     */
    public TagsPopupAdapter(Context context, String tagsStr) {
        //1:build tags;

        tags.clear();
        if (!TextUtils.isEmpty(tagsStr)) {
            String[] defaultTags = tagsStr.split(";");
            List<String> tagsList = new ArrayList<>(Arrays.asList(defaultTags));
            if (tagsList.size() > 3) {
                tags.addAll(tagsList.subList(0, 3));
            } else {
                tags.addAll(tagsList);
            }
        }
        tags.add(context.getString(R.string.tag_source));
        tags.add(context.getString(R.string.tag_low_quality));
        tags.add(context.getString(R.string.tag_outdated_repeat));
    }

    @Override
    public TagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_tags_popup, parent, false);
        return new TagViewHolder(view);
    }

    @Override
    public void onBindViewHolder(TagViewHolder holder, int position) {
        holder.tagText.setText(tags.get(position));
        // Selection is set on every bind because holders are reused; without it a recycled row
        // would keep the state of the tag it showed before.
        holder.tagText.setSelected(selectedTags.contains(tags.get(position)));
    }

    @Override
    public int getItemCount() {
        return tags.size();
    }

    /**
     * Returns the live field, so the caller's changes show up in the rows when they are next
     * bound.
     */
    public HashSet<String> getSelectTags() {
        return selectedTags;
    }


    public void setOnItemCheckChangedListener(OnItemCheckChangedListener itemCheckListener) {
        this.itemCheckListener = itemCheckListener;
    }

}
