// Stand-in for MoPub's banner view (ad service that can't be had here): a FrameLayout that shows
// a plain placeholder and reports the banner loaded.
package com.mopub.mobileads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class MoPubView extends FrameLayout {
	private BannerAdListener listener;

	public interface BannerAdListener {
		void onBannerLoaded(MoPubView banner);
		void onBannerFailed(MoPubView banner, MoPubErrorCode errorCode);
		void onBannerClicked(MoPubView banner);
		void onBannerExpanded(MoPubView banner);
		void onBannerCollapsed(MoPubView banner);
	}

	public MoPubView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * This stub ignores the id.
	 */
	public void setAdUnitId(String adUnitId) { }

	public void setBannerAdListener(BannerAdListener listener) {
		this.listener = listener;
	}

	/**
	 * Shows a local placeholder and reports it loaded at once, unlike MoPub, which fetches an ad
	 * and can fail.
	 */
	public void loadAd() {
		TextView placeholder = new TextView(getContext());
		placeholder.setText("Ad");
		placeholder.setGravity(Gravity.CENTER);
		placeholder.setBackgroundColor(Color.LTGRAY);
		placeholder.setTextColor(Color.BLACK);
		removeAllViews();
		addView(placeholder, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		if (listener != null) {
			listener.onBannerLoaded(this);
		}
	}

	public void destroy() {
		removeAllViews();
	}
}
