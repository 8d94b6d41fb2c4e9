package app.quiz.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import app.astro.RegionFilter;

import com.wi.countriesoftheworld.FlagLevel1Activity;
import com.wi.countriesoftheworld.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One quiz question. It shows the flag of the correct key with four buttons labelled by region
 * name. The bar drops one step per second. After an answer the buttons are coloured, and
 * onFeedbackDone follows 3 seconds later.
 */
public class FlagLevel1Fragment extends Fragment implements View.OnClickListener {
    /**
     * Provides callback methods to handle events from the fragment.
     * The activity implementing this interface will receive the callback methods.
     */
    public interface FlagLevel1Listener {
        void onCorrectAnswer();
        void onWrongAnswer();
        void onFeedbackDone();
        void onTimeUp();
    }

    /**
     * Bundle key that newInstance writes the question position under; onCreate reads it back.
     */
    private static final String ARG_PARAM1 = "ARG_CURRENT_QUESTION";

    private FlagLevel1Listener listener;

    /**
     * Position (0 to 3) of the button holding the correct answer. Stays -1 until setupQuestion
     * finds the correct key among the answers.
     */
    private int correctIndex;
    private int questionIndex;
    private int correctKey;
    // UI elements
    private ImageView questionImage;
    private ArrayList<Button> answerButtons;
    private ProgressBar progressBar;

    // Timer elements
    private Timer countdownTimer;
    private Timer feedbackTimer;
    /**
     * Set by the first answer or by the timeout; onClick ignores taps after that.
     */
    private boolean answered;

