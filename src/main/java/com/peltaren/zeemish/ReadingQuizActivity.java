/*
 * Runs a multiple-choice vocabulary quiz over one study list. onCreate loads the list named by the
 * "class" extra, shuffles it and calls nextQuestion. nextQuestion shows each entry in turn,
 * offering its answer and three other entries' answers as options. onClickOption scores a pick,
 * and onClickNextQ resets the option buttons and advances. After the last entry, nextQuestion
 * hands the question count and first-try score to SummaryActivity. The fields currentCounter,
 * firstTry, qCanPress, correctAnswer and listOptions carry one question's state between these
 * handlers. Leaving by the back key or the back button goes through a stored countdown that
 * decides whether an interstitial ad is shown first.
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
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

public class ReadingQuizActivity extends Activity {
 
    private InterstitialAd mInterstitialAd;
	AdMobAppClass adMob;
	
	/**
	 * The one player for pronunciation sounds: onClickSound replaces it on every tap and onDestroy
	 * releases the last one.
	 */
	MediaPlayer mp = new MediaPlayer();
	String className;
	String direction;
	TextView lblPage,lblQuestion,lblOpt1,lblOpt2,lblOpt3,lblOpt4;
	ImageButton imgSound,imgCW,imgNext,imgQ1,imgQ2,imgQ3,imgQ4;
	/**
	 * Study-list entries, read by the keys "english", "spanish" and "spanishsound"; shuffled once
	 * in onCreate, so this order is the question order.
	 */
	ArrayList<HashMap<String,String>> data;
	/**
	 * currentCounter is the index of the shown entry, -1 before the first question; totalCA counts
	 * answers right on the first try.
	 */
	int currentCounter,totalCA;
	UtilityHelper helper;
	String correctAnswer="";
	ArrayList<String> listOptions;
	/**
	 * firstTry turns false on any wrong pick for the current question; qCanPress turns false once
	 * the question is answered right, so later option taps are ignored until Next.
	 */
	Boolean firstTry,qCanPress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_readingquiz);
	
		//Admob Code
		LinearLayout layAdMob =  (LinearLayout) findViewById(R.id.layAdMob);
        adMob=(AdMobAppClass)getApplication();
        adMob.loadAd(layAdMob);
        
        //Custom Intertial Ad
        
     // Create the interstitial.
        mInterstitialAd = new InterstitialAd(ReadingQuizActivity.this);
        mInterstitialAd.setAdUnitId(AdMobAppClass.adMobIntertialID);

        AdRequest adIRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        mInterstitialAd.loadAd(adIRequest);
        // Closing a shown interstitial completes the back action it delayed, so the screen closes
        // only after the ad.
        mInterstitialAd.setAdListener(new AdListener() {
            public void onAdLoaded() {
            }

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
		
        lblPage=(TextView)findViewById(R.id.txtCount);
        imgSound=(ImageButton)findViewById(R.id.btnSound);
        imgCW=(ImageButton)findViewById(R.id.btnCW);
        imgNext=(ImageButton)findViewById(R.id.btnNextQ);
        lblQuestion=(TextView)findViewById(R.id.txtQuestion);
        lblOpt1=(TextView)findViewById(R.id.txtOption1);
        lblOpt2=(TextView)findViewById(R.id.txtOption2);
        lblOpt3=(TextView)findViewById(R.id.txtOption3);
        lblOpt4=(TextView)findViewById(R.id.txtOption4);
        imgQ1=(ImageButton)findViewById(R.id.btnOption1);
        imgQ2=(ImageButton)findViewById(R.id.btnOption2);
        imgQ3=(ImageButton)findViewById(R.id.btnOption3);
        imgQ4=(ImageButton)findViewById(R.id.btnOption4);
       
        firstTry=true;
        // Starts at -1 because nextQuestion increments before showing, so the first call shows
        // index 0.
        currentCounter=-1;
        totalCA=0;
        qCanPress=true;
       
  		// "class" names the study list and the heading; "eors" equal to "etos" asks in English and
  		// answers with the "spanish" field, and any other value does the reverse.
  		className= getIntent().getExtras().getString("class");
  		direction= getIntent().getExtras().getString("eors");
        
        helper=new UtilityHelper();
    	data=helper.parseStudyList(this,className);
    	long seed = System.nanoTime();
    	// A nanoTime seed gives a different question order on each visit.
    	Collections.shuffle(data, new Random(seed));
        
       TextView lblHeading=(TextView)findViewById(R.id.txtHeading);
       lblHeading.setText("Reading Quiz - "+helper.returnCorrectName(className,"heading"));
       
       TextView lblSubHeading=(TextView)findViewById(R.id.txtSubHeading);
       if(direction.equals("etos"))
       {
    	   lblSubHeading.setText("English to Mandarin");
       }
       else
       {
    	   lblSubHeading.setText("Mandarin to English");
       }
        
      nextQuestion();
	}
	
	 private void nextQuestion()
	 {  
		 // Reached once the last index has been shown. An empty list also lands here on the first
		 // call, since -1 >= -1, and goes straight to the summary with zero questions.
		 if(currentCounter >= (data.size() - 1))
			{
				//End Screen
			 Intent intent = new Intent(ReadingQuizActivity.this, SummaryActivity.class);
			 intent.putExtra("totalQ",data.size());
			 intent.putExtra("totalCA",totalCA);     
			 intent.putExtra("class",helper.returnCorrectName(className, "heading"));
			 startActivity(intent); 
			 finish();
				}
			 
				else
				{
					currentCounter=currentCounter+1;
					// Shown 1-based, so index 0 of 10 entries reads "1 of 10".
					lblPage.setText((currentCounter+1) +" of "+data.size());
					imgSound.setVisibility(View.INVISIBLE);
					imgCW.setVisibility(View.INVISIBLE);
					imgNext.setVisibility(View.INVISIBLE);	
			    	HashMap<String, String> map = data.get(currentCounter);
			 
			    	lblQuestion.setText("Q"+(currentCounter+1)+")"+ (direction.equals("etos")? map.get("english"):map.get("spanish")));
			    	// Kept as text so onClickOption can compare the picked option against it.
			    	correctAnswer=(direction.equals("etos")?map.get("spanish"):map.get("english"));
			    	listOptions=new ArrayList<String>();
	    			listOptions.add((direction.equals("etos")?map.get("spanish"):map.get("english")));
			    	
			    	// Take three wrong answers from following entries, wrapping to the start
			    	int next=currentCounter*3+1;
			    	// Wrong answers start at index 3*currentCounter+1. With 10 entries, question 3
			    	// (index 2) takes indices 7, 8 and 9. Index 4 gives 13, which wraps to 0, so
			    	// it takes 0, 1 and 2. A wrap onto the current entry skips it.
			    	if(next >data.size()-1)
			    		next=0;
			    	if(next==currentCounter)
			    		next=(next+1)%data.size();
			    	
			    	HashMap<String, String> mapnext1 = data.get(next);
			    	next=next+1;
			    	if(next >data.size()-1)
			    		next=0;
			    	if(next==currentCounter)
			    		next=(next+1)%data.size();
			    
			    	HashMap<String, String> mapnext2 = data.get(next);
			    	next=next+1;
			    	if(next >data.size()-1)
			    		next=0;
			    	if(next==currentCounter)
			    		next=(next+1)%data.size();
			    	
			    	HashMap<String, String> mapnext3 = data.get(next);
			    	
			    	// Wrong answers come from the same field as the correct one, so all four
			    	// options are in one language.
			    	listOptions.add((direction.equals("etos")?mapnext1.get("spanish"):mapnext1.get("english")));
			    	listOptions.add((direction.equals("etos")?mapnext2.get("spanish"):mapnext2.get("english")));
			    	listOptions.add((direction.equals("etos")?mapnext3.get("spanish"):mapnext3.get("english")));
			    	 
			        long seed2 = System.nanoTime();
			    	// Shuffling moves the correct answer away from slot 0; onClickOption finds it
			    	// by text, not position.
			    	Collections.shuffle(listOptions, new Random(seed2));
			    	
			    	// Slot i of listOptions fills the i-th label, and onClickOption maps a button
			    	// back to its slot through the button's tag.
			    	lblOpt1.setText(listOptions.get(0));
			    	lblOpt2.setText(listOptions.get(1));
			    	lblOpt3.setText(listOptions.get(2));
			    	lblOpt4.setText(listOptions.get(3));
			    	
				}
	 }
	 
	 public void onClickOption(View v)
		{
		 if(qCanPress)
		 {
			 	v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
			    // The tag is parsed as an index into listOptions, so each option button needs a
			    // tag from 0 to 3 matching its label.
			    int tag=Integer.parseInt(v.getTag()+"");
			    
		    	// Because text is compared, any option whose text equals the correct answer counts
		    	// as right; TextUtils.equals also treats two nulls as equal.
		    	if(TextUtils.equals(listOptions.get(tag),correctAnswer))
			    {
		    		// Only a first-try correct answer is scored. A wrong pick clears
		    		// firstTry until the next question.
		    		if(firstTry)
		    			totalCA++;
		    		
		    		imgCW.setImageResource(R.mipmap.correct);
		    		((ImageButton)v).setImageResource(R.mipmap.btnqcorrect);
		    		imgSound.setVisibility(View.VISIBLE);
		    		imgCW.setVisibility(View.VISIBLE);
					imgNext.setVisibility(View.VISIBLE);
					qCanPress=false;
			    }
			    else
			    {
			    	// A wrong pick leaves qCanPress true, so the learner can keep trying, but this
			    	// question can no longer score.
			    	firstTry=false;
			    	   imgCW.setImageResource(R.mipmap.cross);
			    	   imgCW.setVisibility(View.VISIBLE);
			    	   ((ImageButton)v).setImageResource(R.mipmap.btnquizwronge);
			    }
	    	}
			}
	    	
		    public void onClickNextQ(View view)
		    {
		    	// Undoes the per-question changes made by onClickOption before nextQuestion shows
		    	// the next entry, or the summary after the last one.
		    	firstTry=true;
		    	imgSound.setVisibility(View.INVISIBLE);
				imgCW.setVisibility(View.INVISIBLE);
				imgNext.setVisibility(View.INVISIBLE);
				imgQ1.setImageResource(R.mipmap.btnqselect);
				imgQ2.setImageResource(R.mipmap.btnqselect);
				imgQ3.setImageResource(R.mipmap.btnqselect);
				imgQ4.setImageResource(R.mipmap.btnqselect);
				qCanPress=true;
		    	nextQuestion();
		    }
		    
		    public void onClickSound(View v)
    		{
		    	v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
		    	HashMap<String, String> map = data.get(currentCounter);
	    		
		    	    try {
			        // Each tap stops and releases the previous player and builds a new one, so
			        // sounds never overlap.
			        mp.stop();                
			        mp.release();        
			        mp = new MediaPlayer();
			        // Any failure here, such as a missing asset, is swallowed and nothing plays.
			        final AssetFileDescriptor descriptor = getAssets().openFd("sounds/all/"+map.get("spanishsound")+".mp3");
			        mp.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
					// Closing the descriptor is allowed once setDataSource has returned, before
					// prepare.
					descriptor.close();
					mp.prepare();
					mp.start();
					}			       
			        catch(Exception e){}
	    			}
		    public void onBackMethod(View v)
			{
		    	v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));     
				IsIntertialAdLoadedLogic();
			}
		    
		    @Override
		    public boolean onKeyDown(int keyCode, KeyEvent event) {
		    if (keyCode == KeyEvent.KEYCODE_BACK) {
		       
		    	IsIntertialAdLoadedLogic();
		    	// Consuming the key stops the default back action; IsIntertialAdLoadedLogic
		    	// triggers it itself, either at once or after the ad closes.
		    	return true;
		  	  
		    }
		    return super.onKeyDown(keyCode, event);
		}
		    
		    void IsIntertialAdLoadedLogic()
		    {
		    	// Each call advances the stored countdown. The ad shows only when the countdown
		    	// returns zero or less and the interstitial has loaded; otherwise the screen
		    	// closes at once.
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
				// Calls the inherited back action directly, because onKeyDown swallows the back
				// key.
				super.onBackPressed();
			}

		    /**
		     * Counts down the value stored under "IntertialCount", stores it and returns it,
		     * refilling from AdMobAppClass.globalIntertialCounter when the stored value is 0 or
		     * less. With a refill of 3, calls return 3, 2, 1, 0, 3 and so on, so every fourth back
		     * shows the ad. A refill of 0 or less makes every back try to show one.
		     */
		    public int getCountForIntertialAd()
		    {
		    	int count;
		    	// Default shared preferences are app-wide, so SlideShowActivity, using the same
		    	// key, advances this same countdown.
		    	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		    	count = prefs.getInt("IntertialCount", 0);
		    	
		    	if (count<=0)
		    	{
		    		count = AdMobAppClass.globalIntertialCounter;//Get Counter Value From Global Class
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
				// commit writes synchronously, so the next back press reads the updated count.
				editor.commit();
		    }

	// The last sound's player is released when the screen goes away.
	@Override
	protected void onDestroy() {
		mp.release();
		super.onDestroy();
	}
}
