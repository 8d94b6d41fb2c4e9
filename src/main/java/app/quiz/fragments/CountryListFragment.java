/*
 * Shows the countries of each continent as swipeable pages, one grid of countries per continent,
 * with a tab strip above them. The chosen page and each page's scroll position are saved as int
 * preferences through AppUtils and read back when the view and its pages are created. A tap on a
 * country passes its code and view to the activity through CountrySelectListener. Each page
 * registers its own time-tick receiver to refresh its list; the receiver rides on the page view's
 * tag so destroyItem can unregister it.
 */
package app.quiz.fragments;

import android.app.Activity;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.adapter.CountryListAdapter;
import app.astro.AppUtils;
import app.astro.ContinentData;
import app.astro.RecyclerItemClickHelper;

import com.wi.countriesoftheworld.CountrySelectListener;
import com.wi.countriesoftheworld.R;
import com.wi.view.SlidingTabLayout;

public class CountryListFragment extends Fragment {
    /**
     * Set in onAttach and cleared in onDetach; onItemClick reports taps through it.
     */
    private CountrySelectListener listener;
    /**
     * Kept as a field so onDestroyView can detach the adapter and the time-tick receivers can test
     * it before refreshing.
     */
    private ViewPager viewPager;

    public static CountryListFragment newInstance() {
        return new CountryListFragment();
    }

