package com.milavia.mango.video.db;

import com.milavia.mango.video.entity.SearchHistoryWord;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryDaoTest {

    @After
    public void closeDatabase() {
        AppDatabase.destroyInstance();
    }

    private static SearchHistoryWord word(String keyWord) {
        SearchHistoryWord word = new SearchHistoryWord();
        word.keyWord = keyWord;
        return word;
    }

    @Test
    public void historyIsNewestFirstCappedFromTheOldestAndFoundByKeyword() {
        SearchHistoryDao dao = AppDatabase.getInstance().searchHistoryDao();
        dao.insert(word("cat"));
        dao.insert(word("dog"));
        dao.insert(word("fish"));

        List<SearchHistoryWord> all = dao.getAll();
        assertEquals("fish", all.get(0).keyWord);
        assertEquals("cat", all.get(2).keyWord);

        dao.deleteOldest(2);
        all = dao.getAll();
        assertEquals(1, all.size());
        assertEquals("fish", all.get(0).keyWord);

        assertEquals(1, dao.findByKeyWord("fish").size());
        assertTrue(dao.findByKeyWord("dog").isEmpty());

        dao.deleteAll();
        assertTrue(dao.getAll().isEmpty());
    }
}
