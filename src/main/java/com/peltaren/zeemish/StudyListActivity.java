/*
 * Shows one vocabulary pair at a time from a list parsed by UtilityHelper, picked by the "class",
 * "isEngAva" and "tag" intent extras, and lets the user step forward and back through it with
 * wraparound. The sound buttons play the current entry's asset clip through the single player
 * field, which each tap replaces and onDestroy releases. Both the on-screen back button and the
 * hardware back key go through a countdown stored in default SharedPreferences under
 * "IntertialCount". When the countdown reaches zero and the interstitial has loaded, the ad is
 * shown and its close callback finishes the screen; otherwise the screen closes at once.
 */
package com.peltaren.zeemish;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.HashMap;

public class StudyListActivity extends Activity {
	/**
	 * One map per entry, read through the keys "english", "spanish", "englishsound" and
	 * "spanishsound"; it is filled once in onCreate before the first nextQuestion call.
	 */
	ArrayList<HashMap<String, String>> data;
	UtilityHelper helper;
	/**
	 * Index of the shown entry, kept within 0..data.size()-1 by the wraparound in the arrow
	 * handlers.
	 */
	int currentCounter;
	String className;
	TextView txtEnglish;
	TextView txtSpanish;
	TextView txtTotal;
	AdMobAppClass adMob;
	ImageButton btnE;
	/**
	 * Defaults to empty so the equals check in onCreate cannot fail on a missing extra.
	 */
	String isEngAva="";
	/**
	 * Created up front so the first sound tap has a player to stop and release before replacing
	 * it.
	 */
	MediaPlayer mp = new MediaPlayer();
	private InterstitialAd mInterstitialAd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_studylist);

		LinearLayout layAdMobLayout = (LinearLayout) findViewById(R.id.layAdMob);
		adMob = (AdMobAppClass)getApplication();
		adMob.loadAd(layAdMobLayout);
		
		// Loaded when the screen opens so the ad may be ready by the time the user backs out.
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AdMobAppClass.adMobIntertialID);
		
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener(){

			@Override
			public void onAdClosed() {
				// Leaving is deferred until the ad is dismissed, so a shown ad still ends with the
				// screen finishing.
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
		currentCounter=0;
		
		txtEnglish=(TextView) findViewById(R.id.txtEnglish);
		txtSpanish=(TextView) findViewById(R.id.txtSpanish);
		txtTotal=(TextView) findViewById(R.id.txtTotal);
		btnE=(ImageButton) findViewById(R.id.btnSoundEnglish);		
		TextView txtNameHead = (TextView) findViewById(R.id.lblHeading);
		// getExtras() is used without a check, so the screen expects to be started with extras. A
		// missing "isEngAva" counts the same as any value other than "no": English is available.
		isEngAva=getIntent().getExtras().getString("isEngAva");
		if(isEngAva==null){
			isEngAva="";
		}
		// className is compared below without a null check, so the "class" extra must be present.
		className=getIntent().getExtras().getString("class");		
		helper=new UtilityHelper();

		// For this class the English sound is hidden and the file comes from "tag". For example,
		// tag 3 gives the heading "Starts with c" and loads FrenchVacabs-3.xml.
		if (className.equals("frenchvocabs")) {
			btnE.setVisibility(View.INVISIBLE);
			int alphaNum = getIntent().getExtras().getInt("tag");
			// tag 1..26 maps to 'a'..'z'
			char startsWith = Character.toChars(alphaNum + 96)[0];
			txtNameHead.setText("Study List - Starts with " + startsWith);
			String getFile = "FrenchVacabs-" + alphaNum + ".xml";
			data = helper.parseStudyListOnlySpaVocabs(this, getFile);
		} else {
			// "no" means the list has Spanish only, so a different parser is used and the English
			// sound button is hidden.
			if(isEngAva.equals("no")){
				data = helper.parseStudyListOnlySpa(this,className);
				btnE.setVisibility(View.INVISIBLE);			
			}else{
				data = helper.parseStudyList(this,className);				
			}
			txtNameHead.setText("Study List - "+helper.returnCorrectName(className,"heading"));			
		}
		// Shows entry 0; an empty list would fail in data.get here.
		nextQuestion();
	}
	/**
	 * Shows the counter as 1-based, so index 4 in a list of 10 reads "5 of 10".
	 */
	public void nextQuestion(){
		txtTotal.setText((currentCounter+1)+" of "+data.size());
		HashMap<String, String> tmpHashMap=data.get(currentCounter);
		txtEnglish.setText(tmpHashMap.get("english"));
		txtSpanish.setText(tmpHashMap.get("spanish"));
	}
	public void onClickSoundEnglish(View v){
        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
        
        // The extension comes from the launching intent: ".wav" only when "isWav" is "yes", and
        // ".mp3" when it is missing or anything else.
        String isWav = getIntent().getExtras().getString("isWav");
        if(isWav==null){
        	isWav="";
        }
        String ext=".mp3";
        if(isWav.equals("yes")){
        	ext=".wav";
        }
        HashMap<String, String> tmpHashMap=data.get(currentCounter);
        // The old player is stopped and released before a new one is made, so only one clip plays
        // and the previous player's resources are freed. Any failure, such as a missing asset, is
        // swallowed and the tap plays nothing.
        try{
        	mp.stop();
        	mp.release();
        	mp=new MediaPlayer();
        	// An "englishsound" value such as "dog" with isWav "yes" opens sounds/all/dog.wav.
        	AssetFileDescriptor afd = getAssets().openFd("sounds/all/"+tmpHashMap.get("englishsound")+ext);
        	mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
        	afd.close();
        	mp.prepare();
        	mp.start();
        }catch(Exception e){
        }
	}
	/**
	 * Same steps as onClickSoundEnglish but uses the "spanishsound" key; a change to one handler
	 * must be repeated in the other.
	 */
	public void onClickSoundSpanish(View v){
        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
        
        String isWav = getIntent().getExtras().getString("isWav");
        if(isWav==null){
        	isWav="";
        }
        String ext=".mp3";
        if(isWav.equals("yes")){
        	ext=".wav";
        }
        HashMap<String, String> tmpHashMap=data.get(currentCounter);
        try{
        	mp.stop();
        	mp.release();
        	mp=new MediaPlayer();
        	AssetFileDescriptor afd = getAssets().openFd("sounds/all/"+tmpHashMap.get("spanishsound")+ext);
        	mp.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(),afd.getLength());
        	afd.close();
        	mp.prepare();
        	mp.start();
        }catch(Exception e){
        }
	}
	public void onClickRightQ(View v){
        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));

        currentCounter=currentCounter+1;
        // Wraps past the last entry back to the first.
        if(currentCounter>=data.size()){
        	currentCounter=0;
        }
		nextQuestion();
	}
	public void onClickLeftQ(View v){
        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));

        currentCounter=currentCounter-1;
        // Wraps before the first entry to the last; with 10 entries, index 0 becomes 9.
        if(currentCounter<0){
        	currentCounter=data.size()-1;
        }
		nextQuestion();
	}
	public void onBackMethod(View v){
        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		IsIntertialAdLoadedLogic();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) // Back Button
		{
			IsIntertialAdLoadedLogic();
			// Consuming the key stops the default finish, so the ad logic alone decides when the
			// screen closes.
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	void IsIntertialAdLoadedLogic(){
		int count=getCountForIntertialAd();	
		// Shows the ad only on the call where the countdown returns 0 and the ad has loaded. In
		// every other case the screen is closed directly.
		if(count<=0){
			if (mInterstitialAd.isLoaded()) {
				Log.d("Admob Intertial","Admob Loaded And Showing");
				mInterstitialAd.show();
			}else{
				Log.d("Admob Intertial","Admob Not Loaded And Not Showing");
				backButtonLogic();
			}
		}else{
			Log.d("Admob Intertial","Admob Intertiali Current Counter Value : " + count);
			backButtonLogic();
		}		
	}
	void backButtonLogic(){
		// Calls the base Activity behaviour directly, which finishes the screen; this is the
		// single exit point used by both paths.
		super.onBackPressed();
	}	
	// Counts down the stored value; once it runs out it is reset to the global counter
	public int getCountForIntertialAd(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int currentValue=prefs.getInt("IntertialCount", 0);
		// Stored 0 (or nothing stored) resets to the global counter; otherwise the value drops by
		// one. With a global counter of 3 and nothing stored, successive presses return 3, 2, 1
		// and 0, so the fourth press may show the ad and the fifth resets to 3.
		if(currentValue<=0){
			currentValue=AdMobAppClass.globalIntertialCounter;
			setValueForIntertialAd(currentValue);
		}else{
			currentValue=currentValue-1;
			setValueForIntertialAd(currentValue);
		}
		return currentValue;
	}
	public void setValueForIntertialAd(int value){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("IntertialCount", value);
		// commit writes synchronously, so the next read on any screen using this key sees the new
		// value.
		editor.commit();
	}

	// The last sound's player is released when the screen goes away.
	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}
}
