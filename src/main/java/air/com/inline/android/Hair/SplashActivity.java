/*
 * Splash screen built on the ad library's splash base class: it supplies the placeholder image and
 * a fully transparent background, then moves on to TitleActivity.
 */
package air.com.inline.android.Hair;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

public class SplashActivity extends com.calvoria.ij.h.splash.SplashActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected Drawable getSplashDrawable() {
		return getResources().getDrawable(R.drawable.splash_holder);
	}

	@Override
	protected void gotoActivity(boolean isAdClicked) {
		// The ad-click flag is ignored. finish() removes the splash from the back stack.
		startActivity(new Intent(this, TitleActivity.class));
		finish();
	}

	@Override
	protected int getBackgroundColor() {
		return Color.parseColor("#00ffffff");
	}

	@Override
	protected android.graphics.drawable.Drawable getLogoDrawable() {
		return null;
	}

	@Override
	protected boolean showLogo() {
		return true;
	}
}
