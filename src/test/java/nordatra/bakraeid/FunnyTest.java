/*
 * Checks the jokes tab (position 1). Its list has one row for each entry of the jokes string
 * array, and a tap opens a dialog with that joke. Sharing, from the dialog or from a row's popup
 * menu, starts a chooser whose inner send intent carries the joke text.
 */
package nordatra.bakraeid;

import android.app.Dialog;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FunnyTest {

    private final MainActivity activity = Tabs.start();
    private final ListView list = Tabs.show(activity, 1).findViewById(R.id.my_list_view);
    private final String[] jokes = activity.getResources().getStringArray(R.array.jokes);

    private Dialog tap(int row) {
        // Passes the row number as both the position and the id.
        list.performItemClick(list.getChildAt(row), row, row);
        return ShadowDialog.getLatestDialog();
    }

    private void assertSharedJoke(String joke) {
        // Reads the chooser that Robolectric recorded as the next started activity; the wrapped
        // send intent is in EXTRA_INTENT.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals("Share Joke With", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(joke, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void tapOpensTheJokeAndShareClosesIt() {
        assertEquals(jokes.length, list.getAdapter().getCount());
        Dialog dialog = tap(1);
        assertEquals(jokes[1], ((TextView) dialog.findViewById(R.id.joke_detail)).getText().toString());
        // OK only closes the dialog; no intent is expected.
        dialog.findViewById(R.id.ok).performClick();
        assertFalse(dialog.isShowing());

        dialog = tap(2);
        dialog.findViewById(R.id.share_text).performClick();
        assertSharedJoke(jokes[2]);
        // Sharing also closes the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void rowMenuSharesThatJoke() {
        Tabs.menu(list.getChildAt(3), R.id.share);
        assertSharedJoke(jokes[3]);
    }
}
