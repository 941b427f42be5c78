package app.clean.dialog;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.eldatix.clean.entity.CleanWxEasyInfo;
import com.eldatix.clean.entity.CleanWxItemInfo;
import com.eldatix.clean.view.CleanWxDeleteDialog;
import com.eldatix.toutiao.R;

import java.util.ArrayList;
import java.util.List;

import ad.business.DialogDismissListener;

/**
 * Full-screen preview of the pictures of a WeChat/QQ list: swipe between them, check the shown one
 * (the category's selection follows) or delete it (asking first when set). On close the listener
 * gets the category code, so the list drops what was deleted.
 */
public class PicPreviewDialog extends Dialog implements View.OnClickListener {
    private final DialogDismissListener listener;
    private final ViewPager viewPager;
    private final TextView indexText;
    private final ImageView checkView;
    private boolean showDeleteDialog;
    private CleanWxEasyInfo info;
    private final List<CleanWxItemInfo> items = new ArrayList<>();

    public PicPreviewDialog(Context context, DialogDismissListener listener) {
        super(context, R.style.Dialog_Fullscreen);
        setContentView(R.layout.dialog_pic_preview);
        this.listener = listener;
        viewPager = (ViewPager) findViewById(R.id.vp_pic_preview);
        indexText = (TextView) findViewById(R.id.tv_pic_preview_index);
        checkView = (ImageView) findViewById(R.id.iv_pic_preview_check);
        checkView.setOnClickListener(this);
        findViewById(R.id.iv_pic_preview_back).setOnClickListener(this);
        findViewById(R.id.tv_pic_preview_delete).setOnClickListener(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showState();
            }
        });
    }

    public void setShowDeleteDialog(boolean showDeleteDialog) {
        this.showDeleteDialog = showDeleteDialog;
    }

    public void show(CleanWxEasyInfo info, List<CleanWxItemInfo> list, int startIndex) {
        this.info = info;
        items.clear();
        items.addAll(list);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.setCurrentItem(Math.max(0, Math.min(startIndex, items.size() - 1)), false);
        showState();
        show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (listener != null && info != null) {
            listener.dismiss(info.getTag());
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_pic_preview_back) {
            dismiss();
        } else if (id == R.id.iv_pic_preview_check && !items.isEmpty()) {
            CleanWxItemInfo item = items.get(viewPager.getCurrentItem());
            item.setChecked(!item.isChecked());
            int sign = item.isChecked() ? 1 : -1;
            info.setSelectNum(info.getSelectNum() + sign);
            info.setSelectSize(info.getSelectSize() + sign * item.getFileSize());
            showState();
        } else if (id == R.id.tv_pic_preview_delete && !items.isEmpty()) {
            if (showDeleteDialog) {
                CleanWxDeleteDialog dialog = new CleanWxDeleteDialog(getContext(), new CleanWxDeleteDialog.DialogListener() {
                    @Override
                    public void sure() {
                        deleteCurrent();
                    }

                    @Override
                    public void cancel() {
                    }
                });
                dialog.setDialogTitle(getContext().getString(R.string.clean_sure_delete));
                dialog.show();
            } else {
                deleteCurrent();
            }
        }
    }

    private void deleteCurrent() {
        int position = viewPager.getCurrentItem();
        CleanWxItemInfo item = items.remove(position);
        CleanFileUtil.deleteFileWithTemp(item, false);
        info.setTotalNum(info.getTotalNum() - 1);
        info.setTotalSize(info.getTotalSize() - item.getFileSize());
        if (item.isChecked()) {
            info.setSelectNum(info.getSelectNum() - 1);
            info.setSelectSize(info.getSelectSize() - item.getFileSize());
        }
        info.getMineList().remove(item);
        if (items.isEmpty()) {
            dismiss();
            return;
        }
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.setCurrentItem(Math.min(position, items.size() - 1), false);
        showState();
    }

    private void showState() {
        if (items.isEmpty()) {
            return;
        }
        int position = viewPager.getCurrentItem();
        indexText.setText((position + 1) + "/" + items.size());
        checkView.setSelected(items.get(position).isChecked());
    }

    private class PreviewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(container.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            Glide.with(getContext()).load(items.get(position).getFile()).into(imageView);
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
