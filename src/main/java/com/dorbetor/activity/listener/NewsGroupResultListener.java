/*
 * Callback pair for a news list load, reporting success or failure together with the source of the
 * data.
 */
package com.dorbetor.activity.listener;

/**
 * Told when a news list load ends; way is "Web" or "File".
 */
public interface NewsGroupResultListener {
	void onFinishLoadData(String way);

	void onLoadFailed(String way);
}
