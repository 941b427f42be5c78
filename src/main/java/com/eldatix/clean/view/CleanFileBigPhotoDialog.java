package com.eldatix.clean.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldatix.clean.entity.CleanRecentFileContentInfo;
import com.eldatix.toutiao.R;

import ad.business.ObjectDeleteListener;
import app.util.ImageHelper;

import java.io.File;
import java.util.List;

/**
 * Full-screen viewer of the photos of a recent-files row; its delete button deletes the photo
 * shown (through ObjectDeleteListener.delete).
 */
public class CleanFileBigPhotoDialog extends Dialog implements View.OnClickListener {
    private final ObjectDeleteListener deleteListener;
    private boolean showDeleteDialog;
    private List<CleanRecentFileContentInfo> list;
    private final ViewPager pager;
    private final TextView indexText;

    public CleanFileBigPhotoDialog(Context context, ObjectDeleteListener deleteListener) {
        super(context, R.style.Dialog_Fullscreen);
        this.deleteListener = deleteListener;
        setContentView(R.layout.dialog_big_photo);
        pager = findViewById(R.id.vp_big_photo);
        indexText = findViewById(R.id.tv_big_photo_index);
        findViewById(R.id.cb_big_photo_check).setVisibility(View.GONE);
        TextView deleteText = findViewById(R.id.tv_big_photo_delete);
        deleteText.setText(R.string.clean_delete);
        deleteText.setOnClickListener(this);
        findViewById(R.id.iv_big_photo_back).setOnClickListener(this);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateIndex();
            }
        });
    }

    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    public void show(List<CleanRecentFileContentInfo> list, CleanRecentFileContentInfo current) {
        this.list = list;
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return CleanFileBigPhotoDialog.this.list.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(getContext());
                ImageHelper.displayFileNoAnim(imageView, new File(CleanFileBigPhotoDialog.this.list.get(position).getFileUrl()), R.drawable.clean_wxclean_default, getContext());
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                return POSITION_NONE;
            }
        });
        int index = list.indexOf(current);
        pager.setCurrentItem(Math.max(index, 0), false);
        updateIndex();
        show();
    }

    private void updateIndex() {
        if (list != null && !list.isEmpty()) {
            indexText.setText((pager.getCurrentItem() + 1) + "/" + list.size());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_big_photo_back) {
            dismiss();
        } else if (list != null && !list.isEmpty()) {
            if (showDeleteDialog) {
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.clean_file_delete_confirm)
                        .setNegativeButton(R.string.clean_dialog_cancel, null)
                        .setPositiveButton(R.string.clean_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteCurrent();
                            }
                        }).show();
            } else {
                deleteCurrent();
            }
        }
    }

    private void deleteCurrent() {
        CleanRecentFileContentInfo info = list.remove(pager.getCurrentItem());
        if (deleteListener != null) {
            deleteListener.delete(info);
        }
        if (list.isEmpty()) {
            dismiss();
        } else {
            pager.getAdapter().notifyDataSetChanged();
            updateIndex();
        }
    }
}
