/*
 * Builds the main menu as a grid of 30 image buttons and routes each tap by the button's numeric
 * tag. onCreate loads each button's picture from assets and tags the button with the same number,
 * so image mainButtonN.png and tag N always belong together. One shared click listener parses the
 * tag back to an int and picks a screen, a dialog or an outside link. A banner ad from the
 * application object is loaded into the ad layout on create and again on every resume.
 */
package com.peltaren.zeemish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import java.io.IOException;

public class MainActivity extends Activity {
	
	AdMobAppClass adMob;
	LinearLayout layAdMob;

	/**
	 * Runs each time this screen comes back to the front, in addition to the call in onCreate, so
	 * the banner is requested again after every return from a submenu.
	 */
	@Override
	protected void onResume() {
		
		// for admob
		adMob.loadAd(layAdMob);
		
		super.onResume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		// for addmob
		layAdMob=(LinearLayout)findViewById(R.id.layAdMob);
		// The application object must be an AdMobAppClass instance, or this cast throws
		// ClassCastException before any button is built.
		adMob=(AdMobAppClass) getApplication();
		
		// for app admob
		adMob.loadAd(layAdMob);
		
		// for app rater
		AppRater.app_launched(this);

		// getting helper class
		UtilityHelper helper = new UtilityHelper();

		// find main outer layout
		LinearLayout mainOut = (LinearLayout) findViewById(R.id.mainLLOut);

		// Runs from 1 to 30 across both loops and is post-incremented only after that number's
		// image is loaded; e.g. the second button of row 3 gets mainButton6.png and tag "6".
		int counter = 1;

		// setting up button properties
		TableRow.LayoutParams btnLayoutParms = new TableRow.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// One params object is shared by every button, and weight 1 makes the two buttons in each
		// row split its width equally.
		btnLayoutParms.weight = 1.0f;

		for (int i = 1; i <= 15; i++) {
			// inner main layout
			LinearLayout mainIn = new LinearLayout(this);

			for (int y = 1; y <= 2; y++) {
				// create button
				ImageButton btn = new ImageButton(this);
				btn.setLayoutParams(btnLayoutParms);
				btn.setAdjustViewBounds(true);
				btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
				btn.setBackgroundColor(Color.TRANSPARENT);
				btn.setOnClickListener(mClickListener);

				// If the asset can't be read, the IOException is ignored and the button stays
				// blank but still gets its tag and listener.
				try {
					btn.setImageDrawable(helper.getAssetImageDrawAble(
							MainActivity.this, "main/mainButton" + counter
									+ ".png"));
				} catch (IOException e) {
				}
				btn.setTag("" + (counter++));
				mainIn.addView(btn);
			}
			mainOut.addView(mainIn);
		}
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));

			// get the tag of button
			String tag = (String) v.getTag();

			// parse tag to int
			int counter = Integer.parseInt(tag);

			// The tag ranges 1, 2 to 4, 5 to 26 and 27 to 30 don't overlap, so each tap starts at
			// most one action even though these are separate ifs.
			if (counter == 1) {
				Intent intent = new Intent(v.getContext(), BasicsActivity.class);
				startActivity(intent);
			}

			// Tag N sends extra "class" as "classN"; e.g. tag 3 sends "class3", the same form the
			// 5 to 26 branch uses.
			if (counter == 2 || counter == 3 || counter == 4) {
				Intent intent = new Intent(v.getContext(), SubmenuActivity.class);
				intent.putExtra("class", "class" + counter);
				startActivity(intent);
			}
			
			getSharedPreferences	("isAppPurchase", 0);
			
			if (counter < 5 || counter > 26) {
				// do nothing
			} else {
				Intent intent = new Intent(v.getContext(), SubmenuActivity.class);
				intent.putExtra("class", "class" + counter);
				startActivity(intent);
			}

			if (counter == 27) {
				
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
				alertDialogBuilder.setTitle("Hey There :)");
				alertDialogBuilder.setMessage("We are working hard in order to improve this app. Please support us. Thanks!");
				alertDialogBuilder.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {}});
				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
				alertDialogBuilder.show();

			}

			// With no store app to open the link, the tap does nothing.
			if (counter == 28) {
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://search?q=pub:Sample Studio"));
					startActivity(intent);
				} catch (ActivityNotFoundException ex) {
				}
			}
			
			if(counter==29){
				String facebookUrl = "fb://page/100000000000001";
				Intent facIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));

				// Opens the page link only if some installed activity resolves it; otherwise the
				// web address is tried the same way, and if neither resolves the tap does nothing.
				if(getPackageManager().queryIntentActivities(facIntent, 0).size() >0)
					startActivity(facIntent);
				else {
					String facebookWebUrl = "http://www.facebook.com/SampleStudio";
					Intent webIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookWebUrl));
					if(getPackageManager().queryIntentActivities(webIntent, 0).size() >0)
					startActivity(webIntent);
				}		
			}
			
			// Tag 30 opens a mail draft with a preset subject; any exception from starting it, not
			// only a missing handler, is swallowed.
			if(counter==30){
			// Send Email
				try {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri
							.parse("mailto:contact@mail.example?subject=Learn Mandarin Chinese for Beginners&body="));
					 startActivity(intent);
				} catch (Exception ex) {
				}
			}
		}
	};
}
