/*
 * Keeps a most-recent-first list of KeyEntry inputs, at most max long, mirrored to a serialized
 * file. The constructor loads that file through getSyn and hands the result to init. addSyn calls
 * dele to drop a duplicate keyword and trim the tail, puts the new entry at the front, then calls
 * Syn to rewrite the whole list to disk. clear changes only memory.
 */
package com.dorbetor.manager;

import com.dorbetor.entry.KeyEntry;
import com.dorbetor.pdframework.util.CheckUtils;
import com.dorbetor.utils.FileUtils;

import java.util.ArrayList;

/**
 * @Description:
 * 输入法缓存管理类
 */
public class InputHistoryManager {
    /**
     * Filled lazily by getInstance, but the constructor is public, so other instances can exist
     * and each reads the same file.
     */
    public static InputHistoryManager inputHistoryManager = null;
    private ArrayList<KeyEntry> inputHistory;
    // 最大保存的输入法内容
    private int max = 4;

    public ArrayList<KeyEntry> getInputHistory() {
        return inputHistory;
    }

    public void setInputHistory(ArrayList<KeyEntry> inputHistory) {
        this.inputHistory = inputHistory;
    }

    public InputHistoryManager() {
        // init treats a null result from the file read as no history and starts from an empty
        // list.
        init(getSyn());
    }


    public static InputHistoryManager getInstance() {
        if (inputHistoryManager == null) {
            inputHistoryManager = new InputHistoryManager();
        }
        return inputHistoryManager;
    }

    /**
     * 清空搜索历史
     */
    public void clear() {
        inputHistory.clear();
    }




    /**
     * 初始新的搜索历史
     *
     * @param arrayList
     */
    public void init(ArrayList<KeyEntry> arrayList) {
        if (arrayList == null) {
            if (inputHistory == null) {
                inputHistory = new ArrayList<KeyEntry>();
            } else {
                clear();
            }
        } else {
            // The given list object itself becomes the history, so later changes made through
            // either reference show in both.
            inputHistory = arrayList;
        }
    }

    /**
     * 初始新的搜索历史并同步到存储文件中
     *
     * @param arrayList
     */
    public void initAndSyn(ArrayList<KeyEntry> arrayList) {
        init(arrayList);
        Syn();
    }

    /**
     * 添加新的输入法内容并同步到存储文件中
     * 最大存储的输入法内容在max
     *
     * @param keyEntry
     */
    public void addSyn(KeyEntry keyEntry) {
        String name = keyEntry.getKeyword();
        if (!CheckUtils.isEmptyStr(name)) {
            dele(keyEntry);
            // dele has already cut the list to fewer than max entries with non-empty keywords, so
            // inserting here keeps at most max of them. With max 4, [a,b,c,d] plus e becomes
            // [e,a,b,c].
            inputHistory.add(0, keyEntry);
            Syn();
        }
    }

    /**
     * 添加新的输入法内容并同步到存储文件中
     * 最大存储的输入法内容在max
     * 会返回保存后输入法内容
     * @param keyEntry
     */
    public ArrayList<KeyEntry> getInputHistoryWithAddSyn(KeyEntry keyEntry) {
        addSyn(keyEntry);
        // Returns the live list, not a copy.
        return inputHistory;
    }

    /**
     * 从存储的输入法内容中删除指定的keyEntry
     *
     */
    public void dele(KeyEntry keyEntry) {
        String name = keyEntry.getKeyword();
        if (CheckUtils.isNoEmptyStr(name)) {
            for (int i = 0; i < inputHistory.size(); i++) {
                KeyEntry temp = inputHistory.get(i);
                String itemName = temp.getKeyword();
                //去重且限制最大存储数
                if (!CheckUtils.isEmptyStr(itemName) && (itemName.equals(name) || i >= max - 1)) {
                    // Decrementing i rechecks the element that shifted into the removed slot, so
                    // every entry from index max - 1 on is dropped, not every other one. Entries
                    // with an empty keyword are never removed.
                    inputHistory.remove(i--);
                }
            }
        }
    }



    /**
     * 同步到存储文件中
     *
     * @return
     */
    public boolean Syn() {
        String path = FileUtils.getInputHistoryFilePath();
        FileUtils.serializeObject(path, inputHistory);
        return false;
    }

    /**
     * 取缓存文件中的输入法内容
     *
     * @return
     */
    public ArrayList<KeyEntry> getSyn() {
        String path = FileUtils.getInputHistoryFilePath();
        return (ArrayList<KeyEntry>) FileUtils.unserializeObject(path);
    }






}
