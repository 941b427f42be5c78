/*
 * Shows one tag's group list of suggested photo cleanups in a RecyclerView, with the bottom clean
 * button hidden. initView takes the host activity and the list view. initData then builds the
 * adapter around whatever list is held at that moment. The list comes from the activity through
 * setAdapterData, keyed by the tag given to setFragmentTag. reFlashAdapter drops groups whose
 * total size has reached zero and then redraws.
 */
package com.eldatix.clean.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldatix.clean.activity.CleanPhotoActivityNew;
import com.eldatix.clean.adapter.CleanPhotoOthersAdapter;
import com.eldatix.clean.entity.CleanPhotoSuggestInfo;
import com.eldatix.toutiao.R;

import java.util.ArrayList;

public class CleanPhotoOthersFragment extends BaseFragment{
    public RecyclerView mRvWx;

    public boolean viewInflated;
    public boolean dataLoaded7=false;

    public ArrayList<CleanPhotoSuggestInfo> mListByInfoTag;
    public CleanPhotoActivityNew mActivity;
    public CleanPhotoOthersAdapter mAdapter;
    public String mFragmentTag = "";

    @Override
    public void lazyLoad() {
        // Only marks dataLoaded7 once the view is inflated and the fragment is visible; no list
        // work happens here, because the adapter is built in initData.
        if(!viewInflated  || !userVisible ||this.dataLoaded7){
            return ;
        }
        this.dataLoaded7 = true;
    }

    @Override
    public void tryLoadData() {
        // Redraws the current rows before running the base class load logic; this is skipped until
        // loadData has created the adapter.
        if(null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
        super.tryLoadData();
    }

    @Override
    public int getContentViewId() {
        // Records that the view is inflated, which lazyLoad checks.
        this.viewInflated=true;
        return R.layout.fragment_clean_photo_suggest;
    }

    @Override
    public void initData() {
        loadData();
    }

    @Override
    public void initView() {
        mActivity=(CleanPhotoActivityNew)getActivity();
        // The layout is shared with CleanPhotoSuggestFragment; this fragment hides that layout's
        // bottom button bar.
        obtainView(R.id.rl_buttom_button).setVisibility(View.GONE);
        mRvWx= (RecyclerView) obtainView(R.id.rv_wx);
        mRvWx.setItemAnimator(null);
    }

    /**
     *  初始化适配器
     */
    public void loadData() {
        // mActivity is assigned in initView, so this returns without building an adapter if it
        // runs before initView.
        if(mActivity == null){
            return;
        }
        LayoutInflater inflater = (LayoutInflater) getActivity().getLayoutInflater();
        // Inflated against the list's parent for layout params but not attached, then handed to
        // the adapter as its empty view.
        View emptyView = inflater.inflate(R.layout.clean_view_empty, (ViewGroup) mRvWx.getParent(), false);
        mAdapter = new CleanPhotoOthersAdapter(getActivity(), mListByInfoTag);
        LinearLayoutManager layout= new LinearLayoutManager(getActivity());
        mRvWx.setAdapter(mAdapter);
        mAdapter.setEmptyView(emptyView);
        mRvWx.setLayoutManager(layout);
    }


    public void reFlashAdapter() {
        if(mListByInfoTag != null && mListByInfoTag.size() > 0){
            // Decrementing i after a removal rechecks the slot the next group shifted into; with
            // sizes [0, 0, 5] both zeros go and [5] remains.
            for (int i = 0; i < mListByInfoTag.size(); i++) {
                if(mListByInfoTag.get(i).getTotalSize() == 0){
                    mListByInfoTag.remove(i);
                    i--;
                }
            }
        }
        if(null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
    }
    public void setAdapterData(CleanPhotoActivityNew activity) {
        if(activity == null){
            return;
        }
        // Uses mFragmentTag, so setFragmentTag must run first or the empty tag is passed; before
        // loadData no adapter exists, and loadData picks up this list when it builds one.
        mListByInfoTag = activity.getListByInfoTag(mFragmentTag);

        if(null != mAdapter) {
            mAdapter.setNewData(mListByInfoTag);
        }
    }
    public void setFragmentTag( String tag) {
        this.mFragmentTag = tag;
    }


    @Override
    public boolean onBackPressed() {
        return false;
    }
}
