/*
 * Tracks the app's activities in a static Stack that is filled by addActivity, and finds, counts,
 * finishes or removes entries by class, class name or position. The stack is created lazily in
 * addActivity, so methods without a null check need addActivity to have run first. Calling finish
 * on an activity does not take it off the stack: only finishAllActivity, removeActivity, and the
 * two finishOne methods for entries already finishing remove entries.
 */
package com.eldatix.clean.manager;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;

import app.util.LogUtil2;

import java.util.Iterator;
import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

	/**
	 * Static, so every AppManager shares the same stack; it is null until the first addActivity
	 * call.
	 */
	public static Stack<Activity> activityStack;
	public static AppManager instance;

	/**
	 * Compares fully qualified class names. An entry that is already finishing is removed through
	 * the iterator, while any other is finished but kept, so calling this a second time removes
	 * it.
	 */
	public static void finishOneActivity(String activity) {
		Iterator<Activity> iterator = activityStack.iterator();
		while (iterator.hasNext()) {
			Activity ac = iterator.next();
			if (ac.getClass().getName().equals(activity)) {
				if (ac.isFinishing())
					iterator.remove();
				else
					ac.finish();
			}
		}
	}
	/**
	 * The break comes right after iterator.remove, so that the same entry cannot be removed twice
	 * when cs lists its class more than once.
	 */
	public static void finishOneActivityClass(Class<?>... cs) {
		if (cs == null) {
			return;
		}
		try {
			Iterator<Activity> iterator = activityStack.iterator();
			while (iterator.hasNext()) {
				Activity ac = iterator.next();
				for (Class<?> c : cs) {
					if (ac == null)
						continue;
					LogUtil2.i(LogUtil2.DEBUG, "zhangsan", "ClearGdtInsAfPowerController finishOneActivityClass " + ac.getClass() + "-- " + c);
					if (ac.getClass().equals(c)) {
						if (ac.isFinishing()) {
							iterator.remove();
							break;
						} else
							ac.finish();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		// Created lazily without synchronization.
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		if (activityStack == null) {
			activityStack = new Stack<>();
		}
		activityStack.add(activity);
	}

	/**
	 * Class.equals needs the exact class, so a subclass does not match. With a null stack the loop
	 * throws, the exception is caught, and the method returns false.
	 */
	public boolean containActivities(Class<?>... cs) {
		if (cs == null)
			return false;
		try {
			for (Activity ac : activityStack) {
				for (Class<?> c : cs) {
					if (ac == null)
						continue;
					LogUtil2.i(LogUtil2.DEBUG, "zhangsan", "ClearGdtInsAfPowerController containActivities " + ac.getClass() + "-- " + c);
					if (ac.getClass().equals(c)) {
						return true;
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}
	public boolean containActivity(Class<?> cls) {
		for (Activity ac : activityStack) {
			if (ac.getClass().equals(cls)) {
				if (ac != null) {
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * 根据class名称，找activity的个数
	 * 
	 * @param cls activity calss
	 */
	public int countActivity(Class<?> cls) {
		// Counts exact class matches, and gives 0 when the stack has never been created.
		int result = 0;
		if (activityStack != null) {
			for (Activity ac : activityStack) {
				if (ac.getClass().equals(cls)) {
					result++;
				}
			}
		}
		return result;
	}

	public int countAllActivity() {
		int result = 0;
		if (activityStack != null) {
			result = activityStack.size();
		}
		return result;
	}


	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public Activity currentActivity() {
		Activity activity = null;
		try {
			// lastElement throws on an empty stack and a null stack throws too; both cases are
			// caught and return null.
			activity = activityStack.lastElement();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return activity;
	}

	/**
	 * 结束指定类名的Activity
	 */
	public void finishActivity(Class<?> cls) {
		for (Activity ac : activityStack) {
			if (ac.getClass().equals(cls)) {
				if (ac != null) {
					ac.finish();
				}
			}
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		if (activityStack == null) {
			return;
		}
		// The size is read once before the loop, and the stack is cleared afterwards, because
		// finish alone leaves the entries in it.
		for (int i = 0, size = activityStack.size(); i < size; i++) {
			if (null != activityStack.get(i)) {
				LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "AppManager-finishAllActivity-125-- "+activityStack.get(i).getClass().getSimpleName());
				activityStack.get(i).finish();
			}
		}
		activityStack.clear();
	}
	/**
	 * Compares simple names and finishes every other activity without removing it from the stack.
	 */
	public void finishAllExcept(String clzName) {
		if (activityStack != null && !TextUtils.isEmpty(clzName)) {
			for (int i = 0; i < activityStack.size(); i++) {
				LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "AppManager---reomveActivityFromName  "+activityStack.get(i).getClass().getSimpleName());
				if (!clzName.equals(activityStack.get(i).getClass().getSimpleName())) {
					activityStack.get(i).finish();
				}
			}
		}
	}

	/**
	 * 结束除指定类以外的所有Activity
	 */
	public void finishWithOutActivity(Class<?> cls) {
		try {
			for (Activity ac : activityStack) {
				if (!ac.getClass().equals(cls)) {
					if (ac != null) {
						ac.finish();
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public Activity getActivity(Class cls) {
		if (activityStack != null && activityStack.size() > 0) {
			for (int i = 0; i < activityStack.size(); i++) {
				Activity activity = activityStack.get(i);
				if (activity.getClass().equals(cls)) {
					return activity;
				}
			}
		}
		return null;
	}

	public Activity getActivityByName(String ClassName) {
		if (activityStack != null && activityStack.size() > 0) {
			for (int i = 0; i < activityStack.size(); i++) {
				// This is a substring match on the component class name, so "Main" matches both
				// MainActivity and MainSettingsActivity; the entry lowest in the stack is
				// returned.
				if (activityStack.get(i).getComponentName().getClassName().contains(ClassName)) {
					return activityStack.get(i);
				}
			}
		}
		return null;
	}

	public Stack<Activity> getActivityStack() {
        return activityStack;
    }

    public Activity getLastActivity() {
		if (activityStack != null && activityStack.size() > 0) {
			return activityStack.lastElement();
		}
		return null;
	}

	/**
	 * The top of the stack is its last element.
	 */
	public boolean isActivityAtTop(Class<?> cls) {
		if (activityStack.size() > 0) {
			return activityStack.get(activityStack.size() - 1).getClass().equals(cls);
		}
		return false;
	}

	public void printAllActivity() {
		for (Activity ac : activityStack) {
			LogUtil2.i(LogUtil2.DEBUG, LogUtil2.TAG, "AppManager-printAllActivity-179-- "+ac.getClass().getSimpleName());
		}
	}

	/**
	 * Removes and finishes the most recently added activity.
	 */
	public void removeActivity() {
		if (activityStack != null && activityStack.size() > 0) {
			Activity activity = activityStack.lastElement();
			removeActivity(activity);
		}
	}
	public void removeActivityFromName(String clzName) {
		if (activityStack != null && !TextUtils.isEmpty(clzName)) {
			for (int i = 0; i < activityStack.size(); i++) {
				if (clzName.equals(activityStack.get(i).getClass().getSimpleName())) {
					activityStack.get(i).finish();
				}
			}
		}
	}

	/**
	 * Takes the activity off the stack first, then finishes it unless it is already destroyed.
	 */
	public void removeActivity(Activity activity) {
		if (activity != null) {
			activityStack.remove(activity);
			LogUtil2.i(LogUtil2.DEBUG, "SwitchBackgroundCallbacks", "AppManager---removeActivity----79--   " + activity.getClass().getSimpleName() + "activity.isFinishing()= " + activity.isFinishing());
			// isDestroyed exists only from API 17, so on older versions finish is always called.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				LogUtil2.i(LogUtil2.DEBUG, "SwitchBackgroundCallbacks", "AppManager---removeActivity----79--  " + activity.getClass().getSimpleName() + " activity.isDestroyed()= " + activity.isDestroyed());
				if (!activity.isDestroyed()) {
					activity.finish();
				}
			} else {
				activity.finish();
			}
		}
	}
}
