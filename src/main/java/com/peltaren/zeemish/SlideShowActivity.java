/*
 * Plays a looping audio slideshow of one study list, showing each entry's "english" and "spanish"
 * texts while its two sounds alternate, three times each. After six plays it moves to the next
 * entry, wrapping from the last entry to the first. nextQuestion is the single step that shows the
 * entry at currentCounter and starts a fresh MediaPlayer. Its completion callback advances the
 * counters and calls nextQuestion again, so playback drives itself. The arrow buttons jump between
 * entries, the play button pauses the current player, and onPause/onResume release and rebuild it.
 * Back navigation uses the same preference-stored interstitial countdown as the quiz screen.
 */
package com.peltaren.zeemish;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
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

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class SlideShowActivity extends Activity{
	AdMobAppClass adMob;
	/**
	 * Replaced on every step by nextQuestion; onPause and both back paths release it.
	 */
	MediaPlayer mp = new MediaPlayer();
	ImageButton btnPlayPause;
	/**
	 * currentCounter is the shown entry's index; totalPlayCounter runs 1 to 6 within one entry and
	 * picks which sound plays.
	 */
	int currentCounter,totalPlayCounter;
	ArrayList<HashMap<String,String>> data;
	UtilityHelper helper;
	/**
	 * True while playback is paused by the user; nextQuestion clears it because each step starts
	 * playing.
	 */
	Boolean isPause;
	TextView txtEnglish,txtSpanish,txtTotal,txtTotalCount;
	String className;
	
	 private InterstitialAd mInterstitialAd;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
         setContentView(R.layout.activity_slideshow);
         
            //Admob Code
	  		LinearLayout layAdMob =  (LinearLayout) findViewById(R.id.layAdMob);
	          adMob=(AdMobAppClass)getApplication();
	          adMob.loadAd(layAdMob);
	           
	       	//Intertial Ad	          
	          // Create the interstitial.
	          mInterstitialAd = new InterstitialAd(SlideShowActivity.this);
	          mInterstitialAd.setAdUnitId(AdMobAppClass.adMobIntertialID);

	          AdRequest adIRequest = new AdRequest.Builder().build();

	          // Begin loading your interstitial.
	          mInterstitialAd.loadAd(adIRequest);
	          mInterstitialAd.setAdListener(new AdListener() {
	              public void onAdLoaded() {
	              }

	              // Closing the ad completes the back action it delayed.
	              public void onAdClosed() {
	            	  backButtonLogic();
	              }

	              public void onAdFailedToLoad(int errorCode) {
	              }

	              public void onAdOpened() {
	              }

	              public void onAdLeftApplication() {
	              }
	          });
         
    		// Playback starts at the first entry's first play, in the list's own order.
    		currentCounter=0;
    		totalPlayCounter=1;
    		isPause=false;
    		txtEnglish=(TextView)findViewById(R.id.txtEnglish);
    		txtSpanish=(TextView)findViewById(R.id.txtSpanish);
    		txtTotal=(TextView)findViewById(R.id.txtTotal);
    		txtTotalCount=(TextView)findViewById(R.id.txtCount);
    		btnPlayPause=(ImageButton)findViewById(R.id.btnPlayStop);

    	    className= getIntent().getExtras().getString("class");
    	    helper=new UtilityHelper();
           data=helper.parseStudyList(this,className);
           TextView lblHeading=(TextView)findViewById(R.id.lblHeading);
           lblHeading.setText("SlideShow - "+helper.returnCorrectName(className, "heading"));
    	    
    		nextQuestion();
    }
    
    public void nextQuestion()
    {
    	try {
    		isPause=false;
    		// A failed icon load is ignored, and playback still proceeds.
    		btnPlayPause.setImageDrawable(helper.getAssetImageDrawAble(this, "other/btnpause.png"));
		} catch (IOException e1) {}
    	
    	txtTotal.setText((currentCounter+1)+" of "+data.size());
    	HashMap<String, String> map = data.get(currentCounter);
    	txtEnglish.setText(map.get("english"));
    	txtSpanish.setText(map.get("spanish")) ;
    	
    	// The round number changes only on odd plays, so it reads 1 for plays 1–2, 2 for 3–4 and 3
    	// for 5–6.
    	if(totalPlayCounter==1)
    		txtTotalCount.setText("1");
    	if(totalPlayCounter==3)
    		txtTotalCount.setText("2");
    	if(totalPlayCounter==5)
    		txtTotalCount.setText("3");
    	
    	try {
	        mp.stop();                
	        mp.release();        
	        mp = new MediaPlayer();
	        // Each entry plays six times: odd plays English, even plays the other language
	        String soundKey="spanishsound";
	        
	        if(totalPlayCounter==1 || totalPlayCounter==3 || totalPlayCounter==5)
	        	soundKey="englishsound";

	        // If opening the asset throws, the exception is swallowed before a completion listener
	        // is set, so the show stays on this entry until the user moves.
	        final AssetFileDescriptor descriptor = getAssets().openFd("sounds/all/"+map.get(soundKey)+".mp3");

			mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
			descriptor.close();
			mp.prepare();
	        mp.start();	
	        
	        // After play 6, the listener resets to play 1 of the next entry. With 4 entries, play
	        // 6 of index 3 leads to play 1 of index 0.
	        mp.setOnCompletionListener(new OnCompletionListener() {
	            public void onCompletion(MediaPlayer arg0) {
	            
	            totalPlayCounter++;	
	            if(totalPlayCounter==7)
	            {
	            totalPlayCounter=1;
	            currentCounter++;
	            if(currentCounter >=data.size())
	            	currentCounter=0;
	            }
	            nextQuestion();
	            
	            }
	        });
		}			       
        catch(Exception e){}	
    }
    
    public void onClickRightQ(View v)
	{
    	v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
    	// Skipping restarts at play 1 and wraps at both ends: right from the last entry goes to 0,
    	// and left from 0 goes to the last.
    	totalPlayCounter=1;	
		currentCounter++;
		
		if(currentCounter >=data.size())
        	currentCounter=0;
		
		nextQuestion();
	}
    public void onClickLeftQ(View v)
	{
    	v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
    	totalPlayCounter=1;	
		currentCounter--;
		
		if(currentCounter <0)
        	currentCounter=data.size()-1;
        
		nextQuestion();
	}
    
    public void onClickPlayStop(View v) {

    	v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
    	
    	
    	// Pauses or resumes the current player in place, so resuming continues mid-sound at the
    	// same play count.
    	if (isPause==false)
    	{
    		try {
				isPause=true;
				btnPlayPause.setImageDrawable(helper.getAssetImageDrawAble(this, "other/btnplay.png"));
		        mp.pause();	

    		} catch (IOException e1) {}
    	}
    	else
    	{
    		try {
				isPause=false;
				btnPlayPause.setImageDrawable(helper.getAssetImageDrawAble(this, "other/btnpause.png"));
				mp.start();	
			} catch (IOException e) {}
    	}
	}
    
    
    
    @Override
    protected void onPause() {
    	try
    	{
    	// The hidden button tells onResume that the player was released here; exceptions from
    	// reset or release are ignored so super.onPause still runs.
    	btnPlayPause.setVisibility(View.INVISIBLE);
    	mp.reset();
        mp.release();        
    	}
    	catch(Exception e)
    	{
    		
    	}
    	
		super.onPause();
	
    }  
    
    @Override
    protected void onResume() {
    	super.onResume();
    	// After onPause hid the button and released the player, a new player plays the current
    	// entry again.
    	if (btnPlayPause.getVisibility()==View.INVISIBLE) {
    		btnPlayPause.setVisibility(View.VISIBLE);
    		mp = new MediaPlayer();
    		nextQuestion();
    	}
    }
    
    
    
    public void onBackMethod(View v)
	{
    	// Releases the player first so no sound plays while the ad shows or the screen closes.
    	try
    	{
    	mp.reset();
        mp.release();        
    	}
    	catch(Exception e)
    	{
    		
    	}
    	
    	v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));			
    	IsIntertialAdLoadedLogic();
	}
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
       
    	try
    	{
    	mp.reset();
        mp.release();        
    	}
    	catch(Exception e)
    	{
    		
    	}
    
    	IsIntertialAdLoadedLogic();
    	return true;
  	  
    }
    return super.onKeyDown(keyCode, event);
}
    
    /**
     * Same rule and same "IntertialCount" preference as in ReadingQuizActivity, so back presses on
     * either screen advance one shared count.
     */
    void IsIntertialAdLoadedLogic()
    {
    	int intertialAdCount=getCountForIntertialAd();
    	
    	if(intertialAdCount<=0)
    	{
    	 if (mInterstitialAd.isLoaded()) //Check if Intertial Is Loaded
         {
    		 Log.d("Admob Intertial","Admob Loaded And Showing");
    		 mInterstitialAd.show();
    	 }
    	 else
    	 {
    		 Log.d("Admob Intertial","Admob Not Loaded And Not Showing");
    		 backButtonLogic();
    	 }
    	}
    	else
    	{
    		Log.d("Admob Intertial","Admob Intertiali Current Counter Value : "+intertialAdCount);
    		backButtonLogic();
    	}
    }
    
    void backButtonLogic()
	{		  				
		super.onBackPressed();
	}
    
    /**
     * When the stored count is 0 or less, it is refilled from
     * AdMobAppClass.globalIntertialCounter; otherwise it drops by one. Either way the result is
     * stored and returned.
     */
    public int getCountForIntertialAd()
    {
    	int count;
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
    	count = prefs.getInt("IntertialCount", 0);
    	
    	if (count<=0)
    	{
    		count = AdMobAppClass.globalIntertialCounter;
    		setValueForIntertialAd(count);
    	}
    	else
    	{
    		count--;
    		setValueForIntertialAd(count); //Decrease Counter By One And Store Value
    	}
    	
    	return count;
    }
    
    public void setValueForIntertialAd(int count)
    {
    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putInt("IntertialCount",count);
		editor.commit();
    }
}
