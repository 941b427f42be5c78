/*
 * Shows one string at a time from an array, moving through it cyclically with next and previous,
 * and reports the current index when the view is clicked. The constructor reads the colour, size
 * and gravity attributes, and the factory gives each TextView those values, so they apply to every
 * view TextSwitcher creates. setTexts resets the index to 0, while overrideText shows text without
 * moving the index.
 */
package com.eldatix.clean.netaccelerate.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.eldatix.toutiao.R;

public class AdvTextSwitcher extends TextSwitcher {
	/**
	 * 布局上下文
	 */
	public final Context context;
	/**
	 * 轮播的文字数组
	 */
	public String[] texts = {};
	/**
	 * 轮播文字的当前索引
	 */
	public int currentIndex = 0;



	/**
	 * 点击轮播字段的回调
	 */
	public ItemClickListener callback = new ItemClickListener() {
		// The default is a no-op, so notifyItemClick can call the callback directly until a caller
		// passes something else to setCallback.
		@Override
		public void onItemClick(int index) {
			//默认为空实现
		}
	};

	/**
	 * 自定义点击回调接口，包含索引当做参数传递
	 */
	public interface ItemClickListener {
		/**
		 * 监听点击方法
		 *
		 * @param index 索引
		 */
		void onItemClick(int index);
	}

	public void setCallback(ItemClickListener callback) {
		this.callback = callback;
	}

	public AdvTextSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		int textSize;
		final int textColor;

		/** 获取自定义属性 **/
		final TypedArray ta = context.obtainStyledAttributes(attrs, new int[] {
				android.R.attr.textColor, R.attr.adv_textSize,
				R.attr.adv_gravity
		});
		textColor = ta.getColor(0, Color.BLACK);
		// The default of 20 is in pixels, matching the COMPLEX_UNIT_PX unit used in makeView.
		textSize = ta.getDimensionPixelSize(1, 20);
		// adv_gravity 标志位：1 靠右，2 靠左，3 居中
		final boolean isRight = (ta.getInt(2, 0) & 1) == 1;
		final boolean isLeft = (ta.getInt(2, 0) & 2) == 2;
		final boolean isCenter = (ta.getInt(2, 0) & 3) == 3;
		int gravity = Gravity.NO_GRAVITY;

		// Center is checked first because a flag of 3 also passes both other tests: 3 & 1 is 1 and
		// 3 & 2 is 2. A value with neither bit set leaves NO_GRAVITY.
		if (isCenter) {
			gravity = Gravity.CENTER;
		} else if (isRight) {
			gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		} else if (isLeft) {
			gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		}

		// The factory below captures this value, and it needs a local that does not change.
		final int finalGravity = gravity;

		ta.recycle();

		/*---设置view生产工厂，给TextSwitch提供Item View---*/
		this.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView tv = new TextView(AdvTextSwitcher.this.context);
				tv.setGravity(finalGravity);
				tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
				tv.setTextColor(textColor);
				return tv;
			}
		});

		// A click anywhere in the switcher reports currentIndex, even after overrideText has
		// replaced the shown text.
		this.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				notifyItemClick();
			}
		});
	}

	/**
	 * 设置文字列表
	 */
	public void setTexts(String[] texts) {
		// An empty array keeps the previous texts and index, and the current entry, if any, is shown
		// again. A null array throws on length.
		if (texts.length > 0) {
			this.texts = texts;
			this.currentIndex = 0;
		}

		if (this.texts.length > 0) {
			updateText();
		}
	}

	/**
	 * 显示下一个数据
	 */
	public void next() {
		if (this.texts.length > 0) {
			// Wraps forward: with three texts, index 2 goes to 0.
			if (this.currentIndex < this.texts.length - 1) {
				this.currentIndex = this.currentIndex + 1;
			} else {
				this.currentIndex = 0;
			}

			updateText();
		}
	}

	/**
	 * 显示上一个数据
	 */
	public void previous() {
		if (this.texts.length > 0) {
			// Wraps backward: with three texts, index 0 goes to 2.
			if (this.currentIndex > 0) {
				this.currentIndex = this.currentIndex - 1;
			} else {
				this.currentIndex = this.texts.length - 1;
			}

			updateText();
		}
	}

	/**
	 * 重写文字
	 */
	public void overrideText(String text) {
		// currentIndex is left unchanged, so next continues from the last array entry that was
		// shown.
		this.setText(text);
	}
	/**
	 * 设置动画类型
	 */
	public void setAnim(int inAnimationId, int outAnimationId) {
		// The animations load their resources with the context stored by the constructor.
		Animation in = AnimationUtils.loadAnimation(context, inAnimationId);
		Animation out = AnimationUtils.loadAnimation(context, outAnimationId);
		setAnim(in, out);

	}

	/**
	 * 设置动画效果
	 */
	public void setAnim(Animation in, Animation out) {
		this.setInAnimation(in);
		this.setOutAnimation(out);
	}

	/**
	 * 更新文字数组
	 */
	private void updateText() {
		this.setText(this.texts[this.currentIndex]);
	}

	/**
	 * 调用回调方法通知外界
	 */
	private void notifyItemClick() {
		this.callback.onItemClick(this.currentIndex);
	}
}
