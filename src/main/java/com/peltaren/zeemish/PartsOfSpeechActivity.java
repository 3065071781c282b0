/*
 * Shows a part-of-speech menu of 21 image buttons, three per row, with one row for each of seven
 * parts of speech: a definition dialog, a study list and a listening quiz. Button tags run from 0
 * to 20 in the same order as the image list, and the click listener maps each tag to its action.
 * Leaving the screen by the hardware back key or the on-screen back handler goes through an
 * interstitial check. A countdown kept in default shared preferences decides whether this exit
 * shows the preloaded interstitial, and the activity finishes either at once or when the shown ad
 * is closed.
 */
package com.peltaren.zeemish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class PartsOfSpeechActivity extends Activity {

	UtilityHelper helper; // helper vriable
	
	// for admob
	AdMobAppClass adMob;
		
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_partsofspeech );
		
		// for admob
		LinearLayout layAdMob=(LinearLayout)findViewById(R.id.layAdMob);
		
		// for app admob
		adMob=(AdMobAppClass) getApplication();
		// The application object must be an AdMobAppClass instance, or this cast throws
		// ClassCastException.
		adMob.loadAd(layAdMob);
		
		// for Intertial Ad Show Call-Back
		// Create the InterstitialAd and set the adUnitId.
		mInterstitialAd = new InterstitialAd(this);
		
		// The interstitial is created and loaded once per activity instance, so it is ready by the
		// time the user tries to leave.
		mInterstitialAd.setAdUnitId(AdMobAppClass.adMobIntertialID);
		
		// Load IntertialAd.
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		// Closing the ad is what finishes the activity after an exit that showed it; the other
		// callbacks do nothing, so a failed load only leaves isLoaded false and back then goes
		// straight through.
		mInterstitialAd.setAdListener(new AdListener() {

		 @Override
		 public void onAdClosed() {
		 
		 // go back once the ad is closed
			 backButtonLogic();
		 }

		 @Override
		 public void onAdFailedToLoad(int errorCode) {
		 }

		 @Override
		 public void onAdLeftApplication() {
		 }

		 @Override
		 public void onAdLoaded() {

		 }

		 @Override
		 public void onAdOpened() {

		 }
		});

		// create new instance
		helper = new UtilityHelper();

		// list of image names
		ArrayList<String> arrImg = new ArrayList<String>();
		
		// Order matters: entry n becomes the image of the button tagged n, and each part of speech
		// takes three entries in a row, in theory, study list, quiz order.
		arrImg.add("nountheory.png");
		arrImg.add("nounstudylist.png");
		arrImg.add("nounsquiz.png");
		
		arrImg.add("pronountheory.png");
		arrImg.add("pronounstudylist.png");
		arrImg.add("pronounsquiz.png");
		
		arrImg.add("verbtheory.png");
		arrImg.add("verbstudylist.png");
		arrImg.add("verbquiz.png");
		
		arrImg.add("adjectivetheory.png");
		arrImg.add("adjectivestudylist.png");
		arrImg.add("adjectivesquiz.png");
		
		arrImg.add("adverbtheory.png");
		arrImg.add("adverbstudylist.png");
		arrImg.add("adverbquiz.png");
		
		arrImg.add("prepositiontheory.png");
		arrImg.add("prepositionstudylist.png");
		arrImg.add("prepositionquiz.png");
		
		arrImg.add("conjunctiontheory.png");
		arrImg.add("conjunctionstudylist.png");
		arrImg.add("conjunctionquiz.png");

		// find main outer layout
		LinearLayout mainOut = (LinearLayout) findViewById(R.id.mainLLOut);

		// hardcode to 0
		int count = 0;

		// setting up button properties
		TableRow.LayoutParams btnLayoutParms = new TableRow.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		btnLayoutParms.weight = 1.0f;

		// Seven rows of three use up exactly the 21 names, so each row holds one part of speech;
		// changing the loop bounds without the list would make arrImg.get throw
		// IndexOutOfBoundsException.
		for (int i = 1; i <= 7; i++) {
			// inner main layout
			LinearLayout mainIn = new LinearLayout(this);

			for (int y = 1; y <= 3; y++) {
				// create button
				ImageButton btn = new ImageButton(this);
				btn.setLayoutParams(btnLayoutParms);
				btn.setAdjustViewBounds(true);
				btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
				btn.setBackgroundColor(Color.TRANSPARENT);
				btn.setOnClickListener(mClickListener);

				try {
					btn.setImageDrawable(helper.getAssetImageDrawAble(
							PartsOfSpeechActivity.this, "basics/pos/"
									+ arrImg.get(count)));
				} catch (IOException e) {
				}
				// Tags start at 0 here, unlike the main menu, so tag n equals its image's list
				// index; e.g. row 3, column 2 gets index 7, verbstudylist.png and tag "7".
				btn.setTag("" + (count++));
				mainIn.addView(btn);
			}
			mainOut.addView(mainIn);
		}
	}

	private View.OnClickListener mClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
			String tag = (String) v.getTag();
			
			// Tags divisible by 3 (0, 3, …, 18) show a definition dialog whose single button only
			// dismisses it.
			if (tag.equals("0")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
				alertDialogBuilder.setTitle("Noun");
				alertDialogBuilder.setMessage("A noun is a word that functions as the name of some specific thing or set of things, such as living creatures, objects, places, actions, qualities, states of existence, or ideas.");
				alertDialogBuilder.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {}});
				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
				alertDialogBuilder.show();
			}

			// Tags with remainder 1 after dividing by 3 open StudyListActivity with that part of
			// speech's class key and isEngAva "no"; e.g. tag 7 sends "pos-verb".
			if (tag.equals("1")) {
				Intent intent = new Intent(v.getContext(), StudyListActivity.class);
				intent.putExtra("class", "pos-noun");
				intent.putExtra("isEngAva", "no");
				startActivity(intent);
			}

			// Tags with remainder 2 open ListeningQuizActivity with the same class key, isEngAva
			// "no" and eors "stoe"; e.g. tag 20 sends "pos-conj".
			if (tag.equals("2")) {
				Intent intent = new Intent(v.getContext(),ListeningQuizActivity.class);
				intent.putExtra("class", "pos-noun");
				intent.putExtra("isEngAva", "no");
				intent.putExtra("eors", "stoe");
				startActivity(intent);
			}

			if (tag.equals("3")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
				alertDialogBuilder.setTitle("Pronoun");
				alertDialogBuilder.setMessage("A pronoun (I, me, he, she, herself, you, it, that, they, each, few, many, who, whoever, whose, someone, everybody, etc.) is a word that takes the place of a noun.");
				alertDialogBuilder.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {}});
				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
				alertDialogBuilder.show();
			}

			if (tag.equals("4")) {
				Intent intent = new Intent(v.getContext(), StudyListActivity.class);
				intent.putExtra("class", "pos-pronoun");
				intent.putExtra("isEngAva", "no");
				startActivity(intent);
			}

			if (tag.equals("5")) {
				Intent intent = new Intent(v.getContext(),ListeningQuizActivity.class);
				intent.putExtra("class", "pos-pronoun");
				intent.putExtra("isEngAva", "no");
				intent.putExtra("eors", "stoe");
				startActivity(intent);
			}

			if (tag.equals("6")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
				alertDialogBuilder.setTitle("Verb");
				alertDialogBuilder.setMessage("A verb, is a word (part of speech) that in syntax conveys an action (bring, read, walk, run, learn), an occurrence (happen, become), or a state of being (be, exist, stand).");
				alertDialogBuilder.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {}});
				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
				alertDialogBuilder.show();
			}

			if (tag.equals("7")) {
				Intent intent = new Intent(v.getContext(), StudyListActivity.class);
				intent.putExtra("class", "pos-verb");
				intent.putExtra("isEngAva", "no");
				startActivity(intent);
			}

			if (tag.equals("8")) {
				Intent intent = new Intent(v.getContext(),ListeningQuizActivity.class);
				intent.putExtra("class", "pos-verb");
				intent.putExtra("isEngAva", "no");
				intent.putExtra("eors", "stoe");
				startActivity(intent);
			}

			if (tag.equals("9")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
				alertDialogBuilder.setTitle("Adjective");
				alertDialogBuilder.setMessage("An adjective is a 'describing word', the main syntactic role of which is to qualify a noun or noun phrase, giving more information about the object signified.");
				alertDialogBuilder.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {}});
				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
				alertDialogBuilder.show();
			}

			if (tag.equals("10")) {
				Intent intent = new Intent(v.getContext(), StudyListActivity.class);
				intent.putExtra("class", "pos-adjective");
				intent.putExtra("isEngAva", "no");
				startActivity(intent);
			}

			if (tag.equals("11")) {
				Intent intent = new Intent(v.getContext(),ListeningQuizActivity.class);
				intent.putExtra("class", "pos-adjective");
				intent.putExtra("isEngAva", "no");
				intent.putExtra("eors", "stoe");
				startActivity(intent);
			}

			if (tag.equals("12")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
				alertDialogBuilder.setTitle("Adverb");
				alertDialogBuilder.setMessage("An adverb is a word that changes or simplifies the meaning of a verb, adjective, other adverb, clause, or sentence.");
				alertDialogBuilder.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {}});
				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
				alertDialogBuilder.show();
			}

			if (tag.equals("13")) {
				Intent intent = new Intent(v.getContext(), StudyListActivity.class);
				intent.putExtra("class", "pos-adverb");
				intent.putExtra("isEngAva", "no");
				startActivity(intent);
			}

			if (tag.equals("14")) {
				Intent intent = new Intent(v.getContext(),ListeningQuizActivity.class);
				intent.putExtra("class", "pos-adverb");
				intent.putExtra("isEngAva", "no");
				intent.putExtra("eors", "stoe");
				startActivity(intent);
			}

			if (tag.equals("15")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
				alertDialogBuilder.setTitle("Preposition");
				alertDialogBuilder.setMessage("A preposition is a word which precedes a noun (or a pronoun) to show the noun's (or the pronoun's) relationship to another word in the sentence.");
				alertDialogBuilder.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {}});
				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
				alertDialogBuilder.show();
			}

			if (tag.equals("16")) {
				Intent intent = new Intent(v.getContext(), StudyListActivity.class);
				intent.putExtra("class", "pos-prepo");
				intent.putExtra("isEngAva", "no");
				startActivity(intent);
			}

			if (tag.equals("17")) {
				Intent intent = new Intent(v.getContext(),ListeningQuizActivity.class);
				intent.putExtra("class", "pos-prepo");
				intent.putExtra("isEngAva", "no");
				intent.putExtra("eors", "stoe");
				startActivity(intent);
			}

			if (tag.equals("18")) {
				AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(v.getContext());
				alertDialogBuilder.setTitle("Conjunction");
				alertDialogBuilder.setMessage("In grammar, a conjunction is a part of speech that connects words, sentences, phrases or clauses. A discourse connective is a conjunction joining sentences.");
				alertDialogBuilder.setPositiveButton(android.R.string.yes,new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog,int which) {}});
				alertDialogBuilder.setIcon(android.R.drawable.ic_dialog_info);
				alertDialogBuilder.show();
			}

			if (tag.equals("19")) {
				Intent intent = new Intent(v.getContext(), StudyListActivity.class);
				intent.putExtra("class", "pos-conj");
				intent.putExtra("isEngAva", "no");
				startActivity(intent);
			}

			if (tag.equals("20")) {
				Intent intent = new Intent(v.getContext(),ListeningQuizActivity.class);
				intent.putExtra("class", "pos-conj");
				intent.putExtra("isEngAva", "no");
				intent.putExtra("eors", "stoe");
				startActivity(intent);
			}
		}
	};

	/**
	 * Gives an on-screen back control the same exit path as the hardware back key, after playing
	 * the scale animation on it.
	 */
	public void onBackMethod(View v) {
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		
		// Location to check for Our Intertial Ad
		IsIntertialAdLoadedLogic();
	}

	// added for google admob
	private InterstitialAd mInterstitialAd;
		
	/**
	 * Returning true for the back key consumes it, so the default back handling doesn't run here;
	 * the activity leaves only through IsIntertialAdLoadedLogic. Other keys go to the superclass.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// for android own back button
		if(keyCode == KeyEvent.KEYCODE_BACK) {

			// Location to check for Our Intertial Ad
			IsIntertialAdLoadedLogic();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
		
	/**
	 * Each call first advances or resets the stored countdown, so exits that show no ad still move
	 * it along. The ad is shown only when the returned count is 0 or less and the ad has finished
	 * loading; a shown ad keeps the activity open until onAdClosed calls backButtonLogic, while
	 * each other path finishes at once.
	 */
	void IsIntertialAdLoadedLogic(){
			// Admob Intertial Ad Logic
				int i = getCountForIntertialAd();
					
		// If the ad isn't loaded on its turn, that turn is lost: the stored value is already 0,
		// and the next call resets it to the full count.
		if(i <= 0 ){
			if (mInterstitialAd.isLoaded()) {
				// call the show method here.
				Log.d("Admob Intertial","Admob Loaded And Showing");
					
				mInterstitialAd.show();
			} else {
				Log.d("Admob Intertial","Admob Not Loaded And Not Showing");
					
				// for normal back button.
				backButtonLogic();
			}
		}else{
			Log.d("Admob Intertial","Admob Intertiali Current Counter Value : " + i);
			
			// for normal back button.
			backButtonLogic();
		}
	}
		
	/**
	 * Runs the inherited default back behavior, which finishes this activity; the ad-close
	 * callback and both no-ad branches all leave through here.
	 */
	void backButtonLogic(){
		super.onBackPressed();
	}
	
	// Intertial Count Controlling Logic Starts
	public int getCountForIntertialAd() {
		// Default shared preferences keep the countdown across launches of the app.
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		int i;
			
		// Reads the stored countdown, 0 if never set. A value of 0 or less is reset to
		// AdMobAppClass.globalIntertialCounter and returned, and any positive value is
		// decremented, stored and returned. With a global value of 3, calls return 3, 2, 1, 0, 3,
		// …, so the ad is tried on every fourth exit. With a global value of 0 or less, each call
		// returns that value and the ad is tried every time.
		i = mPrefs.getInt("IntertialCount", 0);
		if(i <= 0){
			i = AdMobAppClass.globalIntertialCounter;
			setValueForIntertialAd(i);
		} else {
			i = i - 1;
			setValueForIntertialAd(i);
		}
		return i;
	}
		
	public void setValueForIntertialAd(int value) {
		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor ed = mPrefs.edit();
		// commit writes synchronously, so the next getCountForIntertialAd call reads this value.
		ed.putInt("IntertialCount", value);
		ed.commit();
	}
	// Intertial Count Controlling Logic Ends
}
