/*
 * Wires anthem level 2 into QuizSessionActivity. The constructor supplies the layout, ad view,
 * title kind, level 2 and six choices, and each AnthemLevel2Listener callback is forwarded to the
 * matching session method.
 */
package com.wi.countriesoftheworld;

import android.app.Fragment;

import app.quiz.fragments.AnthemLevel2Fragment;

import java.util.ArrayList;
import java.util.TreeMap;

/**
 * Anthem quiz level 2: a country's anthem plays, with six flags to choose from.
 */
public class AnthemLevel2Activity extends QuizSessionActivity implements AnthemLevel2Fragment.AnthemLevel2Listener {

	public AnthemLevel2Activity() {
		super(R.layout.activity_anthem_level2, R.id.ad_view_anthem2, R.string.national_anthem, 2, 6);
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
		// Unlike a right or wrong answer, a timeout moves on at once, because countTimeUp calls
		// showNextQuestion itself.
		countTimeUp();
	}

	public TreeMap<Integer, ArrayList<Integer>> getQuestions() {
		return questions();
	}

}
