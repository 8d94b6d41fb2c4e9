/*
 * Shows a detail page for the country whose key is stored in the selected-country preference, with
 * its name, flag, capital, population and language. The flag comes from the assets folder, and the
 * other texts come from AppUtils lookups keyed by that country string. Each navigation button
 * first calls stopSpeaker and then opens another activity, so the anthem never keeps playing
 * behind the new screen. The speaker button toggles the shared SoundPlayer and swaps its icon.
 * stopSpeaker also resets that icon, so the two stay in step.
 */
package app.quiz.fragments;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.astro.AppConstants;
import app.astro.AppUtils;
import app.astro.SoundPlayer;

import com.wi.countriesoftheworld.PopulationActivity;
import com.wi.countriesoftheworld.R;
import com.wi.countriesoftheworld.ShowCapitalCityActivity;
import com.wi.countriesoftheworld.ShowEarthActivity;
import com.wi.countriesoftheworld.WaitingForFindingOnCardActivity;

import java.io.IOException;
import java.io.InputStream;

public class CountryInfoFragment extends Fragment {

    /**
     * Held as a field so that stopSpeaker and the click handler can swap its icon. It is null
     * until onCreateView has run, which is why stopSpeaker checks it.
     */
    private Button speakerButton;
    /**
     * Country key read in onCreateView and reused as the raw sound resource name, the flag asset
     * name, the lookup key for every text field and the suffix of the transition names.
     */
    private String countryName;

    public CountryInfoFragment() {
        // Required empty public constructor
    }

    public static CountryInfoFragment newInstance() {
        return new CountryInfoFragment();
    }

    /**
     * Stops the singleton player and restores the speaker icon, the state that means "not
     * playing". It needs an attached activity, because both the player lookup and the drawable
     * lookup go through getActivity.
     */
    public void stopSpeaker() {
        SoundPlayer.getInstance( getActivity() ).stop();
        if ( speakerButton != null ) {
            speakerButton.setCompoundDrawablesWithIntrinsicBounds( null, null, getActivity().getResources().getDrawable( R.drawable.speaker ), null );
        }
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

        View view = inflater.inflate( R.layout.fragment_show_country, container, false );
        TextView countryNameTitle = view.findViewById( R.id.countryNameTitle );
        TextView tvCapitalDescription = view.findViewById( R.id.tvCapitalDescription );
        TextView tvPopulationDescription = view.findViewById( R.id.tvPopulationDescription );
        TextView tvLanguage = view.findViewById( R.id.tvLanguage );
        ImageView ivFlagImage = view.findViewById( R.id.flagImage );

        // When no country has been selected yet, the key falls back to the string resource
        // R.string.Africa.
        countryName = AppUtils.getStringPref( this.getActivity(), R.string.key_selected_country, R.string.Africa );
        Button buttonShowMap = view.findViewById( R.id.country_button_map );
        buttonShowMap.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                stopSpeaker();
                startActivity( new Intent( getActivity(), WaitingForFindingOnCardActivity.class ) );
            }
        } );

        Button buttonShowPopulation = view.findViewById( R.id.country_button_population );
        buttonShowPopulation.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                stopSpeaker();
                startActivity( new Intent( getActivity(), PopulationActivity.class ) );
            }
        } );

        speakerButton = view.findViewById( R.id.country_button_national_anthem );
        // getIdentifier returns 0 when the package has no raw resource with this name. The anthem
        // button is therefore shown only for countries that ship a sound file.
        int resId = getActivity().getResources().getIdentifier( countryName, "raw", getActivity().getPackageName() );
        if ( resId != 0 ) {
            speakerButton.setVisibility( View.VISIBLE );
        } else {
            speakerButton.setVisibility( View.GONE );
        }
        // Toggles playback. The icon shows "nospeaker" while the anthem plays and "speaker" while
        // it is stopped.
        speakerButton.setOnClickListener( new View.OnClickListener() {
            public void onClick( View v ) {
                AudioManager am = (AudioManager) getActivity().getSystemService( Context.AUDIO_SERVICE );

                // Sound is started or stopped only in normal ringer mode. Silent and vibrate fall
                // through to break, and any other mode matches no case, so in those modes a tap
                // changes neither playback nor the icon.
                switch ( am.getRingerMode() ) {
                    case AudioManager.RINGER_MODE_SILENT:
                    case AudioManager.RINGER_MODE_VIBRATE:
                        break;

                    case AudioManager.RINGER_MODE_NORMAL:
                        SoundPlayer player = SoundPlayer.getInstance( getActivity() );
                        // The player is a shared singleton, so isPlaying reflects whatever it is
                        // currently playing, not only this fragment's anthem.
                        if ( player.isPlaying() ) {
                            player.stop();
                            speakerButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable( R.drawable.speaker ), null );
                        } else {
                            speakerButton.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable( R.drawable.nospeaker ), null );
                            // Registers this fragment with the player before playing, and the
                            // player name passed to play is the same key used to find the raw
                            // resource above.
                            player.setFragment( CountryInfoFragment.this );
                            player.play( countryName );
                        }
                        break;
                }
            }
        } );

        Button buttonShowCapitalCity = view.findViewById( R.id.country_button_capital_city );
        buttonShowCapitalCity.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                stopSpeaker();
                startActivity( new Intent( getActivity(), ShowCapitalCityActivity.class ) );
            }
        } );

        Button buttonShowEarth = view.findViewById( R.id.country_button_earth );
        buttonShowEarth.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick( View v ) {
                stopSpeaker();
                startActivity( new Intent( getActivity(), ShowEarthActivity.class ) );
            }
        } );

        countryNameTitle.setText( AppUtils.getCountryName( this.getActivity(), countryName ) );
        // Reads the flag from assets as "flag/<country>.png". A missing file is only logged, and
        // the image view keeps whatever the layout gives it. try-with-resources closes the stream
        // in both cases.
        try ( InputStream stream = getActivity().getAssets().open( "flag/" + countryName + ".png" ) ) {
            ivFlagImage.setImageDrawable( Drawable.createFromStream( stream, null ) );
        } catch( IOException e ) {
            Log.e( "QuizApp", "Error:" + e.getMessage() );
        }

        String capitalCity = AppUtils.getStringResource( this.getActivity(), "trl_capitalCity" );
        tvCapitalDescription.setText( capitalCity + ": " + AppUtils.getCountryCapital( this.getActivity(), countryName ) );

        String population = AppUtils.getStringResource( this.getActivity(), "trl_population" );
        // The population value is fetched by the country field at AppConstants.POPULATION_INDEX
        // and passed through formatAmount before the label is added.
        tvPopulationDescription.setText( population + ": " + AppUtils.formatAmount( this.getActivity(), AppUtils.getCountryField( this.getActivity(), countryName, AppConstants.POPULATION_INDEX ), "" ) );

        String language = AppUtils.getStringResource( this.getActivity(), "trl_language" );
        tvLanguage.setText( language + ": " + AppUtils.getCountryLanguage( this.getActivity(), countryName ) );

        // Transition names exist only from Lollipop on. Adding the country key to each shared
        // prefix gives names unique per country, so a shared-element transition can pair this
        // title and flag with views that use the same name elsewhere.
        if ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ) {
            countryNameTitle.setTransitionName( getResources().getString( R.string.key_shared_textview ) + countryName );
            ivFlagImage.setTransitionName( getResources().getString( R.string.key_shared_image ) + countryName );
        }

        return view;
    }
}
