/*
 * Fills a banner layout with a promoted app read from GpadDatabase and opens that app's Play Store
 * page on tap. showNextAd rotates between priority-one and priority-zero ads using static counters
 * that all banners share, and falls back to a random ad. showAd binds a given ad directly. bindAd
 * hides the banner when the run status is unpublished and image validation is on; otherwise it
 * fills the icon, name, message and star, and may animate the name with RainbowTextSpan. The
 * constructor loads the background colors into a static field and, until a preference flag is set,
 * calls FolderCreator.
 */
package com.zenmevo.ads;

import android.animation.FloatEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Build;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.CharacterStyle;
import android.text.style.UpdateAppearance;
import android.util.Property;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.banglaappsgarden.bdsong.R;
import com.base.activity.MainActivity;
import com.base.common.AppPreferences;
import com.base.common.ProjectConfig;
import com.base.utils.ServerUrls;
import com.base.utils.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenmevo.retrofit.db.GpadDatabase;
import com.zenmevo.retrofit.model.GpAdData;

import java.util.ArrayList;

import base.ads.AdManager;

public final class GooglePlayAdBanner {

	private static int[] bgColors;

	/**
	 * Static like the fields below, so rotation state survives across banner instances and carries
	 * from one banner to the next.
	 */
	private static int rotationIndex = 0;

	private static boolean preferList = true;

	private static boolean preferOther = false;

	private static int listIndex = 0, otherIndex = 0;

	private static ImageLoader imageLoader = ImageLoader.getInstance();

	private static DisplayImageOptions displayOptions;

	static {
		// resetViewBeforeLoading clears the icon view first, so a recycled banner does not show
		// the previous app's icon while the new one loads.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
				.cacheOnDisk(true)
				.resetViewBeforeLoading(true)
				.build();
	}

	MainActivity activity;

	LinearLayout container;

	public GooglePlayAdBanner(MainActivity activity, LinearLayout container) {

		this.activity = activity;
		this.container = container;

		// Each new banner overwrites this shared array.
		bgColors = activity.getResources().getIntArray(R.array.custom_ad_bg_colors);

		AppPreferences appPreferences = AppPreferences.getInstance(activity);

		// Runs only while the flag stored under PACKAGE_NAME plus gpAdCallToServerKey is false or
		// absent.
		if (!appPreferences.sharedPreferences.getBoolean(AppPreferences.PACKAGE_NAME + appPreferences.gpAdCallToServerKey, false)) {
			new FolderCreator().createFolder(activity, ServerUrls.getBaseUrl(),
					activity.getString(R.string.container_folder));
		}

	}

