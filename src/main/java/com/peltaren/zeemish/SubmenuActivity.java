/*
 * Builds a 3-by-2 grid of image buttons from submenu asset images. Each button opens a study list,
 * slideshow, reading quiz or listening quiz for the category named in the "class" extra, and the
 * quizzes also get "eors" set to "etos" or "stoe". Each button's string tag is its index in the
 * image list, and one shared click listener maps that tag to the target screen. Back handling
 * matches StudyListActivity and uses the same "IntertialCount" preference, so the interstitial
 * countdown carries across both screens.
 */
package com.peltaren.zeemish;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;

public class SubmenuActivity extends Activity {
	UtilityHelper helper;
	String className;
	AdMobAppClass adMob;
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_submenu);		

		LinearLayout layAdMobLayout = (LinearLayout) findViewById(R.id.layAdMob);
		adMob = (AdMobAppClass)getApplication();
		adMob.loadAd(layAdMobLayout);
		
		mInterstitialAd = new InterstitialAd(this);
		mInterstitialAd.setAdUnitId(AdMobAppClass.adMobIntertialID);
		
		mInterstitialAd.loadAd(new AdRequest.Builder().build());
		mInterstitialAd.setAdListener(new AdListener(){

			@Override
			public void onAdClosed() {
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
		helper=new UtilityHelper();
		// The "class" extra is required; it is passed unchanged to every screen this menu opens.
		className=getIntent().getExtras().getString("class");
		TextView txtHeading = (TextView) findViewById(R.id.txtHeading);
		txtHeading.setText(helper.returnCorrectName(className,"heading"));

		// The order fixes each button's meaning: 0 study list, 1 slideshow, 2 and 3 reading quiz
		// in each direction, 4 and 5 listening quiz in each direction. Reordering changes which
		// screen a picture opens.
		ArrayList<String> arr=new ArrayList<String>();
		arr.add("subMenu-List.png");
		arr.add("subMenu-SS.png");
		arr.add("subMenuEtoS-R.png");
		arr.add("subMenuStoE-R.png");
		arr.add("subMenuEtoS-L.png");
		arr.add("subMenuStoE-L.png");

		ImageButton obj;
		Drawable imgDrawable;
		LinearLayout mainLL = (LinearLayout) findViewById(R.id.mainLLOut);
		TableRow.LayoutParams lp;
		LinearLayout ll;
		
		// One params object with weight 1 is shared by all buttons, so the two buttons in a row
		// split its width equally.
		lp = new TableRow.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;

		// 3 rows of 2 buttons; each button's tag is its index in arr
		int iCount=0;
		// iCount runs on across rows, so the second row gets tags 2 and 3 and the third row gets 4
		// and 5.
		for(int i=1;i<=3;i++){
			ll=new LinearLayout(this);
			for(int j=1;j<=2;j++){
				obj=new ImageButton(this);			
				obj.setLayoutParams(lp);					
				obj.setAdjustViewBounds(true);
				obj.setScaleType(ImageView.ScaleType.FIT_CENTER);			
				obj.setBackgroundColor(Color.TRANSPARENT);
				obj.setOnClickListener(mClickListener);				
				// If an image fails to load, the button stays blank and transparent but still
				// responds to taps.
				try{
					imgDrawable=helper.getAssetImageDrawAble(this,"submenu/"+arr.get(iCount));					
					obj.setImageDrawable(imgDrawable);
				}catch (IOException ex){
				}				
				obj.setTag(""+iCount);
				ll.addView(obj);
				iCount++;
			}
			mainLL.addView(ll);
		}
	}
	private View.OnClickListener mClickListener=new View.OnClickListener() {
		public void onClick(View v) {
	        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
	        
			// Tags are compared as strings, so they must match the ""+iCount form set in onCreate.
			String tag=(String)v.getTag();
			
			if(tag.equals("0")){
				// Only "class" is passed, so StudyListActivity finds no "isEngAva" or "isWav" and
				// falls back to showing English with .mp3 clips.
				Intent ac=new Intent(v.getContext(),StudyListActivity.class);
				ac.putExtra("class",className);
				startActivity(ac);
			}
			if(tag.equals("1")){
				Intent ac=new Intent(v.getContext(),SlideShowActivity.class);
				ac.putExtra("class",className);
				startActivity(ac);
			}			
			if(tag.equals("2")){
				Intent ac=new Intent(v.getContext(),ReadingQuizActivity.class);
				ac.putExtra("class",className);
				ac.putExtra("eors","etos");
				startActivity(ac);
			}
			if(tag.equals("3")){
				Intent ac=new Intent(v.getContext(),ReadingQuizActivity.class);
				ac.putExtra("class",className);
				ac.putExtra("eors","stoe");
				startActivity(ac);
			}
			if(tag.equals("4")){
				Intent ac=new Intent(v.getContext(),ListeningQuizActivity.class);
				ac.putExtra("class",className);
				ac.putExtra("eors","etos");
				startActivity(ac);
			}
			if(tag.equals("5")){
				Intent ac=new Intent(v.getContext(),ListeningQuizActivity.class);
				ac.putExtra("class",className);
				ac.putExtra("eors","stoe");
				startActivity(ac);
			}			
		}
	};
	public void onBackMethod(View v){
        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		IsIntertialAdLoadedLogic();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) // Back Button
		{
			IsIntertialAdLoadedLogic();
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Same decision as in StudyListActivity. It reads and writes the same stored countdown, so
	 * presses on either screen move it toward the ad.
	 */
	void IsIntertialAdLoadedLogic(){
		int count=getCountForIntertialAd();	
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
		super.onBackPressed();
	}
	// Counts down the stored value; once it runs out it is reset to the global counter
	public int getCountForIntertialAd(){
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		int currentValue=prefs.getInt("IntertialCount", 0);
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
		editor.commit();
	}	

}
