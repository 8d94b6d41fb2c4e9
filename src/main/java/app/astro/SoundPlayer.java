/*
 * Plays one named raw sound at a time through a single shared player and tells the registered
 * fragment when playback ends, is stopped, or the sound cannot be found, so the fragment can reset
 * its controls. play creates the player only when none exists; stop releases it, so a different
 * sound needs stop before play.
 */
package app.astro;

import android.app.Fragment;
import android.content.Context;
import android.media.MediaPlayer;

import app.quiz.fragments.CountryInfoFragment;
import app.quiz.fragments.AnthemLevel1Fragment;
import app.quiz.fragments.AnthemLevel2Fragment;

public class SoundPlayer implements MediaPlayer.OnCompletionListener {

	private static SoundPlayer instance;
	private MediaPlayer player;
	private Context context;
	private Fragment fragment;

	private SoundPlayer(Context context) {
		this.context = context;
	}

	public static SoundPlayer getInstance(Context context) {
		if (instance == null) {
			instance = new SoundPlayer(context);
		}
		return instance;
	}
	
	
	private void notifyFragment() {
		if ( fragment != null ) {
			if ( fragment instanceof CountryInfoFragment ) {
				((CountryInfoFragment)fragment).stopSpeaker();
			}
			if ( fragment instanceof AnthemLevel1Fragment ) {
				((AnthemLevel1Fragment)fragment).stopPlayback();
			}
			if ( fragment instanceof AnthemLevel2Fragment ) {
				((AnthemLevel2Fragment)fragment).stopPlayback();
			}
		}
		
	}

	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	
	public void play(String name) {
		if (player == null) {

			int id = context.getResources().getIdentifier(name, "raw", context.getPackageName());
			// getIdentifier returns 0 for an unknown name, in which case the fragment is told at
			// once that nothing will play.
			if (id > 0) {
				try {
					player = MediaPlayer.create(context, id);
				} catch (Exception e) {
					// player stays null
				}
				if ( player != null ) {
					player.setOnCompletionListener(this);
				}
			} else {
				notifyFragment();
			}
		}
		if ( player != null && !player.isPlaying() ) {
			player.start();
		}
	}


	public boolean isPlaying() {
		if ( player != null ) {
			return player.isPlaying();
		}
		return false;
	}


	public void stop() {
		if ( player != null ) {
			player.reset();
			player.release();
			player = null;
			notifyFragment();
		}
	}


	@Override
	public void onCompletion(MediaPlayer mediaPlayer) {
		// The player is kept after it finishes, so a later play call starts the same sound again
		// from the beginning.
		notifyFragment();
		
	}

}
