package com.wi.countriesoftheworld;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * This class takes care of the countdown that is shown just before
 * opening one of the test activities.
 *
 */
public class CountdownActivity extends AppCompatActivity {

	private TextView countdownView;

	private Timer timer;

	private Class nextActivity;

	private int secondsLeft;

	/**
	 * Create a handler to update the countdown view
	 */
	private final Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			// Reduce the number of seconds to show, but not below zero
			if(secondsLeft > 0) {
				// TimerTask runs on the timer thread, so the view is only touched here, through
				// the handler on the main thread.
				secondsLeft--;
			}
			
			// Update the view
			countdownView.setText("" + secondsLeft);
			
			// Start the next activity after the counter has reached zero.
			if (secondsLeft == 0) {
				cancelTimer();
				Intent intent = new Intent(CountdownActivity.this, nextActivity);
				startActivity(intent);
				finish();
			}
		}
	};

	private void cancelTimer() {
		if (timer != null) {
			timer.cancel();
		}
	}

	@Override
	public void onBackPressed() {
		/*
		 * Cancel the timer on leaving, so the countdown does not go on
		 * and start the next activity anyway.
		 */
		cancelTimer();
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// The countdown also stops when the activity goes away by other means, such as a rotation.
		cancelTimer();
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_countdown);
		String title = getResources().getString(R.string.trl_game) + " ";
		Intent intent = getIntent();
		// Without the extra, the capital level 1 quiz is the one started.
		int gameID = intent.getIntExtra(getResources().getString(R.string.keySelectedGame), R.id.capital_level_1);
		switch (gameID) {
			case R.id.anthem_level_1:
				title += getResources().getString(R.string.national_anthem) + " " + getResources().getString(R.string.trl_level) + " 1";
				nextActivity = AnthemLevel1Activity.class;
				break;
			case R.id.anthem_level_2:
				title += getResources().getString(R.string.national_anthem) + " " + getResources().getString(R.string.trl_level) + " 2";
				nextActivity = AnthemLevel2Activity.class;
				break;
			case R.id.capital_level_1:
				title += getResources().getString(R.string.trl_capitalCity) + " " + getResources().getString(R.string.trl_level) + " 1";
				nextActivity = CapitalLevel1Activity.class;
				break;
			case R.id.capital_level_2:
				title += getResources().getString(R.string.trl_capitalCity) + " " + getResources().getString(R.string.trl_level) + " 2";
				nextActivity = CapitalLevel2Activity.class;
				break;
			case R.id.flag_level_1:
				title += getResources().getString(R.string.trl_flag) + " " + getResources().getString(R.string.trl_level) + " 1";
				nextActivity = FlagLevel1Activity.class;
				break;
			case R.id.flag_level_2:
				title += getResources().getString(R.string.trl_flag) + " " + getResources().getString(R.string.trl_level) + " 2";
				nextActivity = FlagLevel2Activity.class;
				break;
			default:
				break;
		}
		TextView tvTitle = findViewById(R.id.tvTitle);
		tvTitle.setText(title);
		countdownView = findViewById(R.id.tvCountdown);
		// The first tick runs at once and shows 3, then 2, 1 and 0 one second apart, so the next
		// activity starts about three seconds after this.
		secondsLeft = 4;
		countdownView.setText("" + secondsLeft);
		timer = new Timer();
		CountdownTickTask countdownTickTask = new CountdownActivity.CountdownTickTask();
		// Delay 0 and period 1000 ms: one tick per second, starting immediately.
		timer.schedule(countdownTickTask, 0, 1000);
	}

	/**
	 * Timer task that posts a tick to the handler on every run.
	 */
	private class CountdownTickTask extends TimerTask {

		@Override
		public void run() {
			// Only signals a tick; the count itself is kept and changed on the main thread.
			uiHandler.sendEmptyMessage(0);
		}

	}

}
