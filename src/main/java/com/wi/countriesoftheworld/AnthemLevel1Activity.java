/*
 * Wires anthem level 1 into QuizSessionActivity. The constructor supplies the layout, ad view,
 * title kind, level 1 and four choices, and each AnthemLevel1Listener callback is forwarded to the
 * matching session method.
 */
package com.wi.countriesoftheworld;

import android.app.Fragment;

import app.quiz.fragments.AnthemLevel1Fragment;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Anthem quiz level 1: a country's anthem plays, with four country names to choose from.
 */
public class AnthemLevel1Activity extends QuizSessionActivity implements AnthemLevel1Fragment.AnthemLevel1Listener {

	public AnthemLevel1Activity() {
		super(R.layout.activity_anthem_level1, R.id.ad_view_anthem1, R.string.national_anthem, 1, 4);
	}

	@Override
	protected Fragment newQuestionFragment(int questionIndex) {
		return AnthemLevel1Fragment.newInstance(questionIndex);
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
		// Unlike a right or wrong answer, a timeout moves on at once, because countTimeUp calls
		// showNextQuestion itself.
		countTimeUp();
	}

	public TreeMap<Integer, ArrayList<Integer>> getQuestions() {
		return questions();
	}

}
