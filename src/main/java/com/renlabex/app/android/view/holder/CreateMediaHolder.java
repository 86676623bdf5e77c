/*
 * Shows one media item in the create-media grid and runs a two-step remove control on it. onBind
 * stores the file, resets the control with resetAnim, then loads a thumbnail: local videos through
 * the file's own loader, everything else through Picasso. A first tap on button_reveal runs
 * onRevealRemove, which grows revealBg, fades chrome and flips remove into view, enables button
 * and schedules hideRemove on the main looper 3000 ms later. A tap on button while it is enabled
 * posts a RemoveMediaEvent for the bound file. removeRevealed is the shared flag that keeps the
 * enabled states and the end-of-animation callbacks in step.
 */
package com.renlabex.app.android.view.holder;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Build;
import android.os.Looper;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.OnClick;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.renlabex.app.android.R;
import com.renlabex.app.android.RenlabexApp;
import com.renlabex.app.android.event.RemoveMediaEvent;
import com.renlabex.app.android.utility.Dispatch;
import com.renlabex.app.android.view.RoundedCornerTransformation;
import com.renlabex.app.android.view.adapter.CreateMediaAdapter;
import com.renlabex.app.android.view.animation.LayerEnablingAnimatorListener;

public class CreateMediaHolder extends RecyclerHolder<CreateMediaAdapter.MediaFile> {

	@Bind(R.id.image_view) ImageView imageView;
	@Bind(R.id.reveal) View revealBg;
	@Bind(R.id.remove) View remove;
	@Bind(R.id.button) View button;
	@Bind(R.id.button_chrome) View chrome;
	@Bind(R.id.button_reveal) View buttonReveal;
	@Bind(R.id.video_icon) View videoIcon;

	/**
	 * Static and shared by every holder: the reveal decelerates into place, and the hide starts
	 * slowly and speeds up.
	 */
	private static Interpolator REVEAL_INTERPOLATOR = new DecelerateInterpolator(1.5f);
	private static Interpolator HIDE_INTERPOLATOR = new AccelerateInterpolator(1.5f);

	/**
	 * True while the remove control is shown. Hide end-listeners check it so that a reveal started
	 * during a hide keeps its views visible.
	 */
	private boolean removeRevealed;

	private CreateMediaAdapter.MediaFile file;

	public static int getLayoutResource() {
		return R.layout.grid_image_view;
	}

	public CreateMediaHolder(View itemView) {
		super(itemView);
	}

	@Override
	public void onBind(CreateMediaAdapter.MediaFile file) {
		this.file = file;
		// Holders are recycled, so a reveal left over from a previous file must be cleared before
		// this one is shown.
		resetAnim();

		if (file.video && !file.external) {
			file.loadVideoThumbInto(imageView);
		} else {
			RequestCreator requestCreator = Picasso.with(getContext())
				.load(file.getThumb())
				.placeholder(R.drawable.placeholder_grid_image_view)
				.fit()
				.centerCrop();

			// Below Lollipop, Picasso rounds the thumbnail corners with a transform using
			// card_corner_radius in pixels.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
				int radius = RenlabexApp.getApplication().getResources().getDimensionPixelOffset(R.dimen.card_corner_radius);
				requestCreator = requestCreator.transform(new RoundedCornerTransformation(radius));
			}

			requestCreator.into(imageView);
		}

		// INVISIBLE rather than GONE, so the icon keeps its space in the layout.
		videoIcon.setVisibility(file.video ? View.VISIBLE : View.INVISIBLE);
	}

	public void resetAnim() {
		// Returns early when the views have been unbound and the fields are null.
		if (revealBg == null) return;

		removeRevealed = false;

		button.setEnabled(false);
		buttonReveal.setEnabled(true);

		remove.animate().cancel();
		revealBg.animate().cancel();
		chrome.animate().cancel();

		// At 90 degrees about X the remove view is edge-on and draws nothing until a reveal
		// rotates it back to 0.
		remove.setRotationX(90);
		revealBg.setScaleX(1);
		revealBg.setScaleY(1);
		chrome.setAlpha(1);
	}

	@OnClick(R.id.button) public void onRemove() {
		RenlabexApp.getEventBus().post(new RemoveMediaEvent(file));
	}

	@OnClick(R.id.button_reveal) public void onRevealRemove() {
		if (!removeRevealed) {
			removeRevealed = true;

			revealBg.setVisibility(View.VISIBLE);
			remove.setVisibility(View.VISIBLE);

			button.setEnabled(true);
			buttonReveal.setEnabled(false);

			// The image width in pixels is used directly as the scale factor: for a 240 px wide
			// image, revealBg grows to 240 times its own size.
			float scale = imageView.getWidth();

			chrome.animate()
				.alpha(0)
				.setDuration(200)
				.setStartDelay(0)
				.setListener(new LayerEnablingAnimatorListener(chrome))
				.start();

			revealBg.animate()
				.scaleX(scale)
				.scaleY(scale)
				.setInterpolator(REVEAL_INTERPOLATOR)
				.setDuration(500)
				.setStartDelay(0)
				.setListener(null)
				.start();

			// The 400 ms delay lets the background expand first; remove then flips flat over 300
			// ms, ending at 700 ms.
			remove.animate()
				.rotationX(0)
				.setInterpolator(REVEAL_INTERPOLATOR)
				.setDuration(300)
				.setStartDelay(400)
				.setListener(null)
				.start();

			// hideRemove runs 3000 ms later on the main thread even if the holder was reset or
			// unbound in between, so it re-checks the views before acting.
			Dispatch.postAfter(3000, Looper.getMainLooper(), this::hideRemove);
		}
	}

	private void hideRemove() {

		// Skips the hide when the views are unbound or the view has no window token, meaning it is
		// not attached to a window.
		if (revealBg == null || revealBg.getWindowToken() == null) return;

		removeRevealed = false;

		button.setEnabled(false);
		buttonReveal.setEnabled(true);

		remove.animate()
			.rotationX(90)
			.setInterpolator(HIDE_INTERPOLATOR)
			.setDuration(300)
			.setStartDelay(400)
			.setListener(new AnimatorListenerAdapter() {
				// Collapses remove only if no new reveal began while this animation ran.
				@Override public void onAnimationEnd(Animator animation) {
					if (remove != null && !removeRevealed) {
						remove.setVisibility(View.GONE);
					}
				}
			})
			.start();

		revealBg.animate()
			.scaleX(1)
			.scaleY(1)
			.setListener(new AnimatorListenerAdapter() {
				@Override public void onAnimationEnd(Animator animation) {
					if (revealBg != null && !removeRevealed) {
						revealBg.setVisibility(View.INVISIBLE);
					}
				}
			})
			.setInterpolator(HIDE_INTERPOLATOR)
			.setDuration(500)
			.setStartDelay(400)
			.start();

		// Chrome fades back in at 700 ms, when the 400 ms delay plus the 300 ms remove flip have
		// ended.
		chrome.animate()
			.alpha(1)
			.setDuration(200)
			.setStartDelay(700)
			.setListener(new LayerEnablingAnimatorListener(chrome))
			.start();
	}
}
