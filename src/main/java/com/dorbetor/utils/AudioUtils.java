/*
 * Converts news entities (NewsDetail, GroupData) into Music entries for DDAudioManager playback
 * and looks entries up in its current playlist. Each Music gets the news id as its music id, plus
 * title, type, link, category id and optional calendar date. The audio location is mapped through
 * MediaDownLoadManager's media path for the "audio" type. A shared static field also records the
 * playlist type.
 */
package com.dorbetor.utils;

import android.content.Context;

import com.dd.music.audio.DDAudioManager;
import com.dd.music.entry.Music;
import com.dorbetor.base.App;
import com.dorbetor.entry.GroupData;
import com.dorbetor.entry.NewsDetail;
import com.dorbetor.manager.MediaDownLoadManager;
import com.dorbetor.pdframework.util.CheckUtils;

import java.util.ArrayList;
import java.util.List;

public class AudioUtils {

    private static String musicListType;
    private static final String COMMON = "_";
    /**
     * 用户设置偏好：正常朗读
     */
    public static final String PRE_TEXT_LISTEN_NORMAL = "listen_normal" + COMMON;

    /**
     * Builds a one-item list. The audio URL comes from the detail's media list, and the Music url
     * is set to MediaDownLoadManager's local path for it rather than the remote URL; no separate
     * path is set.
     */
    public static ArrayList<Music> getMusicList(NewsDetail detail) {
        String url = EnityUtils.getAudio64FormMedia(detail.getMedias());
        String musicId = getMusicId(detail.getId());
        String id = detail.getId();
        String newsCardId = detail.getCategory_id();
        String name = detail.getTitle();
        String newsType = detail.getType();
        String newsLink = detail.getNews_link();
        Music music = new Music();
        music.setMusicId(musicId);
        music.setNewsId(id);
        music.setNewsTagId(newsCardId);
        music.setMusicName(name);
        music.setNewsLink(newsLink);
        music.setNewsType(newsType);
        String audioPath = MediaDownLoadManager.getInStance(10).getMediaPath(
                url, "audio");
        music.setUrl(audioPath);
        if (detail.getCalenderDate() != null) {
            music.setCalenderDate(detail.getCalenderDate());
        }
        ArrayList<Music> list = new ArrayList<>();
        list.add(music);
        return list;
    }

    public static ArrayList<Music> getMusicList(GroupData musicData) {
        ArrayList<Music> mlist = new ArrayList<>();
        Music music = getMusic(musicData);
        mlist.add(music);
        return mlist;
    }

    /**
     * A null element gives a null entry in the result, because getMusic returns null for it.
     */
    public static ArrayList<Music> getMusicList(List<GroupData> musicData) {
        ArrayList<Music> mlist = new ArrayList<>();
        for (GroupData data : musicData) {
            Music music = getMusic(data);
            mlist.add(music);
        }
        return mlist;
    }

    /**
     * Every element must be non-null, since setNewsLink is called on getMusic's result. The given
     * newsLink overrides each item's own link.
     */
    public static ArrayList<Music> getMusicList(List<GroupData> musicData,
            String newsLink) {
        MLog.i("getMusicList newsLink=" + newsLink);
        ArrayList<Music> mlist = new ArrayList<>();
        for (GroupData data : musicData) {
            Music music = getMusic(data);
            music.setNewsLink(newsLink);
            mlist.add(music);
        }
        return mlist;
    }

    /**
     * Returns the id unchanged, so musicId and newsId are always equal.
     */
    public static String getMusicId(String id) {
        return id;
    }

    public static Music getMusic(GroupData data) {
        if (data == null) {
            return null;
        }
        Music music = new Music();
        music.setMusicId(getMusicId(data.getId()));
        music.setNewsId(data.getId());
        music.setMusicName(data.getShort_title());
        music.setNewsType(data.getType());
        music.setNewsLink(data.getNews_link());
        if (data.getCalenderDate() != null) {
            music.setCalenderDate(data.getCalenderDate());
        }

        // A missing audio link leaves the url as an empty string, while the local path on the next
        // step is still looked up from the raw, possibly null, link.
        String url = "";
        if (data.getAudio_link() != null) {
            url = data.getAudio_link();
        }
        music.setUrl(url);
        // 语音本地路径
        music.setPath(MediaDownLoadManager.getInStance(10).getMediaPath(
                data.getAudio_link(), "audio"));
        // 新闻卡片ID
        music.setNewsTagId(data.getCategory_id());
        return music;
    }

    /**
     * Membership depends on Music's equals. A null list or a null music returns false, and any
     * exception from contains is logged and also returns false.
     */
    public static boolean isContainMusic(Music music) {
        ArrayList<Music> musicList = DDAudioManager.getInstance(App.getInstance()).getMusicList();
        if (musicList != null && music != null) {
            try {
                if (musicList.contains(music)) {
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 从当前播放列表中获取音频位置，找不到时返回0
     */
    public static int getCurrentMusicPositionFromNewList(Context context, Music music) {
        // Matches by musicId. Because 0 is also the first index, a miss cannot be told apart from
        // a match at the head of the list.
        ArrayList<Music> musicList = DDAudioManager.getInstance(context).getMusicList();
        if (CheckUtils.isNoEmptyList(musicList)) {
            for (int i = 0; i < musicList.size(); i++) {
                Music listMusic = musicList.get(i);
                // music and each listed musicId must be non-null, or this throws
                // NullPointerException.
                if (listMusic != null && musicList.get(i).getMusicId().equals(music.getMusicId())) {
                    return i;
                }
            }
        }
        return 0;
    }

    /**
     * Static, so the type is shared by all callers and is null until first set.
     */
    public static void setMusicListType(String type) {
        musicListType = type;
    }

    public static String getMusicListType() {
        return musicListType;
    }
}
