/*
 * Shows a short message bar with up to two action buttons. Callers create it with with(),
 * configure it through chained setters, then call show. show inflates R.layout.snackbar and adds
 * it to the activity's content frame. It sizes the bar from the measured text widths, slides it in
 * from the chosen edge and, for positive durations, posts a HideRunnable after the animation ends.
 * HideRunnable slides the bar out, removes it, clears the shared showing flag and shows the next
 * queued bar, if any.
 */
package com.briviza.ttwa.views;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.briviza.ttwa.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p/>
 * A widget that provides feedback about an operation in a small message at the bottom or top of the screen. A {@code Snackbar} will
 * slide in and then slide out again after a duration.
 * 
 */
public class Snackbar {

	/** 3500ms duration */
	public static final int LENGTH_LONG = 3500;
	/** 2000ms duration */
	public static final int LENGTH_SHORT = 2000;
	/** Show the Snackbar indefinitely. This means that the Snackbar will need to be hidden
	 * manually if you use the Snackbar infinitely. 
	 */
	public static final int LENGTH_INFINITE = -1;
	
	public static enum Gravity {
		TOP, BOTTOM
	}

	private final Activity activity;
	private final ViewGroup parent;
	private final View view;
	private final TextView message;
	private final TextView button1;
	private final TextView button2;
	/**
	 * Static, so one flag covers every Snackbar instance in the process.
	 */
	private static boolean isShowing;
	private Gravity gravity = Gravity.BOTTOM;
	private int duration = LENGTH_SHORT;

	/**
	 * A static queue: after a hide animation ends, its head is shown. A new show while another bar
	 * is showing clears it.
	 */
	private static final List<Snackbar> SNACKBARS = new ArrayList<Snackbar>();
	
	private Snackbar(final Activity context) {
		activity = context;
		// The cast requires the activity's content root to be a FrameLayout, which matches the
		// FrameLayout.LayoutParams built in show.
		parent = (FrameLayout) context.findViewById(android.R.id.content);
		// Passing the parent with false gives the inflated view proper layout params without
		// attaching it. show adds it.
		view = LayoutInflater.from(context).inflate(R.layout.snackbar, parent, false);
		message = (TextView) view.findViewById(android.R.id.message);
		button1 = (TextView) view.findViewById(android.R.id.button1);
		button2 = (TextView) view.findViewById(android.R.id.button2);
	}
	
	/** Set the duration specified in milliseconds.
	 * You can also use {@link #LENGTH_SHORT} or {@link #LENGTH_LONG} for predefined durations
	 */
	public Snackbar setDuration(int duration) {
		this.duration = duration;
		return this;
	}
	
	public Snackbar setGravity(Gravity gravity) {
		this.gravity = gravity;
		return this;
	}
	
	public Snackbar setText(int resId) {
		message.setText(resId);
		return this;
	}

	public Snackbar setText(CharSequence text) {
		message.setText(text);
		return this;
	}

	public Snackbar setTextColor(int color) {
		message.setTextColor(color);
		return this;
	}
	
	public Snackbar setAction(int resID, int color, final View.OnClickListener clickListener) {
		button1.setText(resID);
		button1.setTextColor(color);
		button1.setOnClickListener(clickListener);
		button1.setVisibility(View.VISIBLE);
		// The single-action form always hides the second button, even if setActions ran earlier.
		button2.setVisibility(View.GONE);
		return this;
	}

	public Snackbar setAction(CharSequence text, int color, final View.OnClickListener clickListener) {
		button1.setText(text);
		button1.setTextColor(color);
		button1.setOnClickListener(clickListener);
		button1.setVisibility(View.VISIBLE);
		button2.setVisibility(View.GONE);
		return this;
	}
	
	public Snackbar setActions(int resID1, int color1, final View.OnClickListener clickListener1, int resID2, int color2,
			final View.OnClickListener clickListener2) {
		button1.setText(resID1);
		button2.setText(resID2);
		button1.setTextColor(color1);
		button2.setTextColor(color2);
		button1.setOnClickListener(clickListener1);
		button2.setOnClickListener(clickListener2);
		button1.setVisibility(View.VISIBLE);
		button2.setVisibility(View.VISIBLE);
		return this;
	}

	/**
	 * Sets a white background with black text before showing, overriding any earlier setTextColor.
	 */
	public synchronized void showWhite() {
		this.view.setBackgroundColor(Color.WHITE);
		this.message.setTextColor(Color.BLACK);
		show();
	}

