/*
 * Feeds every touch event the RecyclerView offers for interception into a GestureDetector. When
 * the detector reports a completed single tap over a child view, the child and its adapter
 * position go to the listener. The helper only observes: it never claims the gesture, so scrolling
 * and the children's own touch handling carry on as usual.
 */
package app.astro;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Reports a single tap on an item of a RecyclerView with the tapped item view and its position.
 */
public class RecyclerItemClickHelper implements RecyclerView.OnItemTouchListener {

	public interface OnItemClickListener {
		void onItemClick(View itemView, int position);
	}

	private final OnItemClickListener listener;
	private final GestureDetector gestureDetector;

	public RecyclerItemClickHelper(Context context, OnItemClickListener listener) {
		this.listener = listener;
		// Because onSingleTapUp returns true, the detector's onTouchEvent returns true only for
		// the up event that ends a tap, not for drags.
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onSingleTapUp(MotionEvent e) {
				return true;
			}
		});
	}

	@Override
	public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent e) {
		View itemView = recyclerView.findChildViewUnder(e.getX(), e.getY());
		if (gestureDetector.onTouchEvent(e) && itemView != null) {
			// The position may be RecyclerView.NO_POSITION when the child has no adapter position,
			// for example while it is being removed.
			listener.onItemClick(itemView, recyclerView.getChildAdapterPosition(itemView));
		}
		return false;
	}

	@Override
	public void onTouchEvent(RecyclerView recyclerView, MotionEvent e) {
	}

	@Override
	public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
	}
}
