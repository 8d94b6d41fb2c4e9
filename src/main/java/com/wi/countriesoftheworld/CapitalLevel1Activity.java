/*
 * Runs one capital-city quiz session. startSession picks distinct regions from RegionFilter and
 * gives each one four shuffled answer indices, stored in the questions map. showNextQuestion then
 * shows one CapitalLevel1Fragment per question, and the fragment's listener callbacks update the
 * counters and move the quiz on. After the last question the counts are written to ResultsDatabase
 * and UitslagenActivity replaces this screen, while leaving early through the exit dialog skips
 * the save.
 */
package com.wi.countriesoftheworld;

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
import app.quiz.fragments.CapitalLevel1Fragment;
import app.astro.AppConstants;
import app.astro.AppUtils;
import app.astro.RegionFilter;
import app.astro.SoundPlayer;

import com.google.android.gms.ads.doubleclick.PublisherAdView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;
import java.util.TreeMap;

public class CapitalLevel1Activity extends AppCompatActivity implements CapitalLevel1Fragment.CapitalLevel1Listener {

	/**
	 * Maps each question's correct region index to its four answer indices. TreeMap keys are
	 * unique, which startSession relies on for distinct questions, and they iterate in ascending
	 * index order, not in the order they were drawn.
	 */
	private TreeMap<Integer, ArrayList<Integer>> questions;
	/**
	 * Questions shown so far; the fragment gets the value before it is incremented, so it runs
	 * from 0 to questionsPerSession - 1.
	 */
	private int questionIndex;

	// Counters for the results screen
	private int correctCount;
	private int wrongCount;
	private int skippedCount;

	private PublisherAdView adView;

	/**
	 * Returns four distinct region indices, one of them correctIndex, in random order. Draws
	 * repeat until three other indices pass every check, so the loop only ends if the region set
	 * holds at least three eligible regions besides the correct one.
	 */
	private ArrayList<Integer> buildChoices(int correctIndex, String correctCode, int regionCount) {
		RegionFilter regionFilter = RegionFilter.getInstance(this);

		ArrayList<Integer> choices = new ArrayList<>();
		choices.add(correctIndex);

		Random random = new Random(System.nanoTime());
		while (choices.size() < 4) {
			int randomIndex = random.nextInt(regionCount);
			String randomCode = regionFilter.getRegionCode(randomIndex);
			// An index counts as eligible only when its capital is shorter than
			// AppConstants.MAX_CAPITAL_LENGTH characters.
			boolean hasCapital = AppUtils.getCountryCapital(this, randomCode).length() < AppConstants.MAX_CAPITAL_LENGTH;
			// Codes are compared ignoring case, so another index whose code matches the answer's
			// is still rejected.
			boolean isDifferentFromCorrect = !correctCode.equalsIgnoreCase(randomCode);
			boolean isUnique = !choices.contains(randomIndex);
			if (hasCapital && isDifferentFromCorrect && isUnique) {
				choices.add(randomIndex);
			}
		}
		// correctIndex was added first; shuffling moves it to a random one of the four positions.
		Collections.shuffle(choices, new Random(System.nanoTime()));

		return choices;
	}

	/**
	 * OK opens the results without calling saveResults, so an abandoned session is not stored;
	 * Cancel only closes the dialog.
	 */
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

