package com.seldeno.next.common.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.seldeno.next.common.baserx.RxManager;
import com.seldeno.next.common.commonutils.immersionBar.ImmersionBar;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Base of the MVP screens: sets the layout, makes the presenter P and model M named by the subclass's type
 * arguments, then runs initImmersionBar(), doAfterCreate(), initPresenter() and initView().
 */
public abstract class BaseActivity<T extends BasePresenter, E extends BaseModel> extends AppCompatActivity {
    public T mPresenter;
    public E mModel;
    public Context mContext;
    public RxManager mRxManager;
    public ImmersionBar mImmersionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRxManager = new RxManager();
        setContentView(getLayoutId());
        mContext = this;
        mPresenter = newTypeArgument(0);
        mModel = newTypeArgument(1);
        if (mPresenter != null) {
            mPresenter.mContext = this;
        }
        initImmersionBar();
        doAfterCreate();
        initPresenter();
        initView();
    }

    /** Runs once the layout is set, before initPresenter(): subclasses read their intent extras here. */
    public void doAfterCreate() {
    }

    /** An instance of the subclass's type argument at index, or null where it is not a concrete class. */
    @SuppressWarnings("unchecked")
    private <X> X newTypeArgument(int index) {
        Class<?> c = getClass();
        while (c != null && c.getSuperclass() != BaseActivity.class) {
            c = c.getSuperclass();
        }
        if (c == null) {
            return null;
        }
        Type type = c.getGenericSuperclass();
        if (!(type instanceof ParameterizedType)) {
            return null;
        }
        try {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[index];
            return arg instanceof Class ? (X) ((Class<?>) arg).newInstance() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Whether an edge swipe may close the screen; these screens have no swipe-back, callers only turn it off. */
    public boolean swipeBackEnable;

    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    public abstract int getLayoutId();

    public abstract void initPresenter();

    public abstract void initView();

    public void initImmersionBar() {
        mImmersionBar = ImmersionBar.with(this);
        mImmersionBar.init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        mRxManager.clear();
        if (mImmersionBar != null) {
            mImmersionBar.destroy();
        }
    }
}