	/**
	 * Each of the two rotation branches runs while its preference flag is set or its counter is not
	 * a multiple of its period (4 for priority-one, 2 for priority-zero). When neither branch
	 * yields an ad, a random ad is used and all rotation state is reset.
	 */
	public void showNextAd(GpadDatabase dbHelper) {

		GpAdData adData = null;

		// Example with five priority-one ads and at least two priority-zero ads. Calls one to four
		// take list positions 0 to 3. The fourth call sets listIndex to 4 and flips the
		// preference, so the branch below also runs in that call and its ad replaces position 3.
		// Call five skips this branch and takes the second priority-zero ad, which hands back.
		// Call six takes position 4 and wraps listIndex to 0.
		if (listIndex % 4 != 0 || preferList) {
			ArrayList<GpAdData> priorityOneAds = new ArrayList<GpAdData>();

			SQLiteDatabase database = dbHelper.getReadableDatabase();

			String selectQuery = "select * from table_gpad WHERE priority = 1 and breaking = 0";
			Cursor cursor = database.rawQuery(selectQuery, null);

			cursor.moveToFirst();
			while (!cursor.isAfterLast()) {

				GpAdData gpAd = new GpAdData();

				// Time is stored as text; a non-numeric value makes Long.valueOf throw.
				long time = Long.valueOf(cursor.getString(cursor.getColumnIndex("time")));
				int isBreaking = cursor.getInt(cursor.getColumnIndex("breaking"));
				int priority = cursor.getInt(cursor.getColumnIndex("priority"));
				int style = cursor.getInt(cursor.getColumnIndex("style"));
				String size = cursor.getString(cursor.getColumnIndex("size"));
				String message = cursor.getString(cursor.getColumnIndex("message"));
				String appName = cursor.getString(cursor.getColumnIndex("app_name"));
				String iconUrl = cursor.getString(cursor.getColumnIndex("icon_url"));
				String packageName = cursor.getString(cursor.getColumnIndex("pakage"));
				int gallery = cursor.getInt(cursor.getColumnIndex("gallery"));

				gpAd.time = time;
				gpAd.breaking = isBreaking;
				gpAd.priority = priority;
				gpAd.style = style;
				gpAd.size = size;
				gpAd.message = message;
				gpAd.appName = appName;
				gpAd.iconUrl = iconUrl;
				gpAd.packageName = packageName;
				gpAd.gallery = gallery;

				priorityOneAds.add(gpAd);

				cursor.moveToNext();
			}
			cursor.close();

			if (priorityOneAds.size() > 0) {
				// listIndex indexes the freshly queried list, so it assumes the list has not
				// shrunk below it.
				adData = priorityOneAds.get(listIndex);
				listIndex++;
				if (listIndex % 4 == 0) {
					preferList = false;
					preferOther = true;
				}
				// The wrap comes after the handoff check, so reaching a multiple of 4 still hands
				// over when it also ends the list.
				if (listIndex >= priorityOneAds.size()) {
					listIndex = 0;
				}
			} else {
				preferList = false;
				preferOther = true;
			}

		}

		if (otherIndex % 2 != 0 || preferOther) {

			ArrayList<GpAdData> localGpAds = dbHelper.getPriorityZeroGpads();
			if (localGpAds.size() > 0) {
				adData = localGpAds.get(otherIndex);
				otherIndex++;

				if (otherIndex % 2 == 0) {
					preferList = true;
					preferOther = false;
				}

				if (otherIndex >= localGpAds.size()) {
					otherIndex = 0;
				}
			} else {
				preferList = true;
				preferOther = false;
			}
		}

		if (adData == null) {

			// Reached when neither branch set an ad. Resetting all four counters makes the next
			// call start again at the first priority-one ad.
			ArrayList<GpAdData> gpAdDatas = (ArrayList<GpAdData>) dbHelper.getAllGpads();

			if (gpAdDatas.size() > 0) {
				// The bound passed is the last index of the list.
				int randomPos = AdManager.randomUpTo(gpAdDatas.size() - 1);
				adData = gpAdDatas.get(randomPos);
			}

			preferList = true;
			preferOther = false;
			listIndex = 0;
			otherIndex = 0;

		}

		if (adData != null) {
			// The random value only decides which star icon is shown.
			bindAd(adData, AdManager.randomUpTo(100), dbHelper);
		} else {
			// With no ads stored at all, the banner is hidden.
			container.setVisibility(View.GONE);
		}

	}

	/**
	 * To show a manual ad with custom data
	 */
	public void showAd(GpAdData gpAdData, GpadDatabase gpadDatabase) {

		bindAd(gpAdData, AdManager.randomUpTo(100), gpadDatabase);
	}

	private void bindAd(final GpAdData ad, int random, GpadDatabase dbHelper) {

		int gpAdStatus = dbHelper.getRunStatusInt("is_published");

		// Any status other than 1 counts as unpublished here.
		if (gpAdStatus != 1) {
			if (ProjectConfig.exImageValidation) {
				container.setVisibility(View.GONE);
				return;
			}
		}

		ImageView appIcon = (ImageView) container.findViewById(R.id.ivGpAppIcon);

		final TextView appName = (TextView) container.findViewById(R.id.tvGpAppName);
		TextView gpMessage = (TextView) container.findViewById(R.id.tvGpMessage);

		ImageView icHalfStar = (ImageView) container.findViewById(R.id.icHalfStar);

		// Even values show a half star, odd values a full star.
		if (random % 2 == 0) {
			icHalfStar.setBackgroundResource(R.drawable.ic_star_half);
		} else {
			icHalfStar.setBackgroundResource(R.drawable.ic_star_full);
		}

		// The listener is replaced on every bind and captures this ad, so a tap always opens the
		// app currently shown.
		container.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String packageName = ad.packageName;
				Context context = activity;
				try {
					// The market scheme opens the Play Store app. If no activity handles it, the
					// https store page is opened instead.
					context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
				} catch (ActivityNotFoundException e) {
					context.startActivity(new Intent(Intent.ACTION_VIEW,
							Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
				}
			}
		});

