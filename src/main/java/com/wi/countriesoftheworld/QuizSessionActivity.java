/*
 * Runs one quiz session for its subclasses. onCreate sets the title and the ad, startSession
 * resets the counters and fills the questions map, and showNextQuestion puts the fragment for
 * questionIndex on screen. A subclass's answer callbacks call countCorrect or countWrong and, once
 * its fragment is done, showNextQuestion; a timeout goes through countTimeUp, which moves on by
 * itself. When questionIndex reaches the questions-per-session setting, the next call saves the
 * three counters and opens the results.
 */
package com.wi.countriesoftheworld;

import android.app.Fragment;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.db.ResultsDatabase;
import app.astro.AppConstants;
import app.astro.AppUtils;
import app.astro.RegionFilter;
import app.astro.SoundPlayer;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.TreeMap;

/**
 * The session of the flag and anthem quizzes, run as CapitalLevel1Activity runs its own: the
 * questions keyed by the correct region index, the counters, the exit dialog and the saved result.
 * A subclass names its layout, ad view, title, number of choices and question fragment.
 */
public abstract class QuizSessionActivity extends AppCompatActivity {

	/**
	 * The key is the correct answer's index in RegionFilter and the value is the shuffled choice
	 * list, which includes that key. As a TreeMap it iterates in ascending key order, not in the
	 * order the questions were drawn.
	 */
	private TreeMap<Integer, ArrayList<Integer>> questions;
	/**
	 * Number of fragments shown so far, which is also the zero-based index of the next one.
	 */
	private int questionIndex;

	private int correctCount;
	private int wrongCount;
	private int skippedCount;

	/**
	 * Stays null when the layout has no view with adViewId; the lifecycle methods check for that.
	 */
	private PublisherAdView adView;

	private final int layoutId;
	private final int adViewId;
	/** The string naming the kind of game in the title, e.g. R.string.trl_flag. */
	private final int kindId;
	private final int level;
	/** Number of choices per question: the correct one plus distinct others. */
	private final int choiceCount;

	/**
	 * Subclasses call this from their own no-argument constructors, because Android creates
	 * activities through that constructor.
	 */
	protected QuizSessionActivity(int layoutId, int adViewId, int kindId, int level, int choiceCount) {
		this.layoutId = layoutId;
		this.adViewId = adViewId;
		this.kindId = kindId;
		this.level = level;
		this.choiceCount = choiceCount;
	}

	protected abstract Fragment newQuestionFragment(int questionIndex);

