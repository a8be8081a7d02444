/*
 * Keeps an activity so that showLayout can fade a view in with the platform fade-in animation,
 * loaded through AnimationHelper.
 */
package com.obrivex.easy.config;

import android.app.Activity;
import android.view.View;

import unnamed.AnimationHelper;

public class MyAnimation {
	private Activity activity;

	public MyAnimation(Activity activity) {
		this.activity = activity;
	}

	public void showLayout(View view) {
		AnimationHelper.startAnimation(activity, view, android.R.anim.fade_in);
	}
}
