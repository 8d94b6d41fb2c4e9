package app.adapter;

import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.cursoradapter.widget.CursorAdapter;

import app.db.ResultsDatabase;

import com.wi.countriesoftheworld.R;
import com.wi.countriesoftheworld.UitslagenActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Cursor adapter that can display and allows deletion of quiz results
 */
public class ResultsAdapter extends CursorAdapter {

    private Context context;
    /**
     * One formatter for all rows: day, short month name and 24-hour time, in the default locale.
     */
    private final SimpleDateFormat dateFormat;

    /**
     * Constructor
     *
     * @param context Context for the adapter
     * @param c       Cursor with data
     */
    public ResultsAdapter(Context context, Cursor c) {
        super(context, c, 0);
        this.context = context;
        dateFormat = new SimpleDateFormat("dd MMM HH:mm");
    }

    /**
     * Method called to delete a result from database
     *
     * @param when Time stamp of the result
     */
    private void deleteResult(long when) {

        // Rows are matched on their time stamp, so every result stored with that exact millisecond
        // value is removed together.
        ResultsDatabase.getInstance(context).deleteResult(when);

        // Force the activity to refresh the cursor.
        if (context instanceof UitslagenActivity) {
            UitslagenActivity activity = (UitslagenActivity) context;
            activity.refreshResults();
        }
    }

    /**
     * Show a deletion question and if confirmed, delete the result
     *
     * @param when Time stamp of the result
     */
    private void confirmDelete(final long when) {
        Date date = new Date(when);
        // Uses the rows' formatter, so the question shows the time exactly as the row does.
        String msg = context.getResources().getString(R.string.trl_delete) + " " + dateFormat.format(date) + "?";
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The question reads as the trl_delete text, the formatted time and "?".
        builder.setMessage(msg);
        builder.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                deleteResult(when);
            }
        });
        builder.setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Bind the view
     *
     * @param view    The view
     * @param context A context
     * @param cursor  The cursor to get data from
     */
    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        TextView tv_datum;
        TextView tv_goed_uitslag;
        TextView tv_fout_uitslag;
        ImageButton iButton;

        // Get all views
        tv_datum = view.findViewById(R.id.tv_datum);
        tv_goed_uitslag = view.findViewById(R.id.tv_goed_uitslag);
        tv_fout_uitslag = view.findViewById(R.id.tv_fout_uitslag);
        iButton = view.findViewById(R.id.imageButton);

        // Bind delete Button, pass AnswerTimestamp as Tag
        iButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tag is the boxed long set below. A null tag or any other type makes this
                // line throw.
                long when = (long) v.getTag();
                confirmDelete(when);
            }
        });

        // Extract the data from the cursor
        long time = cursor.getLong(cursor.getColumnIndexOrThrow(ResultsDatabase.COLUMN_TIME_STAMP));
        iButton.setTag(time);  // Used in listener to find out which answer must be deleted
        Date date = new Date(time);
        int success = cursor.getInt(cursor.getColumnIndexOrThrow(ResultsDatabase.COLUMN_GOOD_ANSWER));
        int failed = cursor.getInt(cursor.getColumnIndexOrThrow(ResultsDatabase.COLUMN_WRONG_ANSWER));

        // Populate fields with extracted properties
        tv_datum.setText(dateFormat.format(date));
        tv_goed_uitslag.setText(String.valueOf(success));
        tv_fout_uitslag.setText(String.valueOf(failed));

    }

    /**
     * Create a new (blank) item
     *
     * @param context A context
     * @param cursor  The cursor to get data from
     * @param parent  The view parent of the new view
     * @return The new created item
     */
    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.uitslag_item, parent, false);
    }
}
