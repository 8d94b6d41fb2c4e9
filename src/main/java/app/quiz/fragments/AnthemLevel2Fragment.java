package app.quiz.fragments;

import android.app.Fragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.cardview.widget.CardView;

import app.astro.RegionFilter;
import app.astro.SoundPlayer;

import com.wi.countriesoftheworld.AnthemLevel2Activity;
import com.wi.countriesoftheworld.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link AnthemLevel2Fragment.AnthemLevel2Listener} interface
 * to handle interaction events.
 * Use the {@link AnthemLevel2Fragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class AnthemLevel2Fragment extends Fragment implements View.OnClickListener {
    // The fragment initialization parameter
    private static final String CURRENT_QUESTION = "ARG_CURRENT_QUESTION";
    private ArrayList<ImageView> imageViews;
    private ProgressBar progressBar;
    private int correctAnswer;
    /**
     * Stays -1 until startQuestion finds correctAnswer among the shown flags. onClick indexes
     * imageViews with it, so correctAnswer has to be in its own option list.
     */
    private int correctIndex;
    private int questionNumber;
    private AnthemLevel2Listener listener;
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
        // One call per countdown tick. The first tick is immediate, so with a maximum of 10 the
        // bar hits 0 at 9 s and the timeout fires on the following tick, at 10 s.
        @Override
        public void handleMessage(Message msg) {
            int progress = progressBar.getProgress();
            if (progress > 0) {
                progress--;
                progressBar.setProgress(progress);
            } else if (listener != null) {

                // Timers are cancelled before onTimeout, so the timeout is reported just once.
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

            // A message still queued after onDetach is dropped here.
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

        // Gives the key at position locCurrentQuestion, counting from 0, in the iteration order of
        // getQuestions()'s key set, or 0 when the position is past the end.
        for (int key : ((AnthemLevel2Activity) getActivity()).getQuestions().keySet()) {
            if (counter == locCurrentQuestion) {
                return key;
            }
            counter++;
        }

        return 0;
    }

    /**
     * Load the flag from the assets (showing a specific flag on a specific imageView)
     *
     * @param iv        Image view into which the image should be loaded
     * @param imagePath Name of the image file that should be loaded
     */
    private void loadFlag(ImageView iv, String imagePath) {
        // Flags come from "flag/<region code>.png" in the assets. When the file is missing,
        // the error is logged and the view keeps the drawable it had.
        try (InputStream ims = getActivity().getAssets().open("flag/" + imagePath + ".png")) {
            Drawable d = Drawable.createFromStream(ims, null);
            iv.setImageDrawable(d);
        } catch (IOException e) {
            Log.e("Tomas", "Error loading image: " + e.getMessage());
        }
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param currentQuestion Current question
     * @return A new instance of fragment AnthemLevel2Fragment.
     */
    public static AnthemLevel2Fragment newInstance(int currentQuestion) {
        AnthemLevel2Fragment fragment = new AnthemLevel2Fragment();
        Bundle args = new Bundle();
        // The question number is kept in the arguments so it survives re-creation of the fragment.
        args.putInt(CURRENT_QUESTION, currentQuestion);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Helper method to cancel all running timers
     */
    private void cancelTimers() {
        // Either timer may not have been created yet.
        if (countdownTimer != null)
            countdownTimer.cancel();
        if (nextQuestionTimer != null)
            nextQuestionTimer.cancel();
    }

    private void playFeedback(String key) {
        // Play the sound of the correct country
        Context context = getActivity();
        AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // Sound plays only in normal ringer mode. Silent and vibrate modes stay quiet.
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

        // Drops earlier timers, so only one countdown is active.
        cancelTimers();

        RegionFilter rf = RegionFilter.getInstance(getActivity());

        // Set correct answer
        correctIndex = -1;
        correctAnswer = findQuestionKey(questionNumber);

        ArrayList<Integer> answerList = ((AnthemLevel2Activity) getActivity()).getQuestions().get(correctAnswer);

        // Set images
        for (int i = 0; i < answerList.size(); i++) {

            int key = answerList.get(i);

            if (key == correctAnswer)
                correctIndex = i;

            ImageView iv = imageViews.get(i);
            iv.setTag(i);
            ((CardView) iv.getParent()).setBackgroundColor(Color.WHITE);
            iv.setOnClickListener(this);
            // Each option's flag is loaded by its region code, while the anthem below uses the
            // correct key's code.
            loadFlag(iv, rf.getRegionCode(key));
        }

        playFeedback(rf.getRegionCode(correctAnswer));

        // Setup progressCount
        String maxTime = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getResources().getString(R.string.key_time_per_question), "10");
        // The string preference defaults to "10". A value that is not a number makes
        // Integer.valueOf throw.
        Integer maxTimeInt = Integer.valueOf(maxTime);
        // The countdown starts from the full bar.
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
        // A host without AnthemLevel2Listener fails here when attaching.
        if (context instanceof AnthemLevel2Listener) {
            listener = (AnthemLevel2Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnQuizFragmentInteractionListener");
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
        View panel, correctPanel;

        // The tag holds the image index set in startQuestion.
        int position = (Integer) v.getTag();
        // The colour goes on the enclosing CardView, not on the image itself.
        panel = (CardView) imageViews.get(position).getParent();
        correctPanel = (CardView) imageViews.get(correctIndex).getParent();

        if (position == correctIndex) {
            // Flag is correct
            panel.setBackgroundColor(Color.GREEN);

            // Inform the parent activity that the answer was good
            if (listener != null)
                listener.onAnswerCorrect();
        } else {

            // Flag is wrong
            panel.setBackgroundColor(Color.RED);

            correctPanel.setBackgroundColor(Color.GREEN);

            // Inform the parent activity that the answer was wrong
            if (listener != null)
                listener.onAnswerWrong();
        }

        // Stop current timer.
        countdownTimer.cancel();

        // Stop sounds if still playing
        SoundPlayer.getInstance(getActivity()).stop();

        // Set a new timer
        nextQuestionTimer = new Timer();
        NextQuestionTask task = new NextQuestionTask();
        // The coloured cards stay visible for 3000 ms before onNextQuestion is called.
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
        listener = (AnthemLevel2Listener) getActivity();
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
        View view = inflater.inflate(R.layout.fragment_anthem_level_2, container, false);
        LinearLayout ll;

        String maxTime = PreferenceManager.getDefaultSharedPreferences(getActivity()).getString(getResources().getString(R.string.key_time_per_question), "10");
        final Integer maxTimeInt = Integer.valueOf(maxTime);

        // Setup progressCount bar
        progressBar = view.findViewById(R.id.progressBar);
        // The maximum is set here, before startQuestion sets the progress, because onViewCreated
        // comes after onCreateView. ProgressBar clamps progress to its maximum.
        progressBar.setMax(maxTimeInt);

        imageViews = new ArrayList<>();
        // Both rows reuse the same three IDs, so each lookup is limited to its own row. Searching
        // from the root view would find row1's views twice.
        ll = view.findViewById(R.id.row1);
        imageViews.add(ll.findViewById(R.id.iv_oefenen_1));
        imageViews.add(ll.findViewById(R.id.iv_oefenen_2));
        imageViews.add(ll.findViewById(R.id.iv_oefenen_3));

        ll = view.findViewById(R.id.row2);
        imageViews.add(ll.findViewById(R.id.iv_oefenen_1));
        imageViews.add(ll.findViewById(R.id.iv_oefenen_2));
        imageViews.add(ll.findViewById(R.id.iv_oefenen_3));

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

        // The image views and progress bar must exist before the question is set up.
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
    public interface AnthemLevel2Listener {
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
