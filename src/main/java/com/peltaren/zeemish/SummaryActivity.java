/*
 * Shows quiz results from the "totalQ" and "totalCA" extras: counts, rounded percentages and a
 * letter grade. Unlike the menu and study screens it keeps no countdown, so every back press shows
 * the interstitial if it has loaded. The ad's close callback then finishes the screen, and if no
 * ad has loaded the screen finishes at once.
 */
package com.peltaren.zeemish;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class SummaryActivity extends Activity {
	AdMobAppClass adMob;
	private InterstitialAd mInterstitialAd;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_summary);
		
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
		TextView txtHead=(TextView) findViewById(R.id.lblHeading);
		// Uses the raw class name in the heading, unlike the other screens, which format it
		// through returnCorrectName.
		txtHead.setText("Quiz - "+getIntent().getExtras().getString("class"));
		
		TextView txtTotalQ=(TextView) findViewById(R.id.txtTotalQuestions);
		TextView txtTotalCA=(TextView) findViewById(R.id.txtTotalCorrectAns);
		TextView txtTotalInCA=(TextView) findViewById(R.id.txtTotalInCorrectAns);
		TextView txtResCAPer=(TextView) findViewById(R.id.txtCorrectAnsPerc);
		TextView txtResInCAPer=(TextView) findViewById(R.id.txtInCorrectAnsPerc);
		TextView txtFinalResGrade=(TextView) findViewById(R.id.txtResultGrade);

		int totalQuestions=getIntent().getExtras().getInt("totalQ");
		int totalCorrectAns=getIntent().getExtras().getInt("totalCA");
		// The float cast avoids integer division: 7 of 9 gives 77.77, which rounds to 78. If
		// totalQ is 0 the result is NaN, which Math.round turns into 0.
		float per=((float)totalCorrectAns/totalQuestions)*100;
		per= Math.round(per);
		
		txtTotalQ.setText("Total Questions : "+totalQuestions);
		txtTotalCA.setText("Total Correct Answers : "+totalCorrectAns);
		txtTotalInCA.setText("Total Incorrect Answers : "+(totalQuestions-totalCorrectAns));
		txtResCAPer.setText("Correct Answers Percentage : "+(int)per+"%");
		// The incorrect share is 100 minus the rounded correct share, so the two always add up to
		// 100, e.g. 78% and 22%.
		txtResInCAPer.setText("Incorrect Answers Percentage : "+(int)(100-per)+"%");

		int tmpPer=(int)per;
		
		// Bands: 80 and above A+, 70–79 A, 60–69 B, 50–59 C, 40–49 D, below 40 FAIL. For example,
		// 78 gives A.
		if(tmpPer>79){
			txtFinalResGrade.setText("Result / Grade : A+");
		}else if(tmpPer>69){
			txtFinalResGrade.setText("Result / Grade : A");			
		}else if(tmpPer>59){
			txtFinalResGrade.setText("Result / Grade : B");
		}else if(tmpPer>49){
			txtFinalResGrade.setText("Result / Grade : C");
		}else if(tmpPer>39){
			txtFinalResGrade.setText("Result / Grade : D");
		}else{
			txtFinalResGrade.setText("Result / Grade : FAIL");
		}
		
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
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}	
	/**
	 * No countdown is used here, so the ad is offered on every back press from this screen.
	 */
	void IsIntertialAdLoadedLogic(){
		if (mInterstitialAd.isLoaded()) {
			Log.d("Admob Intertial","Admob Loaded And Showing - Summary");
			mInterstitialAd.show();
		}else{
			Log.d("Admob Intertial","Admob Not Loaded And Not Showing - Summary");
			backButtonLogic();
		}	
	}
	void backButtonLogic(){
		super.onBackPressed();
	}	
}