    /**
     * Required empty public constructor
     */
    public CountryListFragment() {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host activity that does not implement CountrySelectListener fails here at attach
            // time, with a message naming the activity, rather than later on the first tap.
            listener = (CountrySelectListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                                                 + " must implement OnSelectedFlagListener");
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {
        // The view is not attached to the container here; the fragment manager adds the returned
        // view itself.
        View rootView = inflater.inflate(R.layout.fragment_country_list,
                                         container,
                                         false);
        viewPager = rootView.findViewById(R.id.viewpager);
        viewPager.setAdapter(new CountryPagerAdapter());

        // With no saved value the pager opens on the first continent, index 0.
        int selectedContinent = AppUtils.getIntPref(getActivity(),
                                                R.string.key_selected_continent, 0);

        // This runs before the page change listener below is added, so restoring the saved page
        // does not trigger onPageSelected and write the same value back.
        viewPager.setCurrentItem(selectedContinent, true);

        // Each position passed to onPageSelected is saved as the selected continent, which the lines
        // above read back on the next creation.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
                // Nothing to do
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Nothing to do
            }

            @Override
            public void onPageSelected(int position) {
                // Remember the shown continent.
                AppUtils.setIntPref(getActivity(),
                                    R.string.key_selected_continent, position);
            }
        });

        // Give the SlidingTabLayout the ViewPager after the ViewPager has its adapter.
        SlidingTabLayout slidingTabLayout;
        slidingTabLayout = rootView.findViewById(R.id.sliding_tabs);
        slidingTabLayout.setViewPager(viewPager);
        // The same colour is returned for every tab position, for both the indicator and the
        // divider.
        slidingTabLayout.setCustomTabColorizer(new SlidingTabLayout.TabColorizer() {
            @Override
            public int getIndicatorColor(int position) {
                return getResources().getColor(R.color.light_blue_900);
            }

            @Override
            public int getDividerColor(int position) {
                return getResources().getColor(R.color.light_blue_900);
            }
        });

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Removing the adapter makes the ViewPager call destroyItem for the pages it still holds,
        // which unregisters their time-tick receivers before the view goes away.
        viewPager.setAdapter(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    class CountryPagerAdapter extends PagerAdapter {
        @Override
        public int getCount()
        {
            // The page count comes from the continentNames array, while titles and countries come
            // from ContinentData by the same index, so both sources must list continents in the
            // same order.
            return getResources().getStringArray(R.array.continentNames).length;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return ContinentData.getInstance(getActivity()).getContinentName(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // Get the LayoutInflater, that will do the work of populating our ViewPager page.
            final View view = getActivity().getLayoutInflater().inflate(R.layout.pager_item,
                                                                        container,
                                                                        false);
            // PagerAdapter requires instantiateItem to add the page to the container itself; the
            // view is also returned as the page's key object, which isViewFromObject compares by
            // identity.
            container.addView(view);

            // Here's our RecyclerView, that'll actually display the flags
            final RecyclerView recyclerView = view.findViewById(R.id.item_list);

            // And here's the adapter for the countries of this continent.
            final CountryListAdapter adapter = new CountryListAdapter(CountryListFragment.this.getActivity(),
                                                               ContinentData.getInstance(CountryListFragment.this.getActivity()).getCountries(position));
            recyclerView.setAdapter(null);
            recyclerView.setAdapter(adapter);

            // One column in portrait, two otherwise.
            int gridSize;
            // Any orientation other than portrait, such as landscape, gets two columns.
            if (CountryListFragment.this.getActivity().getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT) {
                gridSize = 1;
            } else {
                gridSize = 2;
            }

            GridLayoutManager layoutManager
                    = new GridLayoutManager(CountryListFragment.this.getActivity(), gridSize);
            recyclerView.setLayoutManager(layoutManager);
            int firstVisiblePosition;
            // Scroll positions are stored per page index, so each continent keeps its own place;
            // position 0 is the default when none is saved.
            firstVisiblePosition =
                    AppUtils.getIndexedIntPref(CountryListFragment.this.getActivity(),
                                           R.string.key_first_visible_position,
                                           0,
                                           position);
            layoutManager.scrollToPosition(firstVisiblePosition);

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    super.onScrollStateChanged(view, newState);
                    // The first visible item is saved only once scrolling settles, not on every
                    // scroll step.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
                        int v = lm.findFirstVisibleItemPosition();
                        AppUtils.setIndexedIntPref(CountryListFragment.this.getActivity(),
                                               R.string.key_first_visible_position,
                                               v, position);
                    }
                }
            });

            // Remember the scroll position and report the tapped country to the activity.
            recyclerView.addOnItemTouchListener(new RecyclerItemClickHelper(getActivity(),
                                                   new RecyclerItemClickHelper.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, int itemPosition) {
                    // The position is saved again on tap, so coming back from the selected country
                    // restores the same place even if no idle scroll state was seen.
                    GridLayoutManager lm = (GridLayoutManager) recyclerView.getLayoutManager();
                    int v = lm.findFirstVisibleItemPosition();
                    AppUtils.setIndexedIntPref(CountryListFragment.this.getActivity(),
                                           R.string.key_first_visible_position,
                                           v, position);
                    // The item view's tag is read as the country code and passed along with the
                    // view itself.
                    String code = (String) itemView.getTag();
                    CountryListFragment.this.listener.onCountrySelected(code, itemView);
                }
            }));

            // Refresh the list on every time tick while the page exists.
            BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // A null pager skips the refresh; otherwise notifyDataSetChanged is posted
                    // through the activity's UI thread so the RecyclerView is updated on that
                    // thread.
                    if (viewPager != null) {
                        CountryListFragment.this.getActivity()
                                .runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView != null) {
                                    recyclerView.getAdapter().notifyDataSetChanged();
                                }
                            }
                        });
                    }
                }
            };
            // ACTION_TIME_TICK is a system broadcast sent once a minute, so each open page redraws
            // its list once a minute.
            IntentFilter timeIntentFilter = new IntentFilter(Intent.ACTION_TIME_TICK);
            getActivity().registerReceiver(timeTickReceiver, timeIntentFilter);
            // The tag carries the receiver to destroyItem; nothing else should overwrite the page
            // view's tag.
            view.setTag(timeTickReceiver);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            View view = (View) object;
            BroadcastReceiver receiver = (BroadcastReceiver) view.getTag();
            try {
                // An exception from unregistering, such as for a receiver that is not registered,
                // is swallowed so the page is still removed.
                CountryListFragment.this.getActivity().unregisterReceiver(receiver);
            } catch (Exception ignore) {
            }
            container.removeView((View) object);
            // The list adapter is cleared only when the page root is a LinearLayout, so this step
            // depends on the root type of the pager_item layout.
            if (object instanceof LinearLayout) {
                RecyclerView recyclerView;
                recyclerView = (RecyclerView)
                        ((LinearLayout)object).findViewById(R.id.item_list);
                recyclerView.setAdapter(null);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return object == view;
        }
    }
}
