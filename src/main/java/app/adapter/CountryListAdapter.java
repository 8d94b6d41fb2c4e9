package app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.astro.AppConstants;
import app.astro.Time;

import com.wi.countriesoftheworld.R;

import java.io.IOException;
import java.io.InputStream;
import java.util.TimeZone;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * {@link RecyclerView.Adapter} that displays a list of countries by their codes
 */
public class CountryListAdapter extends RecyclerView.Adapter<CountryListAdapter.CountryViewHolder> {

    private Context context;
    private String[] codes;

    /**
     * Initialize country list
     *
     * @param codes Array with country codes
     */
    public CountryListAdapter(Context context, String[] codes) {
        this.codes = codes;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return codes.length;
    }

    /**
     * Removes the flag image from a ViewHolder
     *
     * @param holder A ViewHolder
     */
    @Override
    public void onViewRecycled(CountryViewHolder holder) {
        // Clears the flag drawable. onBindViewHolder sets a new one only when the flag asset
        // opens.
        holder.flagView.setImageDrawable(null);
    }

    /**
     * Bind the data to a ViewHolder
     *
     * @param itemHolder A ViewHolder from the Adapter
     * @param position   The position to bind
     */
    @Override
    public void onBindViewHolder(final CountryViewHolder itemHolder, int position) {
        final String code = codes[position];
        int resourceId;
        String countryName = "???";
        String time = "----";
        String subtitle = "";

        // Set transition name in Lollipop and later
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            // Appending the code keeps transition names unique per row, so a shared-element
            // transition can pick out the matching views.
            itemHolder.nameView.setTransitionName(context.getResources().getString(R.string.key_shared_textview) + code);
            itemHolder.flagView.setTransitionName(context.getResources().getString(R.string.key_shared_image) + code);
        }

        // Get the country-name from resource array and display it or display no-name.
        resourceId = context.getResources().getIdentifier(code + "_name", "array", context.getApplicationContext().getPackageName());
        // getIdentifier returns 0 when no "<code>_name" array exists. The "???" name and the empty
        // subtitle then stay.
        if (resourceId != 0) {
            String[] countryData = context.getResources().getStringArray(resourceId);

            // The first entry is the name, the second one is shown as detail
            if (countryData.length > 1) {
                countryName = countryData[0];
                subtitle = countryData[1];
            }
        }

        // Get timezone from country code and translate to a nice formatted time-string
        resourceId = context.getResources().getIdentifier("data_" + code, "array", context.getApplicationContext().getPackageName());
        if (resourceId != 0) {
            // The entry at TIME_ZONE_INDEX of "data_<code>" is used as a time zone ID.
            // TimeZone.getTimeZone falls back to GMT for an ID it does not know.
            TimeZone tz = TimeZone.getTimeZone(context.getResources().getStringArray(resourceId)[AppConstants.TIME_ZONE_INDEX]);
            DateTime now = new DateTime().withZone(DateTimeZone.forTimeZone(tz));

            // Only hour, minute and second of the current time in that zone are passed on. The
            // date is dropped.
            Time anyTime = new Time(now.getHourOfDay(), now.getMinuteOfHour(), now.getSecondOfMinute());
            time = anyTime.formatHoursMinutes();
        }

        // Update fields
        subtitle = "[" + time + "] " + subtitle;
        itemHolder.nameView.setText(countryName);
        itemHolder.detailView.setText(subtitle);
        // The row's tag holds the raw country code, not the shown name.
        itemHolder.root.setTag(codes[position]);

        // Get and display flag from the assets
        String name = context.getResources().getString(R.string.asset_flags) + "/" + code + ".png";
        try {
            InputStream ims = context.getAssets().open(name);
            Drawable d = Drawable.createFromStream(ims, null);
            itemHolder.flagView.setImageDrawable(d);
            itemHolder.flagView.setTag(d);
            ims.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * Create the ViewHolder
     *
     * @param parent   ViewGroup
     * @param viewType Type of view
     * @return A ViewHolder for the Adapter
     */
    @Override
    public CountryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_content, parent, false);
        return new CountryViewHolder(view);
    }

    /**
     * Holder for the views
     */
    public final class CountryViewHolder extends RecyclerView.ViewHolder {
        protected final ImageView flagView;
        protected final TextView nameView;
        protected final TextView detailView;
        protected final View root;

        /**
         * Constructor
         *
         * @param itemView The view used by the item
         */
        public CountryViewHolder(View itemView) {
            super(itemView);
            flagView = itemView.findViewById(R.id.imageView);
            nameView = itemView.findViewById(R.id.tvCountryName);
            detailView = itemView.findViewById(R.id.tvCountryDetail);
            root = itemView;
        }
    }
}
