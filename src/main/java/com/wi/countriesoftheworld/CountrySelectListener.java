/*
 * Callback that receives a tapped country's string together with its item view.
 */
package com.wi.countriesoftheworld;

import android.view.View;

/**
 * Told which country was tapped in the encyclopedia, with the tapped item view.
 */
public interface CountrySelectListener {
	void onCountrySelected(String country, View view);
}
