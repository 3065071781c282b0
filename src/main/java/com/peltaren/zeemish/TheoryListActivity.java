/*
 * Lists theory topics parsed from theory.xml, one row per entry with its text beside a
 * readme-image button. Tapping a button passes that entry's "filename" to
 * UtilityHelper.CopyAssetAndShowPdf and starts the returned intent when there is one. This screen
 * loads only the banner ad, and its back button finishes it directly.
 */
package com.peltaren.zeemish;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

public class TheoryListActivity extends Activity {
	ArrayList<HashMap<String, String>> data;
	UtilityHelper helper;
	AdMobAppClass adMob;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_theorylist);

		LinearLayout layAdMobLayout = (LinearLayout) findViewById(R.id.layAdMob);
		adMob = (AdMobAppClass)getApplication();
		adMob.loadAd(layAdMobLayout);


		helper=new UtilityHelper();
		data=helper.parseTheory(this,"theory.xml");		

		// 20dp in pixels
		final int btnMargin = (int) (20*this.getResources().getDisplayMetrics().density + 0.5f);

		ImageButton obj;
		Drawable imgDrawable;
		LinearLayout ll;		
		LinearLayout ll2;
		LinearLayout mainLL = (LinearLayout) findViewById(R.id.mainLLOut);
		TableRow.LayoutParams lp;
		TableRow.LayoutParams lp2;
		// Width 0 with weights lets the row split by weight: text gets 3.5 of 4.5 parts (about
		// 78%) and the button about 22%, before margins.
		lp = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.weight = 1;
		lp.setMargins(btnMargin, btnMargin, btnMargin, btnMargin);
		lp.gravity = Gravity.CENTER_VERTICAL;
		
		lp2 = new TableRow.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp2.weight = 3.5f;
		lp2.setMargins(btnMargin, btnMargin, btnMargin, btnMargin);
		lp2.gravity = Gravity.CENTER_VERTICAL;

		// Each row holds the text column and the button column; the button's tag is the entry
		// index, which the click listener uses to find the file.
		for(int i=0;i<data.size();i++){
			ll=new LinearLayout(this);
			ll.setLayoutParams(lp2);
			
			ll2=new LinearLayout(this);
			ll2.setLayoutParams(lp);			
			
			LinearLayout bll=new LinearLayout(this);
			TextView vt = new TextView(this);
			vt.setTextColor(Color.BLACK);

			vt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);			
			vt.setText(data.get(i).get("text"));
			ll.addView(vt);

			obj=new ImageButton(this);
			
			obj.setAdjustViewBounds(true);
			obj.setScaleType(ImageView.ScaleType.FIT_CENTER);			
			obj.setBackgroundColor(Color.TRANSPARENT);
			obj.setOnClickListener(mClickListener);				
			try{
				// All rows share the same icon; a load failure leaves a blank button that still
				// works.
				imgDrawable=helper.getAssetImageDrawAble(this,"other/readme.png");					
				obj.setImageDrawable(imgDrawable);
			}catch (IOException ex){
			}				
			obj.setTag(""+i);			
			ll2.addView(obj);
			
			bll.addView(ll);
			bll.addView(ll2);
			mainLL.addView(bll);
		}
	}
	private View.OnClickListener mClickListener=new View.OnClickListener() {
		public void onClick(View v) {
	        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));
	        
			String tag=(String)v.getTag();
			// Turns the string tag back into the index of the entry this row was built from.
			HashMap<String, String> tmpHashMap=data.get(Integer.parseInt(tag));
			Intent pdfChooser=helper.CopyAssetAndShowPdf(tmpHashMap.get("filename"),TheoryListActivity.this);
	        // The intent is started only when the helper returns one.
	        if(pdfChooser!=null){
	            startActivity(pdfChooser);
	        } 
		}
	};	
	public void onBackMethod(View v){
        v.startAnimation(AnimationUtils.loadAnimation(v.getContext(), R.anim.scale));		
		// Finishes straight away; unlike the other screens, no interstitial is involved.
		super.onBackPressed();
	}	
}
