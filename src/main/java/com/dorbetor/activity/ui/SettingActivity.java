/*
 * Settings for push, loading images only on wifi, and font size, each read from and written
 * straight to SettingManager. Both checkboxes go through one onCheckedChanged, which tells them
 * apart by view, and a push change also starts or stops push through PushSettingManager. Font size
 * is picked from a single-choice dialog whose labels come from five string resources.
 */
package com.dorbetor.activity.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorbetor.activity.R;
import com.dorbetor.manager.PushSettingManager;
import com.dorbetor.manager.SettingManager;

/**
 * 设置：推送开关、仅wifi下加载图片、字号
 */
public class SettingActivity extends MActivity implements CompoundButton.OnCheckedChangeListener {
	private CheckBox push;
	private CheckBox wifi;
	private TextView fontSize;
	private String[] fontNames;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle(R.string.setting_title);
		// Order matters: index 0 is level 1, up to index 4 for level 5.
		fontNames = new String[] { getString(R.string.font_text_0), getString(R.string.font_text_1),
				getString(R.string.font_text_2), getString(R.string.font_text_3), getString(R.string.font_text_4) };
		push = (CheckBox) findViewById(R.id.setting_push);
		wifi = (CheckBox) findViewById(R.id.setting_wifi);
		fontSize = (TextView) findViewById(R.id.setting_font);
		push.setChecked(SettingManager.getPushEnabled(this));
		wifi.setChecked(SettingManager.getWifiDownloadImage(this));
		// Listeners are attached after the initial setChecked calls, so restoring the saved state
		// does not write it back or start push.
		push.setOnCheckedChangeListener(this);
		wifi.setOnCheckedChangeListener(this);
		showFontSize();
		fontSize.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 字号等级1~5对应选项0~4
				new AlertDialog.Builder(SettingActivity.this).setTitle(R.string.setting_font)
						.setSingleChoiceItems(fontNames, SettingManager.getFontSize(SettingActivity.this) - 1,
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										SettingManager.setFontSize(which + 1);
										showFontSize();
										dialog.dismiss();
									}
								}).show();
			}
		});
	}

	private void showFontSize() {
		int size = SettingManager.getFontSize(this);
		// A stored level outside 1 to 5 leaves the label as laid out instead of indexing out of
		// range.
		if (size >= 1 && size <= fontNames.length) {
			fontSize.setText(getString(R.string.setting_font) + "：" + fontNames[size - 1]);
		}
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (buttonView == push) {
			SettingManager.setPushEnabled(isChecked, this);
			if (isChecked) {
				PushSettingManager.startPush(this);
			} else {
				PushSettingManager.stopPush(this);
			}
		} else {
			SettingManager.setWifiDownloadImage(isChecked, this);
		}
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.setting_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
