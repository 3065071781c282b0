/*
 * Builds a grid menu of image buttons for the basics section and routes each tap by the button's
 * tag, either to an info dialog or to another screen with extras naming the content. onCreate puts
 * a banner into layAdMob through the application object and starts loading an interstitial, then
 * fills mainLLOut with seven rows of two buttons. Back, from the hardware key or from
 * onBackMethod, goes through IsIntertialAdLoadedLogic. That method counts down a number kept in
 * default shared preferences under "IntertialCount" and, when the count reaches zero, shows the
 * interstitial if it has loaded; the ad's close callback then does the actual back.
 * ListeningQuizActivity reads and writes the same preference key, so both screens share one
 * countdown.
 */
package com.peltaren.zeemish;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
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
import java.util.List;

public class BasicsActivity extends Activity {

	AdMobAppClass adMob;
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basics);
		//ads logic
				
		LinearLayout lay = (LinearLayout) findViewById(R.id.layAdMob);
		// The Application object is cast to AdMobAppClass, so the manifest must declare that class
		// as the application or this cast throws ClassCastException.
		adMob = (AdMobAppClass)getApplication();
		adMob.loadAd(lay);
		
		//intertial ad logic
		
		mInterstitialAd = new InterstitialAd(this);
	    // Loading starts when the screen is created, so the ad has time to arrive before back is
	    // pressed; isLoaded is checked before it is shown.
	    mInterstitialAd.setAdUnitId(AdMobAppClass.adMobIntertialID);

	    // Create ad request.
	    AdRequest adRequest = new AdRequest.Builder().build();

	    // Begin loading your interstitial.
	    mInterstitialAd.loadAd(adRequest);
	    
	    // Only the close callback acts. A failed load leaves isLoaded false, so the back logic
	    // leaves at once instead of waiting for an ad.
	    mInterstitialAd.setAdListener(new AdListener() {
        	 
            /**
             * Leave the screen once the interstitial is closed.
             */
            @Override
            public void onAdClosed() {
                backButtonLogic();
            }
 
            @Override
            public void onAdFailedToLoad(int error) {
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
	    
	    
	    
		// helper must be set before the loop below, which loads every button image through it.
		helper = new UtilityHelper();
		
        // A name's position here is the tag its button gets, and onClick maps tags to targets, so
        // inserting or reordering a name shifts every later tag. The 13 names fill tags 0 to 12.
        List<String> imageName = new ArrayList<String>();
        
        // Adding categories images...
        
        imageName.add("subMenu-sp-alpha.png");
        imageName.add("subMenu-sp-alphaQ.png");
        
        imageName.add("subMenu-sp-vowelsT.png");
        imageName.add("subMenu-sp-vowelsP.png");
        imageName.add("subMenu-sp-alphaChart.png");
        
        imageName.add("subMenu-sp-numbers-Theory.png");
        imageName.add("subMenu-sp-numbers.png");
        imageName.add("subMenu-sp-numbers-Q.png");
        
        imageName.add("submenupartsofspeech.png");
        imageName.add("submenubodyparts.png");
        imageName.add("submenufruitsveg.png");
        imageName.add("huncommon.png");
        imageName.add("huncommonquiz.png");
        
        LinearLayout mainLayout = (LinearLayout) findViewById(R.id.mainLLOut);
	
		// Creating dynamic horizontal linear layout...
        
        int noOfButtons = 2;
        // One shared params object with wrap_content width and weight 1 makes the two buttons in
        // each row split the row's spare width equally.
        TableRow.LayoutParams lp = new TableRow.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT,
                TableRow.LayoutParams.WRAP_CONTENT);
        lp.weight = 1;
         
        // count runs across all rows, so row i, column j gets (i - 1) * 2 + (j - 1); the second
        // button of row 7 gets 13.
        int count = 0;
        // Seven rows of noOfButtons buttons make 14 buttons, one more than the image list holds.
        for (int i = 1; i <= 7; i++) {
            LinearLayout linearCategoryLayout = new LinearLayout(this);
             
            // Creating buttons...
             
            for (int j = 1; j <= noOfButtons; j++, count++) {
                ImageButton btn = new ImageButton(this);
                btn.setLayoutParams(lp);
                btn.setAdjustViewBounds(true);
                btn.setScaleType(ImageView.ScaleType.FIT_CENTER);
                btn.setBackgroundColor(Color.TRANSPARENT);
                btn.setOnClickListener(this.mClickListener);
                Drawable dr = null;
				// Images come from the assets folder under basics/. If a file can't be opened, the
				// IOException is swallowed and the button stays without an image, but it still
				// gets its tag and listener.
				try {
					// the last cell has no category and shows a blank image
					if (count != 13) {
					dr = helper.getAssetImageDrawAble(this,"basics/" + imageName.get(count));
					} else {
						dr = helper.getAssetImageDrawAble(this,"other/blank.png");
					}
					
					    
		        btn.setImageDrawable(dr);
                
				} catch (IOException e) {
				
				}
                
                // The tag is stored as a String; onClick casts it back and compares it with
                // equals.
                btn.setTag(""+count);
                 
                linearCategoryLayout.addView(btn);
            }
             
            mainLayout.addView(linearCategoryLayout);
        }
		
	}//end of oncreate
	
	
	 /**
	  * Being a field initializer, it is set when the activity is constructed, before onCreate
	  * gives it to the buttons. Each tap plays the scale animation, then the tag picks one branch:
	  * 0, 1, 3 and 5 show info dialogs, 2, 4, 6 and 11 open StudyListActivity, 7 and 12 open
	  * ListeningQuizActivity, 8 opens PartsOfSpeechActivity, 9 and 10 open SubmenuActivity, and 13
	  * does nothing.
	  */
	 private View.OnClickListener mClickListener = new View.OnClickListener() {
		  	
		    
		     @Override
		     public void onClick(View v) {
		    	 
		    	 v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		    	 
		    	 String tag = (String) v.getTag();
		    	 
		    	 if (tag.equals("0")) {
		    		 
		    		 AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
			 			alert.setTitle("Chinese Alphabets");
			 			alert.setMessage("There is no Chinese alphabet in the sense we understand it in the West. Chinese characters are not letters (with some exceptions), Chinese characters represent an idea, a concept or an object. While in the west each of the letters of our alphabet represents a sound that generally has no particular meaning. In modern Chinese there is a set of more than 400 syllables, made of two elements: an initial, the sheng and a final the yun. The first part, the sheng is the consonant that begins a syllable. The sheng is followed by a yun that is usually a vowel. The Chinese computerized fonts for words processor include 6500 characters for the simplified form.");
			 			// The positive button's listener is empty, so pressing it only dismisses
			 			// the dialog.
			 			alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			 			public void onClick(DialogInterface dialog, int which) {
			 			}
			 			});
			 			alert.setIcon(android.R.drawable.ic_dialog_info);
			 			alert.show();
		    		 
		    	 }
		    	 
		    	 if (tag.equals("1")) {
		    		 
		    		 AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
			 			alert.setTitle("The four tones");
			 			alert.setMessage("Begin your study of Mandarin Chinese with the four tones. These are the cornerstones to good pronunciation, and once you have mastered them, everything else will fall in place. There are four Mandarin tones - high and level; rising; falling and rising; and falling. A syllable takes its meaning from both the sound and tone. For example, the syllable \"ma\" can mean \"horse,\" \"mother,\" \"scold,\" or \"hemp\" depending on which tone is used.");
			 			alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			 			public void onClick(DialogInterface dialog, int which) {
			 			}
			 			});
			 			alert.setIcon(android.R.drawable.ic_dialog_info);
			 			alert.show();
		    		 
		    	 }
		    	 
		    	
		    	 
		    	 if (tag.equals("2")) {
		    		 
		    		 Intent i = new Intent(v.getContext(), StudyListActivity.class);
		    			 i.putExtra("class", "chtones");
		    			 i.putExtra("isEngAva", "no");
		    			 startActivity(i);
		    	 }
		    	 
		    	 if (tag.equals("3")) {
		    		 
		    		 AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
			 			alert.setTitle("Pronunciation Pin");
			 			alert.setMessage("Pinyin is a Romanization system used to learn Mandarin. It transcribes the sounds of Mandarin using the western (Roman) alphabet. Pinyin is most commonly used in Mainland China for teaching school children to read and it is also widely used in teaching materials designed for Westerners who wish to learn Mandarin.");
			 			alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			 			public void onClick(DialogInterface dialog, int which) {
			 			}
			 			});
			 			alert.setIcon(android.R.drawable.ic_dialog_info);
			 			alert.show();
		    		 
		    	 }
		    	 
		    	 
		    	 
		    	 if (tag.equals("4")) {
		    		 
		    		 Intent i = new Intent(v.getContext(), StudyListActivity.class);
		    			 i.putExtra("class", "37sounds");
		    			 i.putExtra("isEngAva", "no");
		    			 startActivity(i);
		    	 }
		    	 
		    	 if (tag.equals("5")) {
		    		 
		    		 AlertDialog.Builder alert = new AlertDialog.Builder(v.getContext());
			 			alert.setTitle("Mandarin Numbers");
			 			alert.setMessage("The Mandarin numbering system is a bit different from English. For example, the number '2' has two forms - èr for counting and liǎng when used with a measure word. Measure words are used extensively in Mandarin, and specify the 'type' of the thing being discussed. The most common 'all purpose' measure word is gè.");
			 			alert.setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
			 			public void onClick(DialogInterface dialog, int which) {
			 			}
			 			});
			 			alert.setIcon(android.R.drawable.ic_dialog_info);
			 			alert.show();
		    		 
		    	 }
		    	 
		    	 if (tag.equals("6")) {
		    		 
		    		 Intent i = new Intent(v.getContext(), StudyListActivity.class);
		    			 i.putExtra("class", "numbers");
		    			 i.putExtra("isEngAva", "no");
		    			 startActivity(i);
		    	 }
		    	 
		    	 if (tag.equals("7")) {
		    		 
		    		 // In ListeningQuizActivity, "stoe" is not "etos", so questions show each
		    		 // entry's "spanish" field and the options its "english" field, under the
		    		 // subtitle Mandarin to English; "no" makes it parse with
		    		 // parseStudyListOnlySpa.
		    		 Intent i = new Intent(v.getContext(), ListeningQuizActivity.class);
		    			 i.putExtra("class", "numbers");
		    			 i.putExtra("isEngAva", "no");
		    			 i.putExtra("eors", "stoe");
		    			 startActivity(i);
		    	 }
		    	 
		    	 
		    	 
		    	 if (tag.equals("8")) {
		    		 
		    		 Intent i = new Intent(v.getContext(), PartsOfSpeechActivity.class);
		    			
		    			 startActivity(i);
		    	 }
		    	 
		    	 if (tag.equals("9")) {
		    		 
		    		 Intent i = new Intent(v.getContext(), SubmenuActivity.class);
		    			 i.putExtra("class", "bodyparts");
		    			 startActivity(i);
		    	 }
		    	 
		    	 if (tag.equals("10")) {
		    		 
		    		 Intent i = new Intent(v.getContext(), SubmenuActivity.class);
		    			 i.putExtra("class", "fruitveg");
		    			 startActivity(i);
		    	 }
		    	 
		    	 if (tag.equals("11")) {
		    		 
		    		 Intent i = new Intent(v.getContext(), StudyListActivity.class);
		    			 i.putExtra("class", "100words");
		    			 i.putExtra("isEngAva", "no");
		    			 startActivity(i);
		    	 }
		    	 
		    	 
		    	 if (tag.equals("12")) {
		    		 
		    		 Intent i = new Intent(v.getContext(), ListeningQuizActivity.class);
		    			 i.putExtra("class", "100words");
		    			 i.putExtra("isEngAva", "no");
		    			 i.putExtra("eors", "stoe");
		    			 startActivity(i);
		    	 }
		    	 
		    	 // Tag 13 is the blank filler cell, so a tap on it only plays the animation.
		    	 if (tag.equals("13")) {
		    		 
		    	 }
		    	 
		     
		     }
		 };
	
	// to handle back button activity
	
	public void onBackMethod(View v) {
		// Plays the press animation, then runs the same ad countdown as the hardware back key.
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		IsIntertialAdLoadedLogic();
	}
	
	
	/**
	 * Every back key press moves the interstitial countdown on and is consumed here, so leaving waits
	 * for the ad to close.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			IsIntertialAdLoadedLogic();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	

	/**
	 * Each call advances the shared countdown. A returned value of zero or less means it is the
	 * ad's turn: if the ad has loaded it is shown and leaving waits for onAdClosed; otherwise the
	 * screen is left at once and that turn passes, because the stored value is already 0 and
	 * resets on the next call. With a global counter of 3, for example, stored values go 0 to 3,
	 * 2, 1, 0, so the ad is tried on every fourth back.
	 */
	void IsIntertialAdLoadedLogic() {
		
		int TotalCounter = getCountForIntertialAd();
		if (TotalCounter <= 0) {
			
			
			

			if (mInterstitialAd.isLoaded()) {
				Log.d("Admob Intertial", "Admob Loaded And Showing");
				mInterstitialAd.show();
			} else {
				Log.d("Admob Intertial",
						"Admob Not Loaded And Not Showing");
				backButtonLogic();
			}

		} else {
			Log.d("Admob Intertial",
					"Admob Intertiali Current Counter Value : "
							+ TotalCounter);
			backButtonLogic();
		}

	}
	
	 /**
	  * Calls the base onBackPressed directly, which finishes the screen without going back through
	  * onKeyDown.
	  */
	 void backButtonLogic() {

			super.onBackPressed();
			
		}
	 
	 
		/**
		 * Reads the countdown, which is 0 if it was never stored. At zero or below it resets to
		 * AdMobAppClass.globalIntertialCounter and returns that; otherwise it stores and returns
		 * one less. Every call writes, so calling it just to inspect the value also advances it.
		 */
		public int getCountForIntertialAd() {

			
			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this);

			int TotalCounter = pref.getInt("IntertialCount", 0);

			if (TotalCounter <= 0) {

				TotalCounter = AdMobAppClass.globalIntertialCounter;
				setValueForIntertialAd(TotalCounter);

			} else {

				TotalCounter = TotalCounter - 1;
				setValueForIntertialAd(TotalCounter);

			}

			return TotalCounter;

		}
		
		/**
		 * commit writes synchronously, so the next read sees the new value, even when that read
		 * comes from the quiz screen.
		 */
		public void setValueForIntertialAd(int CounterValue) {

			// store counter

			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = pref.edit();

			editor.putInt("IntertialCount", CounterValue);
			editor.commit();

		}
	
		/**
		 * Set in onCreate before any image is loaded.
		 */
		UtilityHelper helper;
}
