package com.eldatix.clean.rumor;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.eldatix.clean.activity.BaseActivity;
import com.eldatix.clean.util.PrefsCleanUtil;
import com.eldatix.toutiao.R;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * The rumor search page: a search box and the past searches (newest first, as
 * CleanRumorRearchNewsActivity saves them). A search or a tapped history row opens the results page
 * with the keyword as "clean_data"; the bin icon clears the history.
 */
public class CleanRumorRearchHistoryActivity extends BaseActivity implements View.OnClickListener {
    public static final String HISTORY_KEY = "clean_rumor_rearch_history";

    public EditText searchInput;
    public CleanRumorRearchHistoryAdapter adapter;
    public final List<MultiItemEntity> rows = new ArrayList<>();

    @Override
    public int getContentViewId() {
        setStatusBarColor(R.color.white);
        setStatusBarDark(true);
        return R.layout.activity_rumor_rearch_history;
    }

    @Override
    public void initViewAndData() {
        findViewById(R.id.rl_back).setOnClickListener(this);
        searchInput = findViewById(R.id.et_input);
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                openResults(v.getText().toString().trim());
                return true;
            }
        });
        RecyclerView recyclerView = findViewById(R.id.rv_rearch_history);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CleanRumorRearchHistoryAdapter(rows);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                MultiItemEntity row = rows.get(position);
                if (row instanceof CleanRumorRearchHistoryInfo) {
                    openResults(((CleanRumorRearchHistoryInfo) row).getHistory());
                } else if (row instanceof CleanRumorRearchHistoryHotInfo.HotWordListBean) {
                    openResults(((CleanRumorRearchHistoryHotInfo.HotWordListBean) row).getTitle());
                }
            }
        });
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter a, View view, int position) {
                if (view.getId() == R.id.iv_history_delete) {
                    PrefsCleanUtil.getNewsJsonInstance().putList(HISTORY_KEY, new ArrayList<CleanRumorRearchHistoryInfo>());
                    showHistory();
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        showHistory();
    }

    public void showHistory() {
        List<CleanRumorRearchHistoryInfo> history = PrefsCleanUtil.getNewsJsonInstance().getList(HISTORY_KEY,
                new TypeToken<List<CleanRumorRearchHistoryInfo>>() {
                }.getType());
        rows.clear();
        if (history != null && !history.isEmpty()) {
            rows.add(new RearchHeadEntity(getString(R.string.clean_rumor_rearch_history)));
            rows.addAll(history);
        }
        adapter.notifyDataSetChanged();
    }

    public void openResults(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        Intent intent = new Intent(this, CleanRumorRearchNewsActivity.class);
        intent.putExtra("clean_data", keyword);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_back) {
            finish();
        }
    }
}
