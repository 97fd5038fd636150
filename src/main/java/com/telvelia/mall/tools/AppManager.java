/*
 * Keeps a process-wide stack of open activities so code anywhere can look one up, finish one, or
 * finish all of them and then end the process. getInstance lazily creates one instance, but the
 * stack is static, so every instance shares it. addActivity must have run at least once before
 * getTopActivity, finishTopActivity or finishActivity(Class), since these use the stack directly,
 * and lastElement throws on an empty stack.
 */
package com.telvelia.mall.tools;

import android.app.Activity;

import java.util.Iterator;
import java.util.Stack;

/**
 * 功能描述：activity管理类
 */
public class AppManager {

	private static Stack<Activity> activities;
	private static AppManager instance;

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		if (activities == null) {
			activities = new Stack<Activity>();
		}
		activities.add(activity);
	}

	public void removeActivity(Activity activity) {
		if (activities != null)
			activities.remove(activity);
	}

	public Activity getTopActivity() {
		return activities.lastElement();
	}

	public Activity getActivity(Class<?> cls) {
		if (activities != null) {
			Iterator<Activity> iterator = activities.iterator();
			while (iterator.hasNext()) {
				Activity activity = iterator.next();
				// Matches the exact class only, so a subclass does not match; the oldest pushed
				// match is returned.
				if (activity.getClass().equals(cls)) {
					return activity;
				}
			}
		}
		return null;
	}

	public void finishTopActivity() {
		Activity activity = activities.lastElement();
		finishActivity(activity);
	}

	public void finishActivity(Activity activity) {
		// An activity already finishing is skipped and stays in the stack until removeActivity or
		// clear drops it.
		if (activity != null && !activity.isFinishing()) {
			activities.remove(activity);
			activity.finish();
		}
	}

	public void finishActivity(Class<?> cls) {
		for (Activity activity : activities) {
			if (activity.getClass().equals(cls)) {
				finishActivity(activity);
				break;
			}
		}
	}

	public void finishAllActivities() {
		// 倒序遍历，finishActivity 会从栈中移除元素
		for (int i = activities.size() - 1; i >= 0; i--) {
			if (null != activities.get(i)) {
				finishActivity(activities.get(i));
			}
		}
		// Drops the entries that were skipped because they were already finishing.
		activities.clear();
	}

	/**
	 * 退出程序
	 */
	public void exitApp() {
		try {
			finishAllActivities();
			// Runs only after every tracked activity has been asked to finish.
			android.os.Process.killProcess(android.os.Process.myPid());
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
