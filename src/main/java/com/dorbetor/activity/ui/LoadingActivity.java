/*
 * Picks the first screen at launch. A saved cover with a non-empty url opens LoadingAdWebActivity
 * flagged as a cover page; otherwise HomeActivity opens directly. This activity finishes at once
 * either way.
 */
package com.dorbetor.activity.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorbetor.activity.controller.CoverWebController;
import com.dorbetor.entry.Cover;
import com.dorbetor.pdframework.util.CheckUtils;

/**
 * 启动页：有上次保存的封面时先显示封面（关闭后进首页），否则直接进首页
 */
public class LoadingActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Cover cover = CoverWebController.getCover();
		Intent intent = new Intent(this, HomeActivity.class);
		if (cover != null && CheckUtils.isNoEmptyStr(cover.getUrl())) {
			intent = new Intent(this, LoadingAdWebActivity.class);
			intent.putExtra(LoadingAdWebActivity.IS_COVER_PAGE, true);
			// The cover url travels under the articleid key.
			intent.putExtra("articleid", cover.getUrl());
			intent.putExtra("title", cover.getTitle());
			intent.putExtra("share_logo", cover.getShare_logo());
			intent.putExtra("id", cover.getId());
		}
		startActivity(intent);
		finish();
	}
}
