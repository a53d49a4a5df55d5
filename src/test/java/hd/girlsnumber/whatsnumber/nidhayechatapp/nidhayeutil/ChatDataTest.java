/*
 * Robolectric tests that run on the JVM and check four parts of the app: the message store's
 * insert, update, query and delete round trip, the code lookups of two enums, a deep copy of
 * settings parsed from JSON, and the image cache size worked out from free disk space.
 */
package hd.girlsnumber.whatsnumber.nidhayechatapp.nidhayeutil;

import android.database.Cursor;

import hd.girlsnumber.whatsnumber.nidhayechatapp.c.MessageStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatDataTest {

    @Test
    public void messageStoreKeepsTheConversation() {
        // The store is a singleton shared by the whole run, so this test deletes its rows at the
        // end.
        MessageStore store = MessageStore.getInstance(RuntimeEnvironment.getApplication());
        long a = store.insertMessage(0, "hi", 0, 0);
        long b = store.insertMessage(2, "/p.jpg", 0, 0);
        long c = store.insertMessage(0, "hello", 1, 0);
        // Ids must rise with each insert, since the rows read back later are matched against a, b
        // and c in that order.
        assertTrue(a > 0 && b > a && c > b);
        assertEquals(1, store.updateMediaStatus(b, 2));
        // c + 1 is past every id inserted here, so it names no row and zero rows are reported
        // changed.
        assertEquals(0, store.updateMediaStatus(c + 1, 1));
        // updateReadStatus takes an int id, so the long id is cast down, which keeps its value
        // only while the id fits in an int.
        assertEquals(1, store.updateReadStatus((int) a, 2));
        Cursor cursor = store.getMessages();
        assertArrayEquals(new String[]{"_id", "message_type", "message", "is_from", "read_status", "media_status", "timestamp"},
                cursor.getColumnNames());
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            // Columns 0 to 5 are joined with commas; the timestamp in column 6 depends on the
            // clock, so only its yyyy-MM-dd HH:mm:ss shape is checked.
            for (int i = 0; i < 6; i++) rows.append(cursor.getString(i)).append(',');
            assertTrue(cursor.getString(6).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        }
        cursor.close();
        // Rows come back in insertion order with both updates applied: a's read_status is 2 and
        // b's media_status is 2, while the other status columns stay 0.
        assertEquals(a + ",0,hi,0,2,0," + b + ",2,/p.jpg,0,0,2," + c + ",0,hello,1,0,0,", rows.toString());
        // deleteAll reports the three rows it removed, and the count of 0 that follows shows the
        // table is empty.
        assertEquals(3, store.deleteAll());
        cursor = store.getMessages();
        assertEquals(0, cursor.getCount());
        cursor.close();
    }

    @Test
    public void codesMapToConstantsAndUnknownCodesAreHandled() {
        for (MessageStatus status : MessageStatus.values()) assertEquals(status, MessageStatus.fromCode(status.getCode()));
        assertEquals(MessageStatus.SENT, MessageStatus.fromCode(2));
        // An unknown code such as 42 falls back to SENT, the same constant that code 2 gives,
        // while MessageType returns null for codes 1 and 42.
        assertEquals(MessageStatus.SENT, MessageStatus.fromCode(42));
        for (MessageType type : MessageType.values()) assertEquals(type, MessageType.fromCode(type.getCode()));
        assertNull(MessageType.fromCode(1));
        assertNull(MessageType.fromCode(42));
    }

    @Test
    public void deepCopyIsANewObjectWithTheSameFields() {
        SyncSettings settings = (SyncSettings) JsonMapper.fromJson("{\"ud\":{\"gd\":\"News\",\"ag\":5,\"nc\":\"Read\",\"nv\":true},"
                + "\"uc\":{\"gds\":\"Night\",\"agf\":1,\"agt\":2,\"ed\":true,\"et\":\"2020-01-02T03:04:05.678Z\"}}", new SyncSettings());
        // The test shows the values under "ud" being read back through getInfo() and those under
        // "uc" through getTimeWindow().
        SyncSettings copy = JsonMapper.deepCopy(settings);
        assertNotSame(settings, copy);
        // Checking the two nested objects as well as the outer one shows that the copy is deep,
        // not just a new wrapper around shared parts.
        assertNotSame(settings.getInfo(), copy.getInfo());
        assertNotSame(settings.getTimeWindow(), copy.getTimeWindow());
        Notice info = copy.getInfo();
        TimeWindow window = copy.getTimeWindow();
        assertEquals("News 5 Read true", info.getGender() + " " + info.getAge() + " " + info.getNickname() + " " + info.isVisible());
        assertEquals("Night 1 2 true", window.getSearchGender() + " " + window.getMinAge() + " " + window.getMaxAge() + " " + window.isEnabled());
        // The expiry is compared only with equals, so both objects must parse it to equal values;
        // its exact value is not asserted.
        assertEquals(settings.getTimeWindow().getExpiry(), window.getExpiry());
    }

    @Test
    public void cacheSizeIsClampedBetween32And128MB() {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        // Robolectric's shadow uses 4096-byte blocks, so these counts give 1 GiB, 256 MiB and 40
        // MiB. The first hits the 128 MB cap, the last the 32 MB floor, and 256 MiB lands between
        // them at 64 MB.
        ShadowStatFs.registerStats(dir, 262144, 262144, 262144);
        assertEquals(128L << 20, ImageCache.calculateCacheSize(dir));
        ShadowStatFs.registerStats(dir, 65536, 65536, 65536);
        assertEquals(64L << 20, ImageCache.calculateCacheSize(dir));
        ShadowStatFs.registerStats(dir, 10240, 10240, 10240);
        assertEquals(32L << 20, ImageCache.calculateCacheSize(dir));
    }
}