	/**
	 * Resets the counters and refills questions. Integer.valueOf throws NumberFormatException if
	 * the stored setting is not a whole number, and nextInt throws if the filter holds no regions.
	 */
	private void startSession() {
		correctCount = 0;
		wrongCount = 0;
		skippedCount = 0;

		String defaultValue = "10";
		String key = getResources().getString(R.string.key_questions_per_session);
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		int questionsPerSession = Integer.valueOf(sharedPreferences.getString(key, defaultValue));

		RegionFilter regionFilter = RegionFilter.getInstance(this);
		regionFilter.loadRegions();
		int regionCount = regionFilter.size();

		questions.clear();

		Random random = new Random(System.nanoTime());
		// Draws of an index already used, or of a region with too long a capital, are retried.
		// With the default "10" the loop stops after 10 accepted indices, which needs at least 10
		// eligible regions.
		while (questions.size() < questionsPerSession) {
			int correctIndex = random.nextInt(regionCount);
			boolean alreadyQuestion = questions.containsKey(correctIndex);
			boolean hasCapital = AppUtils.getCountryCapital(this, regionFilter.getRegionCode(correctIndex)).length() < AppConstants.MAX_CAPITAL_LENGTH;
			if (!alreadyQuestion && hasCapital) {
				String correctCode = regionFilter.getRegionCode(correctIndex);
				ArrayList<Integer> choices = buildChoices(correctIndex, correctCode, regionCount);
				questions.put(correctIndex, choices);
			}
		}
	}

	/**
	 * finish removes the quiz, so Back on the results screen does not return to it.
	 */
	private void openResults() {
		Intent intent = new Intent(this, UitslagenActivity.class);
		startActivity(intent);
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
	 * Shows the next question, or saves and opens the results once questionIndex reaches the
	 * session size. For a session of 10, the first call passes 0 and sets the subtitle to 1/10,
	 * and the eleventh call ends the session. Without an action bar it does neither.
	 */
	private void showNextQuestion() {
		ActionBar actionBar = getSupportActionBar();
		if (actionBar == null) {
			return;
		}

		String defaultValue = "10";
		String key = getResources().getString(R.string.key_questions_per_session);
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		int questionsPerSession = Integer.valueOf(sharedPreferences.getString(key, defaultValue));

		if (questionIndex < questionsPerSession) {
			CapitalLevel1Fragment newQuiz = CapitalLevel1Fragment.newInstance(questionIndex);
			// commitAllowingStateLoss lets the swap run even after the state was saved, though the
			// change is then not restored.
			getFragmentManager().beginTransaction()
					.setCustomAnimations(R.animator.enter, R.animator.exit)
					.replace(R.id.layoutRootOefenen, newQuiz)
					.commitAllowingStateLoss();
			questionIndex++;
			actionBar.setSubtitle(getResources().getString(R.string.trl_question) + " " + questionIndex + "/" + questionsPerSession);
		} else {
			saveResults();
			openResults();
		}
	}

	/**
	 * Only counts and plays a sound; moving on is left to onFeedbackDone.
	 */
	@Override
	public void onCorrectAnswer() {
		correctCount++;
		AppUtils.playSoundIfEnabled(this, R.raw.ok);
	}

	@Override
	public void onWrongAnswer() {
		wrongCount++;
		AppUtils.playSoundIfEnabled(this, R.raw.wrong);
	}

	@Override
	public void onFeedbackDone() {
		showNextQuestion();
	}

	@Override
	public void onTimeUp() {
		skippedCount++;
		showNextQuestion();
	}

	@Override
	public void onBackPressed() {
		SoundPlayer.getInstance(this).stop();
		showExitDialog();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capital_level1);

		// The map must exist before startSession fills it, and startSession must run before the
		// first showNextQuestion.
		questions = new TreeMap<>();
		questionIndex = 0;

		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			String title = getResources().getString(R.string.trl_game) + " " + getResources().getString(R.string.trl_capitalCity) + " " + getResources().getString(R.string.trl_level) + " 1";
			actionBar.setTitle(title);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}

		adView = findViewById(R.id.ad_view_quiz1);
		AppUtils.loadAdInto(this, adView);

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
			boolean showAd = AppUtils.shouldShowAd(this);
			if (showAd) {
				adView.setVisibility(View.VISIBLE);
				adView.resume();
			} else {
				adView.setVisibility(View.GONE);
			}
		}
	}

	public TreeMap<Integer, ArrayList<Integer>> getQuestions() {
		return questions;
	}

}
