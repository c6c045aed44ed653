package com.telvalix.common.utils;

import com.telvalix.common.entity.Content;
import com.telvalix.common.entity.History;
import com.telvalix.shrmt.android.BackendTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** HistoryUtils: a ring of 50 entries read newest first, a re-read item moves to the front, clearing empties it. */
public class HistoryUtilsTest extends BackendTestBase {

    /**
     * Saves one read under the "content" type, titled "t" + id, so title checks can be derived
     * from the id.
     */
    private static void read(String id) {
        Content content = new Content();
        content.setId(id);
        content.setTitle("t" + id);
        content.setUrl("https://www.newsportal.example/article/" + id + ".html");
        HistoryUtils.saveHistory(content, "content");
    }

    private static List<String> ids(int page, int size) {
        List<String> ids = new ArrayList<>();
        for (History history : HistoryUtils.readHistoryList(page, size)) {
            ids.add(history.getContent().getId());
        }
        return ids;
    }

    @Test
    public void rereadItemMovesToTheFrontWithoutLosingOthers() {
        for (int i = 0; i < 5; i++) {
            read(String.valueOf(i));
        }
        // Re-reading an id already present moves it to the front and does not add an entry, so
        // there are still five.
        read("1");
        assertEquals(List.of("1", "4", "3", "2", "0"), ids(1, 10));
        assertEquals(5, HistoryUtils.totalCount());
        // Re-reading the item already at the front leaves the order as it is.
        read("1");
        assertEquals(List.of("1", "4", "3", "2", "0"), ids(1, 10));
    }

    @Test
    public void ringKeepsTheNewestFiftyPagedNewestFirstUntilCleared() {
        // 51 reads into a ring of 50: "1" is pushed out and "51" becomes the newest.
        for (int i = 1; i <= 51; i++) {
            read(String.valueOf(i));
        }
        assertEquals(50, HistoryUtils.totalCount());
        // pages of 10, as the history screen reads them
        List<String> page1 = ids(1, 10);
        assertEquals("51", page1.get(0));
        // Page 1 of 10 runs from 51 down to 42, newest first.
        assertEquals("42", page1.get(9));
        List<String> page5 = ids(5, 10);
        assertEquals(10, page5.size());
        // Page 5 ends at "2", the oldest entry kept, so page 6 is empty.
        assertEquals("2", page5.get(9));
        assertEquals(0, ids(6, 10).size());
        assertEquals("t51", HistoryUtils.readHistoryList(1, 1).get(0).getTitle());
        // page 3 of 20 holds the last ten, with no repeat of page 1
        assertEquals(List.of("11", "10", "9", "8", "7", "6", "5", "4", "3", "2"), ids(3, 20));
        // re-reading an item that sits above the write position once the ring has wrapped
        read("10");
        // "10" was already in the ring, so re-reading it moves it without pushing anything out.
        assertEquals(50, HistoryUtils.totalCount());
        List<String> all = ids(1, 50);
        assertEquals(List.of("10", "51", "50"), all.subList(0, 3));
        // Fifty distinct ids: the moved item is not also left at its old slot.
        assertEquals(50, new java.util.HashSet<>(all).size());

        HistoryUtils.clearAll();
        assertEquals(0, HistoryUtils.totalCount());
        assertEquals(0, ids(1, 10).size());
        // After clearing, writing starts again from an empty ring.
        read("x");
        assertEquals(List.of("x"), ids(1, 10));
    }
}
