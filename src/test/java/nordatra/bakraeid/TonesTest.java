/*
 * Checks the tones tab (position 0): its twelve rows, a player that one tap starts and the next
 * tap releases, sharing a copied tone file, and setting the ringtone and notification tone through
 * a small media provider. The @Before step fixes every media source at 500 ms before the activity
 * starts, so playback ends within the one second the test idles. MediaRows records the rows the
 * app inserts and answers with ids 1, 2 and so on, in order.
 */
package nordatra.bakraeid;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TonesTest {

    private MainActivity activity;
    private ListView list;

    @Before
    public void openTonesTab() {
        // The host's part: Robolectric's MediaPlayer plays any tone for 500 ms.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
        activity = Tabs.start();
        list = Tabs.show(activity, 0).findViewById(R.id.my_list_view);
    }

    private int icon(int row) {
        // Reads the resource id that the row's icon drawable was made from, which tells play from
        // pause.
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.icon)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void everyToneHasItsOwnRow() {
        assertEquals(12, list.getAdapter().getCount());
        // Only visible rows exist as children. Selecting row 11 scrolls until the last child is
        // that row, whose title counts from 1.
        list.setSelection(11);
        shadowOf(Looper.getMainLooper()).idle();
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("Ring Tone 12", ((TextView) last.findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void tapPlaysAndAnotherTapReleasesTheFirst() {
        RingTonsFragment tones = (RingTonsFragment) Tabs.fragment(activity, 0);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // mPlayer is read right after the tap, so it is the player started for row 0.
        MediaPlayer first = tones.mPlayer;
        assertTrue(first.isPlaying());
        assertEquals(R.drawable.pause, icon(0));

        list.performItemClick(list.getChildAt(1), 1, 1);
        // The second tap must release the first player (state END) and move the pause icon from
        // row 0 to row 1.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(first).getState());
        assertEquals(R.drawable.play, icon(0));
        assertEquals(R.drawable.pause, icon(1));

        // One second of main looper time passes the 500 ms tone, so its completion puts the play
        // icon back on row 1.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(R.drawable.play, icon(1));
        MediaPlayer finished = tones.mPlayer;
        list.performItemClick(list.getChildAt(2), 2, 2);
        // A tap after playback has completed still releases the finished player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(finished).getState());
    }

    @Test
    public void shareSendsTheCopiedToneAsAFileStream() {
        Tabs.menu(list.getChildAt(2), R.id.share);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share Ringtone", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("audio/*", send.getType());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("file", stream.getScheme());
        // The tone is copied to a file and shared as a file stream; the copy's length is checked
        // against 2444 bytes.
        assertEquals(2444, new File(stream.getPath()).length());
    }

    /** Android's media provider is the host's: this small one keeps the rows the app inserts. */
    public static class MediaRows extends ContentProvider {
        /**
         * Rows are kept in insertion order, so index 0 is the first insert.
         */
        final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        @Override public Uri insert(Uri uri, ContentValues values) {
            rows.add(values);
            // Ids come from the insert count, starting at 1: the first insert gives id 1, the
            // second id 2.
            return ContentUris.withAppendedId(uri, rows.size());
        }
        /**
         * Delete, update and getType do nothing, and query returns a null cursor; only inserts are
         * recorded.
         */
        @Override public int delete(Uri uri, String where, String[] args) { return 0; }
        @Override public Cursor query(Uri uri, String[] columns, String where, String[] args, String order) { return null; }
        @Override public String getType(Uri uri) { return null; }
        @Override public int update(Uri uri, ContentValues values, String where, String[] args) { return 0; }
    }

    @Test
    public void setCallerAndMessageTone() {
        // Registers the provider under the authority media, which MediaStore's audio Uris use, so
        // the app's inserts reach it.
        MediaRows media = Robolectric.setupContentProvider(MediaRows.class, "media");
        Tabs.menu(list.getChildAt(3), R.id.setCallerTone);
        ContentValues caller = media.rows.get(0);
        assertTrue(caller.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertTrue(new File(caller.getAsString(MediaStore.MediaColumns.DATA)).exists());
        Uri ringtone = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE);
        // The caller tone was the first insert, so the default ringtone must point at id 1.
        assertEquals(1, ContentUris.parseId(ringtone));
        assertEquals("Ring Tone Selected", ShadowToast.getTextOfLatestToast());

        Tabs.menu(list.getChildAt(4), R.id.setMessageTone);
        ContentValues message = media.rows.get(1);
        // The message tone row is marked as a notification and not as a ringtone, and it becomes
        // the default notification with id 2.
        assertFalse(message.getAsBoolean(MediaStore.Audio.Media.IS_RINGTONE));
        assertTrue(message.getAsBoolean(MediaStore.Audio.Media.IS_NOTIFICATION));
        Uri notification = RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_NOTIFICATION);
        assertEquals(2, ContentUris.parseId(notification));
        // Setting the message tone must leave the ringtone default unchanged.
        assertEquals(ringtone, RingtoneManager.getActualDefaultRingtoneUri(activity, RingtoneManager.TYPE_RINGTONE));
    }
}
