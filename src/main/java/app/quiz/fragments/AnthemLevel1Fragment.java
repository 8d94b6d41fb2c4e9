package app.quiz.fragments;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import app.astro.RegionFilter;
import app.astro.SoundPlayer;

import com.wi.countriesoftheworld.AnthemLevel1Activity;
import com.wi.countriesoftheworld.R;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment for anthem level 1 quiz
 */
public class AnthemLevel1Fragment extends Fragment implements View.OnClickListener {
    // The fragment initialization parameter
    private static final String CURRENT_QUESTION = "ARG_CURRENT_QUESTION";
    private ArrayList<Button> answerButtons;
    private ProgressBar progressBar;
    private int questionNumber;
    private int correctAnswer;
    /**
     * Stays -1 until startQuestion finds correctAnswer among the options. onClick uses it as an
     * index into answerButtons, so correctAnswer has to appear in its own option list.
     */
    private int correctIndex;
    private AnthemLevel1Listener listener;
    private Timer countdownTimer;
    private Timer nextQuestionTimer;
    /**
     * Set by the first answer or by the timeout; onClick ignores taps after that.
     */
    private boolean answered;
    /**
     * Handler that displays the countdown
     * When the time is up, the activity is informed
     */
    private final Handler timeoutHandler = new Handler() {
        // Runs once per tick of the countdown timer. The first tick comes at once, so a maximum of
        // 10 reaches 0 on the tenth tick, at 9 s. The eleventh tick, at 10 s, fires the timeout.
        @Override
        public void handleMessage(Message msg) {
            int progress = progressBar.getProgress();
            if (progress > 0) {
                progress--;
                progressBar.setProgress(progress);
            } else if (listener != null) {

                // Cancelling first stops further ticks, so onTimeout is called only once.
                cancelTimers();
                SoundPlayer.getInstance(getActivity()).stop();

                answered = true;

                // Inform the activity
                listener.onTimeout();
            }
        }
    };
    /**
     * Another handler to trigger moving to next question when previous question was answered
     * Does nothing once the fragment is detached ('listener = null')
     */
    private final Handler nextHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Ignored after onDetach, so a tick that comes late never reaches a detached activity.
            if (listener != null) {

                cancelTimers();

                // Inform the activity
                listener.onNextQuestion();
            }
        }
    };

    /**
     * Find the key at the given position in the question map of the activity.
     *
     * @param locCurrentQuestion Current question
     * @return The key at that position, or 0 if there is none
     */
    private int findQuestionKey(int locCurrentQuestion) {
        int counter = 0;

        // Returns the key found at position locCurrentQuestion, counting from 0, in the iteration
        // order of getQuestions()'s key set. A position past the end gives 0.
        for (int key : ((AnthemLevel1Activity) getActivity()).getQuestions().keySet()) {
            if (counter == locCurrentQuestion) {
                return key;
            }
            counter++;
        }

        return 0;
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param currentQuestion Current question number
     * @return A new instance of fragment AnthemLevel1Fragment.
     */
    public static AnthemLevel1Fragment newInstance(int currentQuestion) {
        AnthemLevel1Fragment fragment = new AnthemLevel1Fragment();
        Bundle args = new Bundle();
        // The question number goes into the arguments so it is still there when the fragment is
        // re-created.
        args.putInt(CURRENT_QUESTION, currentQuestion);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Helper method to cancel all running timers
     */
    private void cancelTimers() {
        // Both timers are created only when needed, so either may still be null.
        if (countdownTimer != null)
            countdownTimer.cancel();
        if (nextQuestionTimer != null)
            nextQuestionTimer.cancel();
    }

    private void playFeedback(String key) {
        // Play the sound of the correct country
        Context context = getActivity();
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The anthem plays only in normal ringer mode. Silent and vibrate modes skip the sound.
        switch (am.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                SoundPlayer sp = SoundPlayer.getInstance(context);
                sp.setFragment(this);
                sp.play(key);
                break;
            case AudioManager.RINGER_MODE_SILENT:
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                break;
        }
    }

    /**
     * Method that starts the question in this fragment
     * This method is called in onViewCreated because getView() would otherwise return null
     */
    private void startQuestion() {

        // Clears any timers left from before, so only one countdown runs.
        cancelTimers();

        RegionFilter rf = RegionFilter.getInstance(getActivity());

        // Set correct answer
        correctIndex = -1;
        correctAnswer = findQuestionKey(questionNumber);

        ArrayList<Integer> answerList = ((AnthemLevel1Activity) getActivity()).getQuestions().get(correctAnswer);

        // Set answer buttons
        for (int i = 0; i < answerList.size(); i++) {

            int key = answerList.get(i);

            if (key == correctAnswer)
                correctIndex = i;

            Button b = answerButtons.get(i);
            b.setTag(i);
            b.setOnClickListener(this);
            b.setText(rf.getRegionName(key));
        }

        playFeedback(rf.getRegionCode(correctAnswer));

        // Setup progressCount
        String maxTime = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getResources().getString(R.string.key_time_per_question), "10");
        Integer maxTimeInt = Integer.valueOf(maxTime);
        // The bar starts full, at the same value onCreateView used as its maximum.
        progressBar.setProgress(maxTimeInt);

        // Setup new timer
        countdownTimer = new Timer();
        CountdownTask task = new CountdownTask();
        countdownTimer.schedule(task, 0, 1000);
    }

    /**
     * Stops the sound that is playing
     */
    public void stopPlayback() {
        SoundPlayer.getInstance(getActivity()).stop();
    }

    /**
     * Attach to activity
     *
     * @param context allowed activity
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host activity without AnthemLevel1Listener fails here, at attach time.
        if (context instanceof AnthemLevel1Listener) {
            listener = (AnthemLevel1Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    /**
     * Listener callback for all answer-clicks
     * The click can be correct or wrong
     *
     * @param v View that was clicked
     */
    @Override
    public void onClick(View v) {

        // A question is answered once: a second tap, or a tap after the time ran out, is ignored.
        if (answered)
            return;
        answered = true;

        // Tag is the button index set in startQuestion.
        int position = (Integer) v.getTag();  // index of clicked button in button list
        Button b1 = answerButtons.get(position);
        Button correctButton = answerButtons.get(correctIndex); // correct button in button list

        if (position == correctIndex) {

            // Answer is correct
            b1.setBackgroundColor(Color.GREEN);

            // Inform the parent activity that the answer was good
            if (listener != null)
                listener.onAnswerCorrect();
        } else {

            // Answer is wrong
            b1.setBackgroundColor(Color.RED);
            correctButton.setBackgroundColor(Color.GREEN);

            // Inform the parent activity that the answer was wrong
            if (listener != null)
                listener.onAnswerWrong();
        }

        // Stop current timer
        countdownTimer.cancel();

        // Stop sounds if still playing
        SoundPlayer.getInstance(getActivity()).stop();

        // Set a new timer
        nextQuestionTimer = new Timer();
        NextQuestionTask task = new NextQuestionTask();
        // The green and red colours stay visible for 3000 ms before onNextQuestion is called.
        nextQuestionTimer.schedule(task, 3000);
    }

    /**
     * Method is called when fragment is created (before view)
     *
     * @param savedInstanceState Bundle of previous state
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            questionNumber = getArguments().getInt(CURRENT_QUESTION);
        }

        // Set the (parent) activity
        listener = (AnthemLevel1Listener) getActivity();
    }

    /**
     * onCreateView is called when the fragment is about to show its layout
     *
     * @param inflater           LayoutInflater
     * @param container          ViewGroup
     * @param savedInstanceState Bundle of previous state
     * @return View
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_anthem_level_1, container, false);

        String maxTime = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getResources().getString(R.string.key_time_per_question), "10");
        // setMax runs here, before startQuestion sets the progress, because onViewCreated follows
        // onCreateView. ProgressBar clamps progress to its maximum.
        final Integer maxTimeInt = Integer.valueOf(maxTime);

        // Setup progressCount bar
        progressBar = view.findViewById(R.id.progressBar);
        progressBar.setMax(maxTimeInt);

        // The button order sets which index each option maps to in startQuestion and onClick.
        answerButtons = new ArrayList<>();
        answerButtons.add(view.findViewById(R.id.answer_button_1));
        answerButtons.add(view.findViewById(R.id.answer_button_2));
        answerButtons.add(view.findViewById(R.id.answer_button_3));
        answerButtons.add(view.findViewById(R.id.answer_button_4));

        return view;
    }

    /**
     * Called when fragment is detached from its activity
     */
    @Override
    public void onDetach() {
        super.onDetach();

        // Stop the timers, and make sure the activity is not called by nextHandler anymore
        cancelTimers();
        listener = null;
    }

    /**
     * Called when View has just been created
     * Therefore it is a logical call for initiating the first question
     *
     * @param view               View
     * @param savedInstanceState Bundle of previous state
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // startQuestion needs the buttons and progress bar found in onCreateView.
        startQuestion();
    }

    /**
     * Timer task used to trigger the handler to move to next question
     */
    private class NextQuestionTask extends TimerTask {
        @Override
        public void run() {

            // Message sent to next handler gets processed in on handleMessage method above
            nextHandler.sendEmptyMessage(0);
        }
    }

    /**
     * Timer task used to trigger the handler for one second (countdown).
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {

            // Message sent to handler which is implemented above
            timeoutHandler.sendEmptyMessage(0);
        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface AnthemLevel1Listener {
        /**
         * This method is called by the fragment when a correct answer was given
         */
        void onAnswerCorrect();

        /**
         * This method is called by the fragment when a wrong answer was given
         */
        void onAnswerWrong();

        /**
         * This method is called by the fragment when a timeout occurred
         */
        void onTimeout();

        /**
         * This method is called by the fragment when activity should move to next question
         */
        void onNextQuestion();
    }

}
