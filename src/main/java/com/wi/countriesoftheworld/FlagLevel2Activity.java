/*
 * Wires flag level 2 into QuizSessionActivity. The constructor supplies the layout, ad view, title
 * kind, level 2 and nine choices, and each QuizListener callback is forwarded to the matching
 * session method.
 */
package com.wi.countriesoftheworld;

import android.app.Fragment;

import app.quiz.fragments.FlagQuizFragment;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Flag quiz level 2: a country's name and a grid of nine flags to choose from.
 */
public class FlagLevel2Activity extends QuizSessionActivity implements FlagQuizFragment.QuizListener {

	public FlagLevel2Activity() {
		super(R.layout.activity_flag_level2, R.id.ad_view_flag2, R.string.trl_flag, 2, 9);
	}

	@Override
	protected Fragment newQuestionFragment(int questionIndex) {
		return FlagQuizFragment.newInstance(questionIndex);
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
	public void onNextQuestion() {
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
