/*
 * Runs a multiple-choice quiz over entries that UtilityHelper parses for the "class" extra; the
 * entries are shuffled once and then asked in order. nextQuestion advances currentCounter and
 * shows the question with four shuffled options. onClickOption grades a tapped option against qAns
 * and counts it only on a first try, and onClickNextQ resets the controls before the next
 * question. After the last question the score goes to SummaryActivity and this screen finishes.
 * Sound buttons play asset files named by the entry's sound fields, and back runs the interstitial
 * countdown that is shared through preferences with BasicsActivity.
 */
package com.peltaren.zeemish;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class ListeningQuizActivity extends Activity {
	AdMobAppClass adMob;
	private InterstitialAd mInterstitialAd;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_listeningquiz);
		
		//ads logic
				
				LinearLayout lay = (LinearLayout) findViewById(R.id.layAdMob);
				// The cast needs the manifest to declare AdMobAppClass as the application.
				adMob = (AdMobAppClass)getApplication();
				adMob.loadAd(lay);
				
				//intertial ad logic
				
				mInterstitialAd = new InterstitialAd(this);
			    mInterstitialAd.setAdUnitId(AdMobAppClass.adMobIntertialID);

			    // Create ad request.
			    AdRequest adRequest = new AdRequest.Builder().build();

			    // Begin loading your interstitial.
			    mInterstitialAd.loadAd(adRequest);
			    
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
		
		lblPage = (TextView) findViewById(R.id.txtCount);
		imgSound = (ImageButton) findViewById(R.id.btnSound);
		imgCW = (ImageButton) findViewById(R.id.btnCW);
		imgNext = (ImageButton) findViewById(R.id.btnNextQ);
		lblQuestion = (TextView) findViewById(R.id.txtQuestion);
		lblOpt1 = (TextView) findViewById(R.id.txtOption1);
		lblOpt2 = (TextView) findViewById(R.id.txtOption2);
		lblOpt3 = (TextView) findViewById(R.id.txtOption3);
		lblOpt4 = (TextView) findViewById(R.id.txtOption4);
		imgQ1 = (ImageButton) findViewById(R.id.btnOption1);
		imgQ2 = (ImageButton) findViewById(R.id.btnOption2);
		imgQ3 = (ImageButton) findViewById(R.id.btnOption3);
		imgQ4 = (ImageButton) findViewById(R.id.btnOption4);
		imgSoundQ = (ImageButton) findViewById(R.id.btnSoundQuestion);
		scrollView = (ScrollView) findViewById(R.id.scrollQuestion);
		
		
			// Start state for nextQuestion: currentCounter is -1 so that the first call shows
			// entry 0, and qCanPress is true so that the options respond.
			firstTry = true;
		     currentCounter = -1;
		     totalCA = 0;
		     qCanPress = true;
		
		// The launching intent must carry the "class" and "eors" extras, because equals is called
		// on both below.
		className = getIntent().getExtras().getString("class");
		direction = getIntent().getExtras().getString("eors");
		
		helper = new UtilityHelper();
		
		isEngAva = getIntent().getExtras().getString("isEngAva");
		
		// A missing extra becomes "", so equals can be called on it; any value other than "no"
		// picks parseStudyList.
		if (isEngAva == null) {
			isEngAva = "";
		}
		
		if (className.equals("frenchvocabs")) {
			// The "tag" extra picks a letter: tag 1 gives 97, which is 'a', so the heading reads
			// "Starts with a" and the file is "FrenchVacabs-1.xml".
			int cAlpha = 96 + getIntent().getExtras().getInt("tag");
			((TextView) findViewById(R.id.txtHeading)).setText("Listening Quiz - Starts with " + Character.toChars(cAlpha)[0]);
			
			data = helper.parseStudyListOnlySpaVocabs(this, "FrenchVacabs-" + (cAlpha - 96) + ".xml");
		} else {
			
			if (isEngAva.equals("no")) {
			data = helper.parseStudyListOnlySpa(this, className);
			} else {
				data = helper.parseStudyList(this, className);
			}
			
		((TextView) findViewById(R.id.txtHeading)).setText("Listening Quiz - " + helper.returnCorrectName(className, "heading"));
		
		}
		 long seed = System.nanoTime();
		 // Shuffling once here fixes the question order for this run; the nanoTime seed gives a
		 // different order on each launch.
		 Collections.shuffle(data, new Random(seed));
		// set sub title
		
		TextView txtSubHeading = (TextView) findViewById(R.id.txtSubHeading);
		
		// Only the exact value "etos" selects English to Mandarin; any other value, such as "stoe"
		// from BasicsActivity, shows the reverse.
		if (direction.equals("etos")) {
			txtSubHeading.setText("English to Mandarin");
		} else {
			txtSubHeading.setText("Mandarin to English");
		}
		
		// call for next question
		
		nextQuestion();
	
		
		
	}//end of oncreate
	
	/**
	 * Opens the summary once the last index has been shown. With an empty list, -1 >= -1 holds on
	 * the first call, so the summary opens at once with 0 questions. finish removes the quiz, so
	 * back from the summary does not return to it.
	 */
	private void nextQuestion() {

		//ask next question
		
		if (currentCounter >= data.size() - 1) {
			
			Intent i = new Intent(ListeningQuizActivity.this, SummaryActivity.class);
			i.putExtra("totalQ", data.size());
			i.putExtra("totalCA", totalCA);
			i.putExtra("class", helper.returnCorrectName(className, "heading"));
			startActivity(i);
			finish();
			
		} else {
			
			// The page label is 1-based: index 0 of 10 entries shows "1 of 10".
			currentCounter = currentCounter + 1;

			// change page number

			lblPage.setText((currentCounter + 1) + " of " + data.size());

			//make other disable
			
			imgSound.setVisibility(View.INVISIBLE);//hide sound button
			imgCW.setVisibility(View.INVISIBLE);//hide correct wrong icon
			imgNext.setVisibility(View.INVISIBLE);//hide next btn
			
			// in which language to display question
			// on the basis of data
			
			boolean isETOS = direction.equals("etos");
			
     		// display question
			
			HashMap<String, String> map = data.get(currentCounter);
			
			// For "etos" the question shows the "english" field and the answer is the "spanish"
			// field; otherwise the two swap. The defaults match the "etos" case.
			String answerKey = "spanish";
			String questionKey = "english" ;
			if (isETOS) {
			answerKey	= "spanish";
			questionKey	=	"english" ;
			}
			
			if (!isETOS) {
				
				answerKey	= "english";
				questionKey	=	"spanish";
				
			}
			
			lblQuestion.setText("Q" + (currentCounter +1) + ")" + map.get(questionKey));
			// qAns holds the answer text, which onClickOption compares with the text of the tapped
			// option.
			qAns = map.get(answerKey);
		
			//generate random option's logic
			
			 
			
			listOptions = new ArrayList<String>();
			String canswer = map.get(answerKey);
			listOptions.add(canswer);
			
			// Wrong options are the entries at 3 * currentCounter + 1 and the next two, wrapping
			// to 0 past the end and skipping the current entry. With 10 entries, question 2 uses
			// 7, 8, 9 and question 3 uses 0, 1, 2, because 10 is past the end.
			int next = currentCounter * 3 + 1;
			if (next > data.size() - 1) {
				next = 0;
			}
			// Skipping the current index keeps the correct entry from being picked as a wrong
			// option; the modulo wraps the index when the skip itself runs past the end.
			if (next == currentCounter) {
				next = (next + 1) % data.size();
			}
			
			HashMap<String, String> dMap1 = data.get(next);
			next++;
			if (next > data.size() - 1) {
				next = 0;
			}
			if (next == currentCounter) {
				next = (next + 1) % data.size();
			}
			
			HashMap<String, String> dMap2 = data.get(next);
			next++;
			if (next > data.size() - 1) {
				next = 0;
			}
			if (next == currentCounter) {
				next = (next + 1) % data.size();
			}
			
			HashMap<String, String> dMap3 = data.get(next);
			
			
			listOptions.add(dMap1.get(answerKey));
			listOptions.add(dMap2.get(answerKey));
			listOptions.add(dMap3.get(answerKey));
			 long seed = System.nanoTime();
			 // The correct answer went in at position 0, and shuffling moves it to a random slot.
			 // listOptions keeps this order, and onClickOption relies on it.
			 Collections.shuffle(listOptions, new Random(seed));
			
			 //end of random optiion generator logic
			
			
			lblOpt1.setText(listOptions.get(0));
			lblOpt2.setText(listOptions.get(1));
			lblOpt3.setText(listOptions.get(2));
			lblOpt4.setText(listOptions.get(3));
			
		}
		
		
		
	}
	
	/**
	 * True until a wrong option is tapped on the current question; only while it is true does a
	 * correct tap add to totalCA.
	 */
	Boolean firstTry;
	
	int currentCounter;
	ArrayList<HashMap<String, String>> data;
	TextView lblPage, lblQuestion ,lblOpt1,lblOpt2,lblOpt3,lblOpt4;
	String className,direction;
	ImageButton imgSound,imgCW,imgNext,imgQ1,imgQ2,imgQ3,imgQ4,imgSoundQ;
	String qAns ="";
	/**
	 * Questions answered correctly on the first tap; sent to SummaryActivity as "totalCA".
	 */
	int totalCA;
	ArrayList<String> listOptions;
	/**
	 * False after the right answer, so further taps are ignored until onClickNextQ.
	 */
	Boolean qCanPress;
	ScrollView scrollView;

	
	/**
	 * The button's tag is parsed as an index into listOptions, so each option button must carry
	 * the index whose text its label shows (lblOpt1 shows index 0). Matching is by text, so any
	 * option equal to qAns counts as correct. A wrong tap marks the button and leaves the options
	 * enabled for another try.
	 */
	public void onClickOption(View v){
		if (qCanPress) {
			
		v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		ImageButton btn = (ImageButton)v;
		String tag = "" + btn.getTag();
		//get the option
		int option = Integer.parseInt(tag);
		
		if (TextUtils.equals(listOptions.get(option), qAns)) {
		
               if (firstTry){ totalCA++;}
		
              imgCW.setImageResource(R.mipmap.correct);
              btn.setImageResource(R.mipmap.btnqcorrect);
              imgSound.setVisibility(View.VISIBLE);//makesound visible
              imgSoundQ.setVisibility(View.GONE);
              scrollView.setVisibility(View.VISIBLE);
              imgCW.setVisibility(View.VISIBLE);
              imgNext.setVisibility(View.VISIBLE);
              qCanPress = false;
		
         } else {
		
             firstTry = false;
             imgCW.setImageResource(R.mipmap.cross);
             imgCW.setVisibility(View.VISIBLE);
         	btn.setImageResource(R.mipmap.btnquizwronge);
		
		}
		
		
	 }
	
	}
	
	/**
	 * Grading changed the option images and visibilities, so all of them are restored before
	 * nextQuestion. The scroll view and the answer sound stay hidden until the next correct
	 * answer.
	 */
	public void onClickNextQ(View v){
		firstTry = true;
		imgSound.setVisibility(View.INVISIBLE);//hide sound button
		imgSoundQ.setVisibility(View.VISIBLE);
		scrollView.setVisibility(View.GONE);
		imgCW.setVisibility(View.INVISIBLE);//hide correct wrong icon
		imgNext.setVisibility(View.INVISIBLE);//hide next btn
		
		imgQ1.setImageResource(R.mipmap.btnqselect);
	       imgQ2.setImageResource(R.mipmap.btnqselect);
	       imgQ3.setImageResource(R.mipmap.btnqselect);
	       imgQ4.setImageResource(R.mipmap.btnqselect);
	       
	       	
	       qCanPress = true;
		nextQuestion();
	}
	
	//1)sound
	
	MediaPlayer mp = new MediaPlayer();
	 
	 /**
	  * Always plays the current entry's "spanishsound" field, whatever the direction; its button
	  * is shown only after a correct answer. An "isWav" extra of "yes" picks .wav; any other
	  * value, or none, picks .mp3.
	  */
	 public void onClickSound(View v){
	     
     	 v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
	     	 
        
	  String ext;
	  
	  String isWav = getIntent().getExtras().getString("isWav");
	  
	  if (isWav == null) {
		  isWav = "";
	  }
	  
	  if (isWav.equals("yes")) {
		  ext = ".wav";
	  } else {
		  ext = ".mp3";
	  }
	  
	  
	        HashMap<String, String> map = data.get(currentCounter);
	        
	        try
	        {
	            // The previous player is stopped and released and a new one is built on each tap,
	            // so only one sound plays at a time. Any failure, such as a missing asset, is
	            // swallowed and nothing plays.
	            mp.stop();
	            mp.release();
	            mp = new MediaPlayer();
	             
	            AssetFileDescriptor descriptor = getAssets().openFd("sounds/all/" + map.get("spanishsound") + ext);
	            mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
	            descriptor.close();
	 
	            mp.prepare();
	            mp.start();
	        }
	        catch (Exception e) {
	             
	        }
	}
	 
	 
	 public void onClickSoundQ(View v){
	     
     	 v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
	    String ext;
	  String soundHolder;
	  
	  // The question sound follows the question's language: "englishsound" for "etos", otherwise
	  // "spanishsound".
	  if (direction.equals("etos")) {
		  soundHolder = "englishsound";
	  } else {
		  soundHolder = "spanishsound";
	  }

	  String isWav = getIntent().getExtras().getString("isWav");
	  
	  if (isWav == null) {
		  isWav = "";
	  }
	  
	  if (isWav.equals("yes")) {
		  ext = ".wav";
	  } else {
		  ext = ".mp3";
	  }
	  
	        HashMap<String, String> map = data.get(currentCounter);
	       
	        try
	        {
	            mp.stop();
	            mp.release();
	            mp = new MediaPlayer();
	             
	            AssetFileDescriptor descriptor = getAssets().openFd("sounds/all/" + map.get(soundHolder) + ext);
	            mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
	            descriptor.close();
	 
	            mp.prepare();
	            mp.start();
	        }
	        catch (Exception e) {
	 
	        }
	}
	
	//end of logic
	 
	 // logic for back button
		
		public void onBackMethod(View v) {
			// Plays the press animation, then runs the same countdown as the hardware back key.
			v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
			IsIntertialAdLoadedLogic();
		}
		
		
		/**
		 * Back is consumed here and routed through the countdown, so leaving may wait for the
		 * interstitial to close.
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
		 * The same countdown as in BasicsActivity over the same "IntertialCount" preference, so
		 * back presses on either screen advance it; it shows the ad only when the returned value
		 * is zero or less.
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
		 * Calls the base onBackPressed directly, which finishes the quiz without going back
		 * through onKeyDown.
		 */
		void backButtonLogic() {

			super.onBackPressed();
			
		}

		/**
		 * Resets to AdMobAppClass.globalIntertialCounter when the stored value is zero or less;
		 * otherwise it stores and returns one less. Each call writes the new value.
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
		 * commit writes synchronously, so the next read on either screen sees this value.
		 */
		public void setValueForIntertialAd(int CounterValue) {

			// store counter

			SharedPreferences pref = PreferenceManager
					.getDefaultSharedPreferences(this);
			SharedPreferences.Editor editor = pref.edit();

			editor.putInt("IntertialCount", CounterValue);
			editor.commit();

		}
		
	//end of logic
	
	 UtilityHelper helper;
	 /**
	  * Replaced in onCreate by the "isEngAva" extra, or by "" when the extra is absent.
	  */
	 String isEngAva = "";

	// The last sound's player is released when the screen goes away.
	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}
}
