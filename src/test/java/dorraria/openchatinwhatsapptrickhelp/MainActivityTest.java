/*
 * Robolectric tests of MainActivity. They seed numbers through DatabaseHandler, start the
 * activity, fill the open-number dialog (country picker, typed digits, save checkbox) and then
 * check the chat intent's data, the row order, the stored rows and the empty-state view. They also
 * check that the banner falls back from Facebook to AdMob. Helpers reach the activity only through
 * its views and the main looper.
 */
package dorraria.openchatinwhatsapptrickhelp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import dorraria.openchatinwhatsapptrickhelp.data.db.DatabaseHandler;
import dorraria.openchatinwhatsapptrickhelp.data.model.Number;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Registers a fake app.<scheme>.Viewer activity that handles ACTION_VIEW/DEFAULT for that
     * scheme, so intents with that scheme resolve; without it the "whatsapp" intent has no handler
     * and MainActivity shows the "Whatsapp not found" toast.
     */
    static void installViewer(Context context, String scheme) {
        ComponentName viewer = new ComponentName("app." + scheme, "app." + scheme + ".Viewer");
        ShadowPackageManager packageManager = shadowOf(context.getPackageManager());
        packageManager.addActivityIfNotPresent(viewer);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        packageManager.addIntentFilterForActivity(viewer, filter);
    }

    private static void idle() {
        // Running one second of main-looper time also delivers delayed posts, such as the ad error
        // the Facebook AdView posts on loadAd.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static DatabaseHandler db() {
        // Each call opens a new handler on the Robolectric application, so saved rows are seen by
        // the activity under test.
        return new DatabaseHandler(RuntimeEnvironment.getApplication());
    }

    private static void save(String... numbers) {
        for (String text : numbers) {
            Number number = new Number();
            number.setNumber(text);
            db().addNumber(number);
        }
    }

    private static List<String> saved() {
        List<String> numbers = new ArrayList<>();
        for (Number number : db().getAllNumbers()) numbers.add(number.getNumber());
        return numbers;
    }

    private static List<String> listed(MainActivity main) {
        // Idling first lets the RecyclerView lay out; row() needs a laid-out view holder for each
        // position it reads.
        idle();
        RecyclerView list = (RecyclerView) main.findViewById(R.id.rv_number);
        List<String> numbers = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            numbers.add(((TextView) row(main, i).findViewById(R.id.txt_number)).getText().toString());
        }
        return numbers;
    }

    private static View row(MainActivity main, int position) {
        return ((RecyclerView) main.findViewById(R.id.rv_number)).findViewHolderForAdapterPosition(position).itemView;
    }

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Taps the floating button and drives the newest dialog. A non-null country must match a
     * picker label exactly, e.g. "Germany (+49)". With null the default code stays, which these
     * tests expect to be +1, so typed "111" becomes "+1111". Non-digits are dropped, so "170
     * 1234567" under +49 gives "+491701234567".
     */
    private static void open(MainActivity main, String country, String typed, boolean saveIt) {
        main.findViewById(R.id.fb_open_number).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        if (country != null) {
            dialog.findViewById(R.id.ccp).performClick();
            AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
            shadowOf(picker).clickOnItem(Arrays.asList(shadowOf(picker).getItems()).indexOf(country));
        }
        ((TextView) dialog.findViewById(R.id.phone_number_edt)).setText(typed);
        ((CheckBox) dialog.findViewById(R.id.cb_save_number)).setChecked(saveIt);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    private static String chatOpened(MainActivity main) {
        // getNextStartedActivity takes the oldest started intent off the queue, so each call sees
        // the next chat opened.
        return shadowOf(main).getNextStartedActivity().getDataString();
    }

    @Test
    public void listsSavedNumbersMostRecentFirst() {
        // Saved in order +111, +222; the list must show the later one first.
        save("+111", "+222");
        MainActivity main = start();
        assertEquals(Arrays.asList("+222", "+111"), listed(main));
        assertEquals(View.INVISIBLE, main.findViewById(R.id.txt_empty).getVisibility());
    }

    @Test
    public void opensChatWithChosenCountryAndSavesNumber() {
        installViewer(RuntimeEnvironment.getApplication(), "whatsapp");
        MainActivity main = start();
        open(main, "Germany (+49)", "170 1234567", true);
        assertEquals("whatsapp://send?phone=+491701234567", chatOpened(main));
        assertEquals(Arrays.asList("+491701234567"), listed(main));
        assertEquals(Arrays.asList("+491701234567"), saved());
    }

    @Test
    public void reopeningASavedNumberMovesItUpWithoutDuplicate() {
        installViewer(RuntimeEnvironment.getApplication(), "whatsapp");
        MainActivity main = start();
        open(main, null, "111", true);
        open(main, null, "222", true);
        // Opening "111" a third time moves +1111 back to the top and stores no second copy: list
        // and table both read [+1111, +1222].
        open(main, null, "111", true);
        assertEquals(Arrays.asList("+1111", "+1222"), listed(main));
        assertEquals(Arrays.asList("+1111", "+1222"), saved());
    }

    @Test
    public void withoutWhatsappToastsAndUntickedSavesNothing() {
        // No viewer is installed and save is unticked, so there is a toast, no started activity
        // and nothing stored.
        MainActivity main = start();
        open(main, null, "111", false);
        assertEquals("Whatsapp not found", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertEquals(0, listed(main).size());
        assertEquals(0, saved().size());
    }

    @Test
    public void tappingARowOrItsCallButtonMovesItToTopAndOpensChat() {
        installViewer(RuntimeEnvironment.getApplication(), "whatsapp");
        save("+111", "+222");
        MainActivity main = start();
        // Row 1 (+111) is tapped, opens its chat and moves to the top; row 1 is then +222, whose
        // call button does the same.
        row(main, 1).performClick();
        assertEquals("whatsapp://send?phone=+111", chatOpened(main));
        assertEquals(Arrays.asList("+111", "+222"), listed(main));
        row(main, 1).findViewById(R.id.btn_call).performClick();
        assertEquals("whatsapp://send?phone=+222", chatOpened(main));
        assertEquals(Arrays.asList("+222", "+111"), listed(main));
        // A fresh activity reads the database again, so the new order must have been stored, not
        // just shown.
        assertEquals(Arrays.asList("+222", "+111"), listed(start()));
    }

    @Test
    public void deleteButtonRemovesNumber() {
        save("+111");
        MainActivity main = start();
        row(main, 0).findViewById(R.id.btn_delete).performClick();
        assertEquals(0, listed(main).size());
        assertEquals(0, saved().size());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_empty).getVisibility());
    }

    /**
     * Before idling only the Facebook view sits in the banner; once its posted error runs, an
     * AdMob AdView must be added as the second child.
     */
    @Test
    public void facebookBannerFallsBackToAdMob() {
        MainActivity main = start();
        RelativeLayout banner = (RelativeLayout) main.findViewById(R.id.adView);
        assertEquals(com.facebook.ads.AdView.class, banner.getChildAt(0).getClass());
        idle();
        assertEquals(2, banner.getChildCount());
        assertEquals(com.google.android.gms.ads.AdView.class, banner.getChildAt(1).getClass());
    }
}
