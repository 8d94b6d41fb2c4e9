package com.wi.countriesoftheworld;

import android.app.Fragment;

import app.quiz.fragments.AnthemLevel2Fragment;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Anthem quiz level 2: a country's anthem plays, with six flags to choose from.
 */
public class AnthemLevel2Activity extends QuizSessionActivity implements AnthemLevel2Fragment.AnthemLevel2Listener {

	@Override
	protected int getLayoutId() {
		return R.layout.activity_anthem_level2;
	}

	@Override
	protected int getAdViewId() {
		return R.id.ad_view_anthem2;
	}

	@Override
	protected int getKindId() {
		return R.string.national_anthem;
	}

	@Override
	protected int getLevel() {
		return 2;
	}

	@Override
	protected int getChoiceCount() {
		return 6;
	}

	@Override
	protected Fragment newQuestionFragment(int questionIndex) {
		return AnthemLevel2Fragment.newInstance(questionIndex);
	}

	@Override
	public void onAnswerCorrect() {
		countCorrect();
	}

	@Override
	public void onAnswerWrong() {
		countWrong();
	}

	@Override
	public void onNextQuestion() {
		showNextQuestion();
	}

	@Override
	public void onTimeout() {
		countTimeUp();
	}

	public TreeMap<Integer, ArrayList<Integer>> r() {
		return questions();
	}

}
