/*
 * Exercises the encyclopedia screens under Robolectric: a tabbed ViewPager of continents, each
 * page a RecyclerView of countries with local time and capital, leading to a country page with
 * population, capital and anthem buttons. The helpers drive real input: clickTab draws frames
 * until the pager's scroll lands, tap sends a touch down/up pair, and shownList finds the page
 * whose left edge equals the pager's scroll. The selected continent, scroll position and country
 * are kept in preferences through AppUtils, which open() writes and later tests read back.
 * SoundPlayer is a shared singleton that tearDown stops and detaches.
 */
package com.wi.countriesoftheworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import app.astro.AppUtils;
import app.astro.SoundPlayer;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

@RunWith(RobolectricTestRunner.class)
public class EncyclopediaActivityTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Every media source reports a 500 ms duration, so a started anthem ends within one
        // settle() of a second.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(500, 0));
    }

    @After
    public void tearDown() {
        // SoundPlayer is shared across tests, so stopping it and clearing its fragment keeps one
        // test's anthem out of the next.
        SoundPlayer.getInstance(context).stop();
        SoundPlayer.getInstance(context).setFragment(null);
    }

    /**
     * Advances the paused main looper by one second, running posted work and delayed callbacks
     * that fall due.
     */
    private static void settle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static TextView tab(Activity activity, int index) {
        // The tab layout's first child is the strip holding one view per tab, so index is the tab
        // position.
        ViewGroup strip = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.sliding_tabs)).getChildAt(0);
        return (TextView) strip.getChildAt(index);
    }

    private static void clickTab(Activity activity, int index) {
        tab(activity, index).performClick();
        View root = activity.getWindow().getDecorView();
        // Three draws, each after a settle, let the pager's animated scroll reach the chosen page.
        for (int frame = 0; frame < 3; frame++) {
            // each frame drawn moves the pager's scroll on
            settle();
            root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
        }
        settle();
    }

    private EncyclopediaActivity open(int continent) {
        // The continent is stored before the activity is built so it opens on that tab; 5 lists
        // France first and 0 lists Japan first.
        AppUtils.setIntPref(context, R.string.key_selected_continent, continent);
        EncyclopediaActivity activity = Robolectric.buildActivity(EncyclopediaActivity.class).setup().get();
        settle();
        return activity;
    }

    private static RecyclerView shownList(Activity activity) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            // The pager keeps neighbouring pages as children, and only the one whose left edge
            // equals the scroll offset is on screen.
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i).findViewById(R.id.item_list);
            }
        }
        // Reached only when the scroll stopped between pages.
        throw new AssertionError("no page shown");
    }

    private static String row(RecyclerView list, int index) {
        // findViewByPosition returns null for rows not laid out, so index must be a visible row.
        View item = list.getLayoutManager().findViewByPosition(index);
        return text(item, R.id.tvCountryName) + " " + text(item, R.id.tvCountryDetail);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    private static void tap(RecyclerView list, int index) {
        View item = list.getLayoutManager().findViewByPosition(index);
        // The item's centre in the list's coordinates, since getX and getY are relative to the
        // parent.
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down/up pair 20 ms apart goes through the list's real touch handling as a tap, unlike
        // calling performClick.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        settle();
    }

    private static int shownIcon(Button button) {
        // Index 2 of getCompoundDrawables is the right-hand drawable; the shadow reports which
        // resource it came from.
        return shadowOf(button.getCompoundDrawables()[2]).getCreatedFromResId();
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // Builds the activity from the intent the source started last, so that intent's extras
        // reach it.
        return Robolectric.buildActivity(type, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void opensOnLastContinentAndAnotherTabShowsAnother() {
        EncyclopediaActivity activity = open(5);
        RecyclerView list = shownList(activity);
        assertEquals(12, list.getAdapter().getItemCount());
        // A row reads "name [hh:mm] capital", so only the shape of the local time is checked.
        assertTrue(row(list, 0).matches("France \\[\\d\\d:\\d\\d] Paris"));
        // getChildAt(0) is position 0 here, because the list hasn't been scrolled.
        assertNotNull(((ImageView) list.getChildAt(0).findViewById(R.id.imageView)).getDrawable());

        // Clicking a tab both moves the pager and marks that tab selected.
        clickTab(activity, 3);
        assertEquals("South America", tab(activity, 3).getText().toString());
        assertTrue(tab(activity, 3).isSelected());
        assertTrue(row(shownList(activity), 0).matches("Brazil \\[\\d\\d:\\d\\d] Brasília"));
    }

    @Test
    public void localTimesRefreshOnTimeTick() {
        RecyclerView list = shownList(open(5));
        ((TextView) list.getChildAt(0).findViewById(R.id.tvCountryDetail)).setText("stale");
        context.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        // settle lets the time-tick receiver run and rebind the visible rows.
        settle();
        assertTrue(row(list, 0).matches("France \\[\\d\\d:\\d\\d] Paris"));
    }

    @Test
    public void tapOnCountryOpensItsPage() {
        EncyclopediaActivity activity = open(5);
        // Row 1 of continent 5 is Germany, and its country page replaces the list within the same
        // activity.
        tap(shownList(activity), 1);
        assertEquals("Germany", text(activity, R.id.countryNameTitle));
        assertEquals("Capital city: Berlin", text(activity, R.id.tvCapitalDescription));
        // trim drops whitespace around the number in that text view.
        assertEquals("Population: 84.4 million", text(activity, R.id.tvPopulationDescription).trim());
        assertEquals("Language: German", text(activity, R.id.tvLanguage));
        assertNotNull(((ImageView) activity.findViewById(R.id.flagImage)).getDrawable());
    }

    @Test
    public void populationAndCapitalButtonsOpenPagesOfTheCountry() {
        EncyclopediaActivity activity = open(0);
        tap(shownList(activity), 0);
        // Each button starts a new activity, which next() builds from that intent.
        activity.findViewById(R.id.country_button_population).performClick();
        PopulationActivity population = next(activity, PopulationActivity.class);
        assertEquals("Japan", text(population, R.id.tvPopulationCountry));
        assertEquals("124.5 million", text(population, R.id.tvPopulationAmount).trim());

        activity.findViewById(R.id.country_button_capital_city).performClick();
        ShowCapitalCityActivity capital = next(activity, ShowCapitalCityActivity.class);
        assertEquals("Tokyo", text(capital, R.id.tvCapitalName));
        // Positions are given in degrees and decimal minutes; longitude degrees are padded to
        // three places, so 139 fills them while 56 gets a leading space.
        assertEquals("N 35\u00b041.000' E139\u00b045.000'", text(capital, R.id.tvCapitalPosition));
    }

    @Test
    public void anthemButtonTogglesAndAnthemEndResetsIt() {
        EncyclopediaActivity activity = open(5);
        tap(shownList(activity), 0);
        Button anthem = activity.findViewById(R.id.country_button_national_anthem);
        // The first click starts the anthem and shows nospeaker; the second stops it and restores
        // speaker.
        anthem.performClick();
        assertEquals(R.drawable.nospeaker, shownIcon(anthem));
        assertTrue(SoundPlayer.getInstance(activity).isPlaying());
        anthem.performClick();
        assertEquals(R.drawable.speaker, shownIcon(anthem));
        assertFalse(SoundPlayer.getInstance(activity).isPlaying());

        // The third click plays again, and with the 500 ms duration one settle lets it end, which
        // must reset the icon and stop the player.
        anthem.performClick();
        settle();
        assertEquals(R.drawable.speaker, shownIcon(anthem));
        assertFalse(SoundPlayer.getInstance(activity).isPlaying());
    }

    @Test
    public void shownTabScrollPositionAndSelectedCountryAreRemembered() {
        EncyclopediaActivity activity = open(5);
        // Clicking tab 0 stores it as the selected continent at once.
        clickTab(activity, 0);
        assertEquals(0, AppUtils.getIntPref(context, R.string.key_selected_continent, -1));
        RecyclerView asia = shownList(activity);
        // Scrolling three row heights brings row 3 to the top, and the smooth scroll needs settle
        // to finish.
        asia.smoothScrollBy(0, asia.getChildAt(0).getHeight() * 3);
        settle();
        // The first visible position is stored per continent, here at index 0.
        assertEquals(3, AppUtils.getIndexedIntPref(context, R.string.key_first_visible_position, -1, 0));
        // Asia's row 4 is stored by its country code.
        tap(asia, 4);
        assertEquals("vn", AppUtils.getStringPref(context, R.string.key_selected_country, R.string.Africa));

        // A fresh activity, built without open(), must restore the continent, scroll position and
        // rows from those preferences.
        EncyclopediaActivity again = Robolectric.buildActivity(EncyclopediaActivity.class).setup().get();
        settle();
        assertEquals(0, ((ViewPager) again.findViewById(R.id.viewpager)).getCurrentItem());
        RecyclerView list = shownList(again);
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
        assertTrue(row(list, 3).startsWith("Thailand"));
    }

    @Test
    public void capitalPageShowsTheCapitalsPositionWithItsHemispheres() {
        // The capital page reads the country code from preferences, with no intent extras.
        AppUtils.setStringPref(context, R.string.key_selected_country, "uy");
        ShowCapitalCityActivity capital = Robolectric.buildActivity(ShowCapitalCityActivity.class).setup().get();
        assertEquals("Montevideo", text(capital, R.id.tvCapitalName));
        // Southern and western positions use S and W, and 56 is padded to three places.
        assertEquals("S 34\u00b053.000' W 56\u00b010.000'", text(capital, R.id.tvCapitalPosition));
    }
}