	/**
	 * Builds choiceCount distinct region indices for one question: the correct one plus
	 * eligible others, in random order.
	 */
	private ArrayList<Integer> buildChoices(int correctIndex, String correctCode, int regionCount) {
		RegionFilter regionFilter = RegionFilter.getInstance(this);

		ArrayList<Integer> choices = new ArrayList<>();
		choices.add(correctIndex);

		Random random = new Random(System.nanoTime());
		// Ends only once the filter holds enough other eligible regions.
		while (choices.size() < choiceCount) {
			int randomIndex = random.nextInt(regionCount);
			String randomCode = regionFilter.getRegionCode(randomIndex);
			// Uses the same capital-length rule as startSession, so every choice, right or wrong,
			// passes it.
			boolean eligible = AppUtils.getCountryCapital(this, randomCode).length() < AppConstants.MAX_CAPITAL_LENGTH;
			boolean isDifferentFromCorrect = !correctCode.equalsIgnoreCase(randomCode);
			// Example with choiceCount 4 and correctIndex 7: the list starts as [7] and grows by
			// accepted draws, for example to [7, 2, 15, 30].
			boolean isUnique = !choices.contains(randomIndex);
			if (eligible && isDifferentFromCorrect && isUnique) {
				choices.add(randomIndex);
			}
		}
		// Shuffling keeps the correct index from always coming first, for example giving [15, 7,
		// 30, 2].
		Collections.shuffle(choices, new Random(System.nanoTime()));

		return choices;
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.app_name);
		builder.setIcon(R.mipmap.ic_launcher);
		builder.setMessage(R.string.alert_dialog_end_test);
		builder.setPositiveButton(R.string.alert_dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				openResults();
			}
		});
		builder.setNegativeButton(R.string.alert_dialog_cancel, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// user wants to stay
			}
		});
		AlertDialog alert = builder.create();
		alert.show();
	}

	private int getQuestionsPerSession() {
		String key = getResources().getString(R.string.key_questions_per_session);
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		// The setting is stored as a string. 10 is used when it is unset, and a non-numeric value
		// makes Integer.valueOf throw NumberFormatException.
		return Integer.valueOf(sharedPreferences.getString(key, "10"));
	}

	/**
	 * Resets the counters and draws a new set of questions into the map.
	 */
	private void startSession() {
		correctCount = 0;
		wrongCount = 0;
		skippedCount = 0;

		int questionsPerSession = getQuestionsPerSession();

		RegionFilter regionFilter = RegionFilter.getInstance(this);
		// Loaded before size() so that the count and the codes read below come from the same load.
		regionFilter.loadRegions();
		int regionCount = regionFilter.size();

		questions.clear();

		Random random = new Random(System.nanoTime());
		// Ends only once there are at least questionsPerSession distinct eligible regions.
		while (questions.size() < questionsPerSession) {
			// Draws from 0 to regionCount - 1; a regionCount of 0 makes nextInt throw
			// IllegalArgumentException.
			int correctIndex = random.nextInt(regionCount);
			// Rejecting an index that is already a key keeps every correct answer distinct, so the
			// map ends with exactly questionsPerSession keys.
			boolean alreadyQuestion = questions.containsKey(correctIndex);
			boolean eligible = AppUtils.getCountryCapital(this, regionFilter.getRegionCode(correctIndex)).length() < AppConstants.MAX_CAPITAL_LENGTH;
			if (!alreadyQuestion && eligible) {
				String correctCode = regionFilter.getRegionCode(correctIndex);
				questions.put(correctIndex, buildChoices(correctIndex, correctCode, regionCount));
			}
		}
	}

	private void openResults() {
		Intent intent = new Intent(this, UitslagenActivity.class);
		startActivity(intent);
		// finish removes the quiz from the back stack, so Back from the results does not return to
		// it.
		finish();
	}

	private void saveResults() {
		ResultsDatabase resultsDatabase = ResultsDatabase.getInstance(this);
		ContentValues values = new ContentValues();
		values.put(ResultsDatabase.COLUMN_TIME_STAMP, System.currentTimeMillis());
		values.put(ResultsDatabase.COLUMN_GOOD_ANSWER, correctCount);
		values.put(ResultsDatabase.COLUMN_WRONG_ANSWER, wrongCount);
		values.put(ResultsDatabase.COLUMN_NO_ANSWER, skippedCount);
		resultsDatabase.insertResult(values);
		resultsDatabase.close();
	}

	/**
	 * Shows question questionIndex, or saves and opens the results once all have been shown.
	 */
	protected void showNextQuestion() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar == null) {
			return;
		}

		int questionsPerSession = getQuestionsPerSession();
		// With 10 questions per session, the calls made with questionIndex 0 to 9 each show a
		// question, and the eleventh call saves and opens the results.
		if (questionIndex < questionsPerSession) {
			getFragmentManager().beginTransaction()
					.setCustomAnimations(R.animator.enter, R.animator.exit)
					.replace(R.id.layoutRootOefenen, newQuestionFragment(questionIndex))
					.commitAllowingStateLoss();
			questionIndex++;
			// questionIndex is incremented before this line, so the subtitle counts from one: the
			// first question reads 1/10.
			actionBar.setSubtitle(getResources().getString(R.string.trl_question) + " " + questionIndex + "/" + questionsPerSession);
		} else {
			// Leaving through the exit dialog opens the results without saving.
			saveResults();
			openResults();
		}
	}

	protected void countCorrect() {
		// This only counts the answer; the screen moves on when the subclass calls
		// showNextQuestion.
		correctCount++;
		AppUtils.playSoundIfEnabled(this, R.raw.ok);
	}

	protected void countWrong() {
		wrongCount++;
		AppUtils.playSoundIfEnabled(this, R.raw.wrong);
	}

	/**
	 * A timeout counts as a skip and moves straight on.
	 */
	protected void countTimeUp() {
		skippedCount++;
		showNextQuestion();
	}

	@Override
	public void onBackPressed() {
		// Stops any sound that is playing first. super is not called, so Back always asks before
		// leaving.
		SoundPlayer.getInstance(this).stop();
		showExitDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(layoutId);

		questions = new TreeMap<>();
		questionIndex = 0;

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			// The title is the game word, the kind, the level word and the level number, joined by
			// single spaces.
			String title = getResources().getString(R.string.trl_game) + " " + getResources().getString(kindId) + " " + getResources().getString(R.string.trl_level) + " " + level;
			actionBar.setTitle(title);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		adView = findViewById(adViewId);
		AppUtils.loadAdInto(this, adView);

		// startSession must fill the map before showNextQuestion builds the first fragment.
		startSession();
		showNextQuestion();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.test_menu, menu);
		return true;
	}

	@Override
	public void onDestroy() {
		if (adView != null) {
			adView.destroy();
		}
		super.onDestroy();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			showExitDialog();
			return true;
		// The menu's halt item and the Home button both ask for confirmation before leaving.
		case R.id.halt:
			showExitDialog();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onPause() {
		if (adView != null) {
			adView.pause();
		}
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		if (adView != null) {
			// shouldShowAd is checked on every resume; when it says no, the ad is hidden with
			// View.GONE so it takes no space.
			if (AppUtils.shouldShowAd(this)) {
				adView.setVisibility(View.VISIBLE);
				adView.resume();
			} else {
				adView.setVisibility(View.GONE);
			}
		}
	}

	protected TreeMap<Integer, ArrayList<Integer>> questions() {
		// Protected so that the subclasses can expose the map through their own public
		// getQuestions.
		return questions;
	}

}