	public void show() {
		synchronized (this) {
			// If no bar is showing, this claims the flag. Otherwise the flag is reset and show is
			// called again, which then takes this branch, so it recurses at most once.
			if (!isShowing) {
				isShowing = true;
			} else {
				// Drops queued bars and stops this view's running animation before the retry.
				SNACKBARS.clear();
				view.clearAnimation();
				isShowing = false;
				show();
				return;
			}
		}
		FrameLayout.LayoutParams params;
		int width = 0;
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		Rect bounds = new Rect();
		Paint textPaint = new Paint();
		textPaint.setTextSize(this.message.getTextSize());
		textPaint.setTypeface(message.getTypeface());
		// Measures the message's pixel width with the same size and typeface the TextView draws
		// with.
		textPaint.getTextBounds(message.getText().toString(), 0, message.getText().length(), bounds);
		int button1Width = 0;
		int button2Width = 0;
		int margin = activity.getResources().getDimensionPixelSize(R.dimen.snackbar_margin);
		if (button1.getVisibility() == View.VISIBLE) {
			Rect bounds1 = new Rect();
			Paint textPaint1 = new Paint();
			textPaint1.setTextSize(button1.getTextSize());
			textPaint1.setTypeface(button1.getTypeface());
			textPaint1.getTextBounds(button1.getText().toString(), 0, button1.getText().length(), bounds1);
			// Each visible button adds its text width plus one margin.
			button1Width = bounds1.width() + margin;
		}
		if (button2.getVisibility() == View.VISIBLE) {
			Rect bounds2 = new Rect();
			Paint textPaint2 = new Paint();
			textPaint2.setTextSize(button2.getTextSize());
			textPaint2.setTypeface(button2.getTypeface());
			textPaint2.getTextBounds(button2.getText().toString(), 0, button2.getText().length(), bounds2);
			button2Width = bounds2.width() + margin;
		}
		// With no buttons, the message is centred in the full-width bar.
		if (button1.getVisibility() != View.VISIBLE && button2.getVisibility() != View.VISIBLE)
			this.message.setGravity(android.view.Gravity.CENTER);
		// The total is the message width plus one margin plus the width of each visible button.
		width = bounds.width() + margin + button1Width + button2Width;
		// Picks the one-line height while the screen is at least as wide as the computed width.
		// For example, 500 px of text with a 32 px margin and no buttons gives 532, which fits on
		// a 1080 px screen.
		int height = metrics.widthPixels >= width ? activity.getResources().getDimensionPixelSize(R.dimen.snackbar_height_1)
				: activity.getResources().getDimensionPixelSize(R.dimen.snackbar_height_2);
		params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height);
		params.gravity = gravity == Gravity.BOTTOM ? android.view.Gravity.BOTTOM : android.view.Gravity.TOP;
		// Detaching first lets show run again on the same instance, since addView throws for a
		// child that already has a parent.
		if (view.getParent() != null) {
			parent.removeView(view);
		}
		parent.addView(view, params);
		Animation animation = AnimationUtils.loadAnimation(activity,
				gravity == Gravity.BOTTOM ? R.anim.snackbar_in_from_bottom : R.anim.snackbar_in_from_top);
		animation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// A zero or negative duration, such as LENGTH_INFINITE, schedules no hide, so the
				// caller must call hide.
				if (duration > 0) {
					view.postDelayed(new HideRunnable(), duration);
				}
			}
		});
		view.startAnimation(animation);
	}
	
	/**
	 * Removes this bar from the queue. The slide-out only runs while the shared flag is set, and
	 * that flag may belong to another instance.
	 */
	public void hide() {
		if (SNACKBARS.contains(this)) {
			SNACKBARS.remove(this);
		}
		if (isShowing) {
			new HideRunnable().run();
		}
	}
	
	public static Snackbar with(Activity activity) {
		return new Snackbar(activity);
	}
	
	private final class HideRunnable implements Runnable {

		public void run() {
			Animation animation = AnimationUtils.loadAnimation(activity,
					gravity == Gravity.BOTTOM ? R.anim.snackbar_out_from_bottom
							: R.anim.snackbar_out_from_top);
			animation.setAnimationListener(new Animation.AnimationListener() {

				@Override
				public void onAnimationStart(Animation animation) {
					
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
					
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					// Removal is posted instead of done inside the animation callback.
					parent.post(() -> parent.removeView(view));
					isShowing = false;
					// Shows the next waiting bar only after the flag is cleared, so its show takes
					// the first branch.
					if (!SNACKBARS.isEmpty())
						SNACKBARS.remove(0).show();
				}
			});
			view.startAnimation(animation);
		}
	}
}
