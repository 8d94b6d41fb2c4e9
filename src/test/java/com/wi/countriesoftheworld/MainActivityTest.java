/*
 * Checks the launcher screen: its visible texts and a screenshot, a game button that leads through
 * CountdownActivity to the game, a countdown left early that starts nothing, and the other buttons
 * opening their screens. The countdown tests sleep for real time first and then idle the main
 * looper, so that the work the countdown posted is delivered.
 */
package com.wi.countriesoftheworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/** The start: prints the launcher's texts and writes its screenshot to target/launcher.png. */
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	@Config(qualifiers = "w360dp-h640dp")
	public void start() throws Exception {
		// NATIVE graphics and the fixed 360×640 dp qualifiers make the draw below produce real
		// pixels at a known size.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Idling lets posted layout work finish, so texts and sizes are final.
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		List<String> texts = new ArrayList<>();
		collectTexts(root, texts);
		for (String text : texts) {
			System.out.println(text);
		}
		// containsAll only checks that each label is present, in any order among other texts.
		assertTrue(texts.containsAll(Arrays.asList("Countries of the World", "Capital city, level 1",
				"Capital city, level 2", "Flag, level 1", "Flag, level 2", "National anthem, level 1",
				"National anthem, level 2", "Encyclopedia", "Results", "Settings")));
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		// The target directory must already exist, or FileOutputStream throws.
		try (FileOutputStream out = new FileOutputStream("target/launcher.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("screenshot: target/launcher.png");
	}

	private static void collectTexts(View view, List<String> texts) {
		// Invisible and gone views are skipped together with their children, so only shown labels
		// are collected.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}

	@Test
	public void gameButtonOpensTheCountdownWhichOpensTheGame() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.flag_level_2).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(CountdownActivity.class.getName(), intent.getComponent().getClassName());

		// Building from the captured intent passes its extras, which give the title and the game
		// to open.
		CountdownActivity countdown = Robolectric.buildActivity(CountdownActivity.class, intent).setup().get();
		assertEquals("Game Flag level 2", ((TextView) countdown.findViewById(R.id.tvTitle)).getText().toString());
		// 3500 ms of real sleep lets the countdown reach 0, and idling then runs its posted
		// updates.
		Thread.sleep(3500);
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("0", ((TextView) countdown.findViewById(R.id.tvCountdown)).getText().toString());
		assertEquals(FlagLevel2Activity.class.getName(),
				shadowOf(countdown).getNextStartedActivity().getComponent().getClassName());
		// After starting the game the countdown finishes itself.
		assertTrue(countdown.isFinishing());
	}

	@Test
	public void aCountdownLeftWithoutBackStartsNoGame() throws Exception {
		ActivityController<CountdownActivity> controller = Robolectric.buildActivity(CountdownActivity.class).setup();
		// Leaving through pause, stop and destroy before the countdown ends must cancel it.
		controller.pause().stop().destroy();
		// 4500 ms is longer than the countdown, so an uncancelled start would have been posted by
		// now.
		Thread.sleep(4500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void otherButtonsOpenTheirScreens() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The arrays run in parallel: each id's click must start the class at the same index.
		int[] ids = {R.id.encyclopedia, R.id.results, R.id.settings};
		Class<?>[] screens = {EncyclopediaActivity.class, UitslagenActivity.class, SettingsActivity.class};
		for (int i = 0; i < ids.length; i++) {
			main.findViewById(ids[i]).performClick();
			// getNextStartedActivity removes the intent it returns, so each pass of the loop sees
			// only its own click's intent.
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}
}