		if (ProjectConfig.showColorBgForCustomAd) {

			// rotationIndex wraps to 0 once it passes the last color, while the color itself is
			// picked through randomUpTo.
			if (rotationIndex > bgColors.length - 1) {
				rotationIndex = 0;
			}

			container.setBackgroundColor(bgColors[AdManager.randomUpTo(bgColors.length - 1)]);

			rotationIndex++;

		}

		// Concatenating with "" turns a null name into the text "null".
		appName.setText(ad.appName + "");

		gpMessage.setText(ad.message);

		try {
			if (ProjectConfig.rainbowEffectCustomAd && Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
				// A rebound banner stops the animator that still sets the earlier ad's name.
				if (appName.getTag() instanceof ObjectAnimator) {
					((ObjectAnimator) appName.getTag()).cancel();
				}
				// The name is read back after setText, so the span covers exactly the text shown.
				String text = appName.getText().toString();

				RainbowTextSpan span = new RainbowTextSpan(activity);

				final SpannableString mSpannableString = new SpannableString(text);

				mSpannableString.setSpan(span, 0, text.length(), 0);

				// The property setter only stores offset. The update listener re-sets the text so
				// the TextView redraws with the new offset.
				ObjectAnimator anim = ObjectAnimator.ofFloat(span, new Property<RainbowTextSpan, Float>(Float.class,
						"ANIMATED_COLOR_SPAN_FLOAT_PROPERTY") {
					@Override
					public void set(RainbowTextSpan target, Float value) {
						target.offset = value;
					}

					@Override
					public Float get(RainbowTextSpan target) {
						return target.offset;
					}
				}, 0f, 100f);

				anim.setEvaluator(new FloatEvaluator());

				anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
					@Override
					public void onAnimationUpdate(ValueAnimator animation) {
						appName.setText(mSpannableString);
					}
				});

				anim.setInterpolator(new LinearInterpolator());
				// Each sweep of offset from 0 to 100 takes 180000 ms, or three minutes, and then
				// repeats endlessly.
				anim.setDuration(180000);
				anim.setRepeatCount(ValueAnimator.INFINITE);
				anim.start();
				// The animator is stored in the tag so the next bind can cancel it.
				appName.setTag(anim);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		String adIconUrl = ad.iconUrl;
		imageLoader.displayImage(adIconUrl, appIcon, displayOptions);

		try {
			// The style is applied last, after all content is set.
			if (MainActivity.viewStyle != null) {
				ViewHelper.applyStyle(container, MainActivity.viewStyle);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/**
	 * The UpdateAppearance marker signals that this span only changes how text looks, not its
	 * layout.
	 */
	static final class RainbowTextSpan extends CharacterStyle implements UpdateAppearance {
		private final int[] colors;

		private Shader shader = null;

		private Matrix matrix = new Matrix();

		float offset = 0;

		public RainbowTextSpan(Context context) {

			colors = context.getResources().getIntArray(R.array.rainbow);
		}

		@Override
		public void updateDrawState(TextPaint tp) {

			tp.setStyle(Paint.Style.FILL);

			// The gradient length is the text size times the color count; for example, size 40
			// with 7 colors gives 280.
			final float width = tp.getTextSize() * colors.length;

			if (shader == null) {
				// The shader is built once, so its length stays fixed at the text size of the
				// first draw.
				shader = new LinearGradient(0, 0, 0, width, colors, null, Shader.TileMode.MIRROR);
			}

			matrix.reset();

			// The gradient is built vertically and rotated 90 degrees so its colors run along the
			// text.
			matrix.setRotate(90);

			// The shift is offset times the gradient length. MIRROR tiling repeats the colors
			// reflected, so the colors keep cycling as offset rises toward 100.
			matrix.postTranslate(width * offset, 0);

			shader.setLocalMatrix(matrix);

			tp.setShader(shader);
		}
	}

}
