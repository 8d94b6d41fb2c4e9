package com.wi.countriesoftheworld;

import android.app.Fragment;

import app.quiz.fragments.FlagQuizFragment;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Flag quiz level 2: a country's name and a grid of nine flags to choose from.
 */
public class FlagLevel2Activity extends QuizSessionActivity implements FlagQuizFragment.QuizListener {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_flag_level2;
	}

	@Override
	protected int getAdViewId() {
		return R.id.ad_view_flag2;
	}

	@Override
	protected int getKindId() {
		return R.string.trl_flag;
	}

	@Override
	protected int getLevel() {
		return 2;
	}

	@Override
	protected int getChoiceCount() {
		return 9;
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
		countTimeUp();
	}

	public TreeMap<Integer, ArrayList<Integer>> getQuestions() {
		return questions();
	}

}
