/*
 * Wires flag level 1 into QuizSessionActivity. The constructor supplies the layout, ad view, title
 * kind, level 1 and four choices, and each FlagLevel1Listener callback is forwarded to the
 * matching session method.
 */
package com.wi.countriesoftheworld;

import android.app.Fragment;

import app.quiz.fragments.FlagLevel1Fragment;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Flag quiz level 1: a country's flag and four country names to choose from.
 */
public class FlagLevel1Activity extends QuizSessionActivity implements FlagLevel1Fragment.FlagLevel1Listener {

	public FlagLevel1Activity() {
		super(R.layout.activity_flag_level1, R.id.ad_view_flag1, R.string.trl_flag, 1, 4);
	}

	@Override
	protected Fragment newQuestionFragment(int questionIndex) {
		return FlagLevel1Fragment.newInstance(questionIndex);
	}

	@Override
	public void onCorrectAnswer() {
		countCorrect();
	}

	@Override
	public void onWrongAnswer() {
		countWrong();
	}

	@Override
	public void onFeedbackDone() {
		showNextQuestion();
	}

	@Override
	public void onTimeUp() {
		// Unlike a right or wrong answer, a timeout moves on at once, because countTimeUp calls
		// showNextQuestion itself.
		countTimeUp();
	}

	public TreeMap<Integer, ArrayList<Integer>> getQuestions() {
		return questions();
	}

}
