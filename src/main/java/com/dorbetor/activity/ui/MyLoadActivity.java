/*
 * Lists downloaded audio and video from a serialized group list, plays a row's local file on tap,
 * and deletes it after a confirmed long press. onCreate loads the list into groups, and showList
 * rebuilds the adapter from it, so adapter row i always matches groups index i. delete removes
 * both the file and the group, then writes the shorter list back to the same store before
 * redrawing. play and delete both read only the first GroupData of a group, through data.
 */
package com.dorbetor.activity.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.dd.music.audio.DDAudioManager;
import com.dorbetor.activity.R;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsGroup;
import com.dorbetor.manager.MediaDownLoadManager;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.AudioUtils;
import com.dorbetor.utils.FileUtils;
import com.dorbetor.video.PDVideo;
import com.dorbetor.video.PDVideoFullScreenActivity;

import java.util.ArrayList;

/**
 * 我的下载：已下载的音视频（文件mediadata），点击播放本地文件，长按删除
 */
public class MyLoadActivity extends MActivity {
	/**
	 * Held in memory for the whole screen; every change is saved back to "mediadata" so the next
	 * visit sees it.
	 */
	private ArrayList<NewsGroup> groups;
	private ArrayAdapter<String> adapter;

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hideNextBtn();
		setTitle("我的下载");
		// A missing or unreadable store comes back as null and is treated as having no downloads.
		groups = (ArrayList<NewsGroup>) FileUtils.unserializeObject(FileUtils.getDownloadFileUrl("mediadata"));
		if (groups == null) {
			groups = new ArrayList<NewsGroup>();
		}
		ListView list = (ListView) findViewById(R.id.screen_list);
		adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
		list.setAdapter(adapter);
		showList();
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				play(data(position));
			}
		});
		list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
				new AlertDialog.Builder(MyLoadActivity.this).setMessage("删除该下载？")
						.setNegativeButton(android.R.string.cancel, null)
						.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog, int which) {
								delete(position);
							}
						}).show();
				return true;
			}
		});
	}

	private GroupData data(int position) {
		// Assumes each saved group has at least one GroupData; only that first one is shown,
		// played or deleted.
		return groups.get(position).getGroup_data().get(0);
	}

	private boolean isVideo(GroupData data) {
		// A non-empty video link marks the item as video; everything else, including an empty
		// link, is handled as audio.
		return CheckUtils.isNoEmptyStr(data.getVideo_link_1());
	}

	private void showList() {
		adapter.clear();
		for (int i = 0; i < groups.size(); i++) {
			adapter.add((isVideo(data(i)) ? "[视频] " : "[音频] ") + data(i).getShort_title());
		}
		// The empty-state view appears only when no groups remain, for example after the last
		// delete.
		findViewById(R.id.screen_empty).setVisibility(groups.isEmpty() ? View.VISIBLE : View.GONE);
	}

	private void play(GroupData data) {
		if (isVideo(data)) {
			PDVideo video = new PDVideo();
			video.setId(data.getId());
			video.setTitle(data.getShort_title());
			// Plays the stored local path rather than the video link itself; manager instance 20
			// is used for video here and in delete.
			video.setUrl(MediaDownLoadManager.getInStance(20).getMediaPath(data.getVideo_link_1(), "video"));
			startActivity(new Intent(this, PDVideoFullScreenActivity.class).putExtra("data", video));
		} else {
			// getMusicList取本地文件路径
			DDAudioManager player = DDAudioManager.getInstance(App.getInstance());
			player.reFreshMusicList(AudioUtils.getMusicList(data));
			player.playByPosition(0);
		}
	}

	private void delete(int position) {
		GroupData data = data(position);
		String type = isVideo(data) ? "video" : "audio";
		String url = isVideo(data) ? data.getVideo_link_1() : data.getAudio_link();
		// 20 for video and 10 for audio, matching the instance play uses to look up the video
		// path.
		MediaDownLoadManager manager = MediaDownLoadManager.getInStance(isVideo(data) ? 20 : 10);
		// Only an existing file is removed; the entry is dropped from the list either way.
		if (manager.isDownLoad(url, type)) {
			FileUtils.delFile(manager.getMediaPath(url, type));
		}
		groups.remove(position);
		// Saving before showList keeps the store and the rows in step even if the screen closes
		// right after.
		FileUtils.serializeObject(FileUtils.getDownloadFileUrl("mediadata"), groups);
		showList();
	}

	@Override
	protected void next() {

	}

	@Override
	protected View getCenterView() {
		return inflater.inflate(R.layout.screen_list_layout, null);
	}

	@Override
	protected View getBottomView() {
		return null;
	}
}
