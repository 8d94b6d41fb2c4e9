/*
 * Runs one timed flag question: the country's name is shown, and the player taps the matching flag
 * among up to nine images. The host FlagLevel2Activity supplies a map from question key to the
 * list of option keys, and the argument index picks which map entry this fragment shows. A
 * java.util.Timer ticks once a second, and its task posts to a Handler, so the progress bar
 * changes on the handler's thread rather than on the timer thread. The first tap, or the countdown
 * reaching zero, sets answered and reports through QuizListener. After a tap, a second timer waits
 * three seconds and then asks the host for the next question. onDetach cancels both timers and
 * clears the listener, and every handler callback checks the listener before calling it.
 */
package app.quiz.fragments;

import android.app.Fragment;
import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import app.astro.RegionFilter;

import com.wi.countriesoftheworld.FlagLevel2Activity;
import com.wi.countriesoftheworld.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class FlagQuizFragment extends Fragment implements View.OnClickListener {

    private QuizListener listener;

    /**
     * Position of this question in the host's question map, taken from the "ARG_CURRENT_QUESTION"
     * argument. It stays 0 when no arguments were set.
     */
    private int questionIndex;
    private ArrayList < ImageView > flagViews;
    /**
     * Position of the correct flag among the option views. startQuestion sets it to -1 and
     * overwrites it only if the correct key appears in the options list.
     */
    private int correctIndex;
    private int correctKey;
    private TextView questionText;
    private ProgressBar timeBar;
    private Timer feedbackTimer;
    private Timer countdownTimer;
    /**
     * Set by the first answer or by the timeout; onClick ignores taps after that.
     */
    private boolean answered;

    /**
     * Runs once per CountdownTask tick and lowers the bar by one each time. With the default of
     * 10, the ticks at 0 s through 9 s bring the bar from 10 down to 0, and the tick at 10 s
     * reports the timeout.
     */
    private final Handler countdownHandler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            int progress = timeBar.getProgress();
            if ( progress > 0 ) {
                timeBar.setProgress( --progress );
            } else {
                // When the fragment is detached the listener is null, so a late tick neither stops
                // the timers nor reports a timeout.
                if ( listener != null ) {
                    stopTimers();
                    answered = true;
                    listener.onTimeUp();
                }
            }
        }
    };

    /**
     * Walks the key set in the map's iteration order and returns the key at the given position,
     * counting from 0. An index past the end returns 0.
     */
    private int keyAt( int index ) {
        int i = 0;
        for (int key : ( (FlagLevel2Activity)getActivity() ).getQuestions().keySet() ) {
            if ( i == index ) {
                return key;
            }
            ++i;
        }
        return 0;
    }

    /**
     * Either timer may still be null before its first use, hence the checks. A cancelled Timer
     * cannot be reused, so startQuestion and onClick create new instances.
     */
    private void stopTimers() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
        }
        if (feedbackTimer != null) {
            feedbackTimer.cancel();
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflate the layout for this fragment
        View view = inflater.inflate( R.layout.fragment_flag_level_2, container, false );
        questionText = view.findViewById( R.id.tv_question );
        // The time limit is a preference stored as a string, defaulting to "10". Integer.valueOf
        // throws if the stored text is not a whole number.
        int time_per_question = Integer.valueOf( PreferenceManager.getDefaultSharedPreferences( getActivity() ).getString( getResources().getString( R.string.key_time_per_question ), "10" ) );
        timeBar = view.findViewById( R.id.progressBar );
        timeBar.setMax( time_per_question );
        flagViews = new ArrayList < ImageView >();
        // All three rows reuse the same three image ids, so each lookup runs within its own row.
        // That gives nine views in row-major order, and the list positions 0 to 8 are what the
        // options list and the view tags refer to.
        LinearLayout row1 = view.findViewById( R.id.row1 );
        flagViews.add( row1.findViewById( R.id.iv_oefenen_1 ) );
        flagViews.add( row1.findViewById( R.id.iv_oefenen_2 ) );
        flagViews.add( row1.findViewById( R.id.iv_oefenen_3 ) );
        LinearLayout row2 = view.findViewById( R.id.row2 );
        flagViews.add( row2.findViewById( R.id.iv_oefenen_1 ) );
        flagViews.add( row2.findViewById( R.id.iv_oefenen_2 ) );
        flagViews.add( row2.findViewById( R.id.iv_oefenen_3 ) );
        LinearLayout row3 = view.findViewById( R.id.row3 );
        flagViews.add( row3.findViewById( R.id.iv_oefenen_1 ) );
        flagViews.add( row3.findViewById( R.id.iv_oefenen_2 ) );
        flagViews.add( row3.findViewById( R.id.iv_oefenen_3 ) );

        return view;
    }

    /**
     * Loads "flag/<code>.png" from assets. Read failures are logged and the view keeps its current
     * image.
     */
    private void loadFlag( ImageView view, String flag ) {
        try ( InputStream stream = getActivity().getAssets().open( "flag/" + flag + ".png" ) ) {
            view.setImageDrawable( Drawable.createFromStream( stream, null ) );
        } catch( IOException e ) {
            Log.e( "QuizApp", "Error loading image: " + e.getMessage() );
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Fails fast when the host does not implement the callbacks that report answers and
        // timeouts.
        if ( context instanceof QuizListener ) {
            listener = (QuizListener) context;
        } else {
            throw new RuntimeException(context.toString() + " must implement OnQuizFragmentInteractionListener");
        }
    }

    public static FlagQuizFragment newInstance( int value ) {
        FlagQuizFragment fragment = new FlagQuizFragment();
        Bundle args = new Bundle();
        args.putInt( "ARG_CURRENT_QUESTION", value );
        fragment.setArguments( args );
        return fragment;
    }

    /**
     * The options list must have no more than nine entries, one per flag view. Views beyond its
     * size keep their previous state and get no click listener.
     */
    private void startQuestion() {
        stopTimers();
        RegionFilter regionFilter = RegionFilter.getInstance( getActivity() );
        correctIndex = -1;
        correctKey = keyAt( questionIndex );
        ArrayList < Integer > regions = ( (FlagLevel2Activity)getActivity() ).getQuestions().get( correctKey );
        for ( int i = 0; i < regions.size(); i++ ) {
            int key = regions.get( i );
            if ( key == correctKey ) {
                correctIndex = i;
            }
            ImageView view = flagViews.get( i );
            // The tag stores the list position, so onClick can map the tapped view back to its
            // options index.
            view.setTag( Integer.valueOf( i ) );
            ( (CardView)view.getParent() ).setBackgroundColor( Color.WHITE );
            view.setOnClickListener( this );
            loadFlag( view, regionFilter.getRegionCode( key ) );
        }
        String countryName = regionFilter.getRegionName( correctKey );
        questionText.setText( countryName );

        int time_per_question = Integer.valueOf( PreferenceManager.getDefaultSharedPreferences( getActivity() ).getString( getResources().getString( R.string.key_time_per_question ), "10" ) );
        timeBar.setProgress(time_per_question);
        countdownTimer = new Timer();
        // The first tick has no delay, so the bar drops by one as soon as the question starts,
        // then once more each second.
        countdownTimer.schedule( new CountdownTask(), 0, 1000 );
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState ) {
        super.onViewCreated( view, savedInstanceState );

        startQuestion();
    }

    @Override
    public void onCreate( Bundle savedInstanceState ) {
        super.onCreate( savedInstanceState );
        if ( getArguments() != null ) {
            questionIndex = getArguments().getInt( "ARG_CURRENT_QUESTION" );
        }
        // Takes the host as the listener again. The cast throws if the activity does not implement
        // QuizListener.
        listener = (QuizListener)getActivity();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Stops pending ticks so that no timeout or next-question callback arrives for a fragment
        // that is gone.
        stopTimers();
        listener = null;
    }

    @Override
    public void onClick( View v ) {
        // A question is answered once: a second tap, or a tap after the time ran out, is ignored.
        if ( answered ) {
            return;
        }
        answered = true;
        // The tag set in startQuestion is the options index of the tapped flag.
        int tag = (int)v.getTag();
        FrameLayout clicked = (CardView)flagViews.get( tag ).getParent();
        FrameLayout correctFlag = (CardView)flagViews.get( correctIndex ).getParent();
        //do callback
        if ( tag == correctIndex ) {
            clicked.setBackgroundColor( Color.GREEN );
            if ( listener != null ) {
                listener.onCorrectAnswer();
            }
        } else {
            clicked.setBackgroundColor( Color.RED );
            correctFlag.setBackgroundColor( Color.GREEN );
            if ( listener != null ) {
                listener.onWrongAnswer();
            }
        }
        // Stops the countdown so that a timeout cannot also be reported after an answer.
        countdownTimer.cancel();

        feedbackTimer = new Timer();
        // Leaves the coloured feedback on screen for three seconds before asking for the next
        // question.
        feedbackTimer.schedule( new FeedbackTask(), 3 * 1000 );
    }

    /**
     * Runs on the Timer's own thread, so it only sends a message. The handler then touches the
     * views.
     */
    private class CountdownTask extends TimerTask {
        @Override
        public void run() {
            countdownHandler.sendEmptyMessage( 0 );
        }
    }

    /**
     * Called once when the three-second feedback delay ends. It does nothing if the fragment has
     * been detached meanwhile.
     */
    private final Handler feedbackHandler = new Handler() {
        @Override
        public void handleMessage( Message msg ) {
            if ( listener != null ) {
                stopTimers();
                listener.onNextQuestion();
            }
        }
    };

    private class FeedbackTask extends TimerTask {
        @Override
        public void run() {
            feedbackHandler.sendEmptyMessage( 0 );
        }
    }

    /**
     * Callbacks the host activity must provide. For one question, either one of the two answer
     * callbacks is followed by onNextQuestion three seconds later, or onTimeUp is called alone.
     */
    public interface QuizListener {
        void onCorrectAnswer();
        void onWrongAnswer();
        void onNextQuestion();
        void onTimeUp();
    }
}
