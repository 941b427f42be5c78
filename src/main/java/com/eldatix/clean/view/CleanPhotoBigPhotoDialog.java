package com.eldatix.clean.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.eldatix.toutiao.R;

import ad.business.DialogDismissListener;
import ad.business.ItemDeleteListener;
import app.util.ImageHelper;

import java.io.File;
import java.util.List;

/**
 * Full-screen viewer of a list of pictures: page through them, check them, and delete the
 * checked ones (the owner removes them: ItemDeleteListener.delete(comeFrom)).
 */
public class CleanPhotoBigPhotoDialog<T extends CleanPhotoBigPhotoDialog.BigPhotoInfo> extends Dialog implements View.OnClickListener {
    protected final ItemDeleteListener deleteListener;
    protected final DialogDismissListener dismissListener;
    protected List<T> list;
    protected int comeFrom;
    protected boolean showDeleteDialog;
    protected ViewPager pager;
    protected TextView indexText;
    protected CheckBox checkBox;
    protected TextView deleteText;

    public interface BigPhotoInfo {
        String getFilePath();

        long getSize();

        boolean isChecked();

        void setChecked(boolean checked);
    }

    public CleanPhotoBigPhotoDialog(Context context, ItemDeleteListener deleteListener, DialogDismissListener dismissListener) {
        super(context, R.style.Dialog_Fullscreen);
        this.deleteListener = deleteListener;
        this.dismissListener = dismissListener;
        setContentView(R.layout.dialog_big_photo);
        pager = findViewById(R.id.vp_big_photo);
        indexText = findViewById(R.id.tv_big_photo_index);
        checkBox = findViewById(R.id.cb_big_photo_check);
        deleteText = findViewById(R.id.tv_big_photo_delete);
        findViewById(R.id.iv_big_photo_back).setOnClickListener(this);
        checkBox.setOnClickListener(this);
        deleteText.setOnClickListener(this);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                updateBar();
            }
        });
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (CleanPhotoBigPhotoDialog.this.dismissListener != null) {
                    CleanPhotoBigPhotoDialog.this.dismissListener.dismiss(comeFrom);
                }
            }
        });
    }

    /** 1 junk pictures, 2 cached pictures, 3 similar pictures. */
    public void setComeFrom(int comeFrom) {
        this.comeFrom = comeFrom;
    }

    /** Whether deleting asks first. */
    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    public void show(List<T> list, int position) {
        this.list = list;
        pager.setAdapter(new PhotoPagerAdapter());
        if (position >= 0 && position < list.size()) {
            pager.setCurrentItem(position, false);
        }
        updateBar();
        show();
    }

    /** The list changed (pictures removed): show it again, or close when it is empty. */
    public void refreshAdapter() {
        if (list == null || pager.getAdapter() == null) {
            return;
        }
        if (list.isEmpty()) {
            dismiss();
            return;
        }
        pager.getAdapter().notifyDataSetChanged();
        updateBar();
    }

    protected void updateBar() {
        if (list == null || list.isEmpty()) {
            return;
        }
        int current = Math.min(pager.getCurrentItem(), list.size() - 1);
        indexText.setText((current + 1) + "/" + list.size());
        checkBox.setChecked(list.get(current).isChecked());
        int checked = 0;
        for (T item : list) {
            if (item.isChecked()) {
                checked++;
            }
        }
        deleteText.setText(getContext().getString(R.string.big_photo_delete_count, checked));
    }

    /** The check box of the picture at position was tapped. */
    protected void onCheckClick(int position) {
        T item = list.get(position);
        item.setChecked(!item.isChecked());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_big_photo_back) {
            dismiss();
        } else if (v.getId() == R.id.cb_big_photo_check) {
            if (list != null && !list.isEmpty()) {
                onCheckClick(pager.getCurrentItem());
                updateBar();
            }
        } else if (v.getId() == R.id.tv_big_photo_delete) {
            if (!hasChecked()) {
                Toast.makeText(getContext(), R.string.big_photo_select_first, Toast.LENGTH_SHORT).show();
            } else if (showDeleteDialog) {
                new AlertDialog.Builder(getContext())
                        .setMessage(R.string.clean_file_delete_confirm)
                        .setNegativeButton(R.string.clean_dialog_cancel, null)
                        .setPositiveButton(R.string.clean_delete, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                deleteChecked();
                            }
                        }).show();
            } else {
                deleteChecked();
            }
        }
    }

    private boolean hasChecked() {
        if (list != null) {
            for (T item : list) {
                if (item.isChecked()) {
                    return true;
                }
            }
        }
        return false;
    }

    private void deleteChecked() {
        if (deleteListener != null) {
            deleteListener.delete(comeFrom);
        }
        refreshAdapter();
    }

    private class PhotoPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return list == null ? 0 : list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageHelper.displayFileNoAnim(imageView, new File(list.get(position).getFilePath()), R.drawable.clean_wxclean_default, getContext());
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
    }
}
