/*
 * Keeps recent History entries in a ring of MAX_SIZE cache slots, with a stored position naming
 * the next slot to write. Each save writes at the position and advances it, overwriting the oldest
 * entry once the ring is full. The Content overload first drops an older entry with the same
 * content id, and the readers page backwards from the newest slot.
 */
package com.telvalix.common.utils;

import android.text.TextUtils;

import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.History;
import com.telvalix.common.utils.blankj.SPUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class HistoryUtils {
    private final static String CACHE_POSITION = "history_position";
    private final static String CACHE_ = "history_";
    private static  int MAX_SIZE = 50;


    public static void saveHistory(History history){
        int position = readPosition();

        CacheUtils.putObject(CACHE_ +position, history);

        // For example, with MAX_SIZE 50, a write at slot 49 sets the position to 0.
        savePosition((position + 1) % MAX_SIZE);
    }

    public static void removeHistory(int position) {
        SPUtils.getInstance().remove(CACHE_ + position);
    }

    /**
     * 保存历史记录。
     */
    public static void saveHistory(Content content, String channelName) {
        // Every occupied slot is searched for a duplicate, including those above the position once
        // the ring has wrapped. The count is read once: the loop ends as soon as it changes a slot.
        int count = totalCount();
        for (int i=0; i<count; i++) {
            History historyItem = readHistory(i);

            if (historyItem != null && TextUtils.equals(historyItem.getContent().getId(), content.getId())) {
                // 后面较新的记录（环形）前移一位，重复的那条被覆盖，写入位置后退一位
                int last = (readPosition() - 1 + MAX_SIZE) % MAX_SIZE;
                for (int j = i; j != last; j = (j + 1) % MAX_SIZE) {
                    CacheUtils.putObject(CACHE_ + j, readHistory((j + 1) % MAX_SIZE));
                }
                savePosition(last);
                break;
            }
        }

        History history = new History();
        history.setTitle(content.getTitle());
        history.setReleaseDate(new Date());
        history.setType(channelName);
        history.setUrl(content.getUrl());
        history.setContent(content);
        saveHistory(history);
    }

    public static List<History> readHistoryList(int pageNo, int size) {
        List<History> historyList = new ArrayList<>();

        if (pageNo < 1) {
            pageNo = 1;
        }

        if (size < 1) {
            size = 1;
        }

        // The page count rounds up: a size of 20 gives 3 pages for 50 slots.
        int maxPageNo = (MAX_SIZE + size - 1) / size;
        if (pageNo > maxPageNo) {
            return historyList;
        }

        int position = readPosition();

        // Offsets past MAX_SIZE would wrap round to entries already shown on an earlier page.
        for (int i=0; i<size && (pageNo - 1) * size + i < MAX_SIZE; i++) {
            // Example: with position 3 and size 2, page 1 reads slots 2 then 1, and page 2 reads
            // slot 0 then slot 49, which stays empty until the ring wraps, so a page can come back
            // short.
            int index = (position - 1 - (pageNo - 1) * size - i + MAX_SIZE) % MAX_SIZE; // 默认从最后保存的数据开始读取
            History history = readHistory(index);

            if (history != null) {
                historyList.add(history);
            } else { // 空位（如被移除的记录）跳过，继续读更早的记录
                continue;
            }
        }

        return historyList;
    }

    public static int totalCount() {
        int position = readPosition();
        History history = readHistory(position);

        if (history != null) { // 如果当前位置有历史记录，说明已经达到了初始状态达到最大保存数量
            return MAX_SIZE;
        }

        return position;
    }

    public static void clearAll() {
        for (int i = 0; i < MAX_SIZE; i++) {
            CacheUtils.putObject(CACHE_ + i, null);
        }

        savePosition(0);
    }

    private static int readPosition() {
        Integer position = CacheUtils.getInteger(CACHE_POSITION);

        // A missing position means nothing has been saved yet, so writing starts at slot 0.
        if (position == null) {
            position = 0;
        }

        return position;
    }

    private static void savePosition(int position) {
        CacheUtils.putInteger(CACHE_POSITION, position);
    }

    private static History readHistory(int position) {

        return CacheUtils.getObject(CACHE_ + position, History.class);
    }
}