    /**
     * Creates the fragment for the question at the given position.
     *
     * @return A new instance of this fragment.
     */
    public static FlagLevel1Fragment newInstance(int selectedPosition) {
        FlagLevel1Fragment fragment = new FlagLevel1Fragment();
        Bundle args = new Bundle();
        // The position goes in the arguments bundle because the framework keeps it when it
        // recreates the fragment through the empty constructor.
        args.putInt(ARG_PARAM1, selectedPosition);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Required empty public constructor
     */
    public FlagLevel1Fragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            questionIndex = getArguments().getInt(ARG_PARAM1);
        }
        // onAttach has already stored this same activity. The cast throws ClassCastException if
        // the activity lacks the interface.
        listener = (FlagLevel1Listener) getActivity();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Called here because setupQuestion needs the buttons and bar that onCreateView creates.
        setupQuestion();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_flag_level_1, container, false);
        questionImage = rootView.findViewById(R.id.imageViewQuestion);

        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String sKey = getResources().getString(R.string.key_time_per_question);
        // The preference is a string of whole seconds with default "10". A non-numeric value makes
        // Integer.valueOf throw NumberFormatException.
        String s = sPref.getString(sKey, "10");
        int max = Integer.valueOf(s);

        progressBar = rootView.findViewById(R.id.progressBar);
        // One bar unit per second, so max equals the seconds allowed per question.
        progressBar.setMax(max);

        // List order is the button position. setupQuestion tags each button with its index, and
        // onClick looks buttons up by that tag.
        answerButtons = new ArrayList<>();
        answerButtons.add(rootView.findViewById(R.id.answer_button_1));
        answerButtons.add(rootView.findViewById(R.id.answer_button_2));
        answerButtons.add(rootView.findViewById(R.id.answer_button_3));
        answerButtons.add(rootView.findViewById(R.id.answer_button_4));

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FlagLevel1Listener) {
            listener = (FlagLevel1Listener) context;
        } else {
            throw new RuntimeException(context.toString()
                                       + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The timers stop with the fragment, and both handlers check for null, so messages
        // arriving after detach do not reach the activity.
        cancelTimers();
        listener = null;
    }

    /**
     * Returns the question key at the given position of the activity's questions.
     */
    private int keyAt(int index) {
        // Positions follow the iteration order of the activity's question key set. An index past
        // the last key gives 0.
        int i = 0;
        for (int k : ((FlagLevel1Activity) getActivity()).getQuestions().keySet()) {
            if (i == index) {
                return k;
            }
            i++;
        }
        return 0;
    }

    /**
     * Cancel timers.
     */
    private void cancelTimers() {
        // A cancelled Timer drops its pending tasks and cannot be reused, so a new Timer is made
        // for each countdown and each feedback wait.
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (feedbackTimer != null) {
            feedbackTimer.cancel();
        }
    }

    /**
     * Loads a flag into an ImageView for a country code.
     * @param imageView Where the flag is shown.
     * @param code      The code of the flag to load.
     */
    private void loadFlag(ImageView imageView, String code) {
        // Load image
        // Flags come from assets at flag/<code>.png. A missing file is logged, and the image
        // keeps what it showed before.
        try (InputStream istr = getActivity().getAssets().open("flag/" + code + ".png")) {
            Drawable d = Drawable.createFromStream(istr, null);
            imageView.setImageDrawable(d);
        }
        catch(IOException ex) {
            Log.e("Alex", "Error loading image: " + ex.getMessage());
        }
    }

    /**
     * Set up the question view and start the timer.
     */
    private void setupQuestion() {
        // Stops any earlier timers so only one countdown drives the bar.
        cancelTimers();
        RegionFilter filter = RegionFilter.getInstance(getActivity());
        correctIndex = -1;
        correctKey = keyAt(questionIndex);
        // Get the set of wrong and correct answer keys for the question.
        ArrayList<Integer> answerKeys = ((FlagLevel1Activity) getActivity()).getQuestions().get(correctKey);
        // Add the keys to the answer buttons so that they can checked when the button is clicked.
        for (int i = 0; i < answerKeys.size(); i++) {
            // The answer list may hold at most four keys, one per button.
            int key = answerKeys.get(i);
            if (key == correctKey) {
                correctIndex = i;
            }
            Button b = answerButtons.get(i);
            // The tag is the button position, which onClick unboxes to find the clicked button.
            b.setTag(i);
            b.setOnClickListener(this);
            b.setText(filter.getRegionName(key));
        }
        String s = filter.getRegionCode(correctKey);
        loadFlag(questionImage, s);

        // Load the time per question
        SharedPreferences sPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
        String sKey = getResources().getString(R.string.key_time_per_question);
        s = sPref.getString(sKey, "10");
        int max = Integer.valueOf(s);
        // The bar starts full. With "10", ticks at 0 s through 9 s bring it to 0, and the tick at
        // 10 s reports onTimeUp.
        progressBar.setProgress(max);

        countdownTimer = new Timer();
        CountdownTask countdown = new CountdownTask();
        int delay = 0; // delay for 0 sec.
        int period = 1000; // repeat every sec.
        // The first tick fires at once, then one every 1000 ms.
        countdownTimer.schedule(countdown, delay, period);
    }

    @Override
    public void onClick(View v) {
        // A question is answered once: a second tap, or a tap after the time ran out, is ignored.
        if (answered) {
            return;
        }
        answered = true;
        int checked = (int) v.getTag();
        Button b = answerButtons.get(checked);
        Button correctButton = answerButtons.get(correctIndex);
        if (checked == correctIndex) {
            // Correct answer
            b.setBackgroundColor(Color.GREEN);
            if (listener != null) {
                listener.onCorrectAnswer();
            }
        }
        else {
            // Else it's a wrong answer.
            b.setBackgroundColor(Color.RED);
            correctButton.setBackgroundColor(Color.GREEN);
            if (listener != null) {
                listener.onWrongAnswer();
            }
        }
        // Stop timer, continue in 3 seconds.
        countdownTimer.cancel();
        // The countdown is stopped just above so onTimeUp cannot fire during the 3000 ms of
        // feedback.
        feedbackTimer = new Timer();
        FeedbackTask feedback = new FeedbackTask();
        feedbackTimer.schedule(feedback, 3000L);
    }

    /**
     * This class updates the progress bar once per second.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer's own thread. The message moves the bar update onto the looper the
            // Handler was bound to when the fragment was constructed.
            countdownHandler.sendEmptyMessage(0);
        }
    }
    private final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Move the progress bar.
            int progress = progressBar.getProgress();
            // The timers are stopped before onTimeUp so no later tick reports again. This happens
            // only while a listener is attached.
            if (progress > 0) {
                progress--;
                progressBar.setProgress(progress);
            } else {
                if (listener != null) {
                    cancelTimers();
                    answered = true;
                    listener.onTimeUp();
                }
            }
        }
    };


    /**
     * This class is used to wait for a few seconds to give visible feedback to the user
     * about their answer.
     */
    private class FeedbackTask extends TimerTask {
        @Override
        public void run() {
            feedbackHandler.sendEmptyMessage(0);
        }
    }
    private final Handler feedbackHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Move to the next question.
            if (listener != null) {
                // Cancelled before the callback so nothing from this question runs after the
                // activity moves on.
                cancelTimers();
                listener.onFeedbackDone();
            }
        }
    };
}
