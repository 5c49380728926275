/*
 * Holds the home page's channel state in one lazily created instance: the ordered channel list
 * supplied from outside, the selected channel, the page position and the tag id. Selecting by
 * index reads from that list, so the list has to be set before an index can select anything.
 */
package com.dorbetor.manager.channel;

import com.dorbetor.entry.TopChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页频道：频道列表（顺序即页面顺序）、当前频道、当前页位置和当前栏目id
 */
public class ChannelDataUtils {
    private static ChannelDataUtils utils;
    private List<TopChannel> channels = new ArrayList<TopChannel>();
    private TopChannel currentTopChannel;
    private int currentPosition;
    private String currentTagId;

    public static ChannelDataUtils getInstance() {
        if (utils == null) {
            utils = new ChannelDataUtils();
        }
        return utils;
    }

    public List<TopChannel> getChannels() {
        return channels;
    }

    /** 由频道控制器填入（文件缓存或网络） */
    public void setChannels(List<TopChannel> channels) {
        // Null becomes an empty list, so the other methods can call size() and get() without
        // checking.
        this.channels = channels == null ? new ArrayList<TopChannel>() : channels;
    }

    public TopChannel getCurrentTopChannel() {
        return currentTopChannel;
    }

    /** index 超出频道列表时不变 */
    public void setCurrentTopChannel(int index) {
        // An index outside 0..size-1 keeps the previous channel; with an empty list nothing is
        // ever selected this way.
        if (index >= 0 && index < channels.size()) {
            currentTopChannel = channels.get(index);
        }
    }

    public void setCurrentTopChannel(TopChannel channel) {
        currentTopChannel = channel;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    public void setCurrentTagId(String currentTagId) {
        this.currentTagId = currentTagId;
    }

    /** 爱心互助频道的位置，没有时为0 */
    public int getHelpPosition() {
        // Returns the first match in list order, either by a name containing 爱心 or by the alias
        // help in any letter case. The 0 returned for no match cannot be told apart from a match
        // at the first position.
        for (int i = 0; i < channels.size(); i++) {
            TopChannel channel = channels.get(i);
            if ((channel.getName() != null && channel.getName().contains("爱心"))
                    || "help".equalsIgnoreCase(channel.getAlias_name())) {
                return i;
            }
        }
        return 0;
    }
}
