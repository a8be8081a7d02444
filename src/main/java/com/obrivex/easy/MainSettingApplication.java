/*
 * Settings screen whose one checkbox shows and edits AppState.askBeforeExit. The box is filled
 * from the flag before the listener is attached, and each later toggle writes the new state
 * straight back.
 */
package com.obrivex.easy;

import android.app.Activity;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;

import unnamed.AppState;

public class MainSettingApplication extends Activity implements OnCheckedChangeListener {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		CheckBox askExit = findViewById(R.id.ask_exit);
		askExit.setChecked(AppState.askBeforeExit);
		askExit.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(CompoundButton button, boolean checked) {
		AppState.askBeforeExit = checked;
	}
}
