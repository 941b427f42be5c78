// Stand-in for the kelin banner widget (com.kelin.banner), written from this project's callers.
package com.kelin.banner;

import android.view.View;
import android.view.ViewGroup;

/** One page of a BannerView: it makes its own view and carries a title, a subtitle and a value. */
public interface BannerEntry<T> {
    View onCreateView(ViewGroup parent);

    CharSequence getTitle();

    CharSequence getSubTitle();

    T getValue();
}
