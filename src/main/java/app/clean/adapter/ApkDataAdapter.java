/*
 * Abstract base that keeps a context and an ApkInfo list and answers count and item lookups,
 * treating a null list as empty and returning null for positions at or past the end; subclasses
 * build each row in getView.
 */
package app.clean.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.eldatix.clean.entity.ApkInfo;

import java.util.List;

public abstract class ApkDataAdapter {
	public Context context;
	public List<ApkInfo> items;
	public ApkDataAdapter(Context context, List<ApkInfo> items) {
		this.context = context;
		this.items = items;
	}
	public int getCount() {
		return items != null ? items.size() : 0;
	}
	public Object getItem(int position) {
		return items != null && items.size() > position ? items.get(position) : null;
	}
	public LayoutInflater getLayoutInflater() {
		return context != null ? LayoutInflater.from(context) : null;
	}
	abstract public View getView(int position);
}
