/*
 * Loads bundled app assets for display. It decodes asset images into drawables, copies a bundled
 * PDF to external storage and builds a chooser intent to view it, and reads XML word lists from
 * the assets into lists of string maps. The XML readers share one scheme: they walk text nodes in
 * document order, skip blank ones and those exactly equal to "text" or "sound", and assign values
 * by a running position counter that resets after each record. returnCorrectName maps a topic key
 * plus a purpose ("heading" or "studylist") to a display title or an asset file name, and two of
 * the readers use it to pick their file.
 */
package com.peltaren.zeemish;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class UtilityHelper {
            
	/**
	 * Decodes the image at the given path under the assets folder at reduced size and wraps it in
	 * a drawable bound to the context's resources; a failure to open or read the asset propagates
	 * as IOException to the caller.
	 */
	public Drawable getAssetImageDrawAble(Context context, String path)
			throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// A sample size of 2 halves each dimension, so a 1000x800 asset decodes as 500x400, using
		// about a quarter of the pixel memory of a full decode.
		options.inSampleSize = 2;
		options.inDither = false;
		options.inPurgeable = true;
		options.inInputShareable = true;
		AssetManager mngr = context.getResources().getAssets();
		InputStream in = new BufferedInputStream(mngr.open(path));
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		// The stream can be closed here because decodeStream has already read the whole image into
		// the bitmap.
		in.close();
		return new BitmapDrawable(context.getResources(), bitmap);

	}
				    
	 /**
	  * Copies pdf/<filename> from the assets to the root of external storage under the same name,
	  * then returns a chooser intent for that copy, or null if any step of the copy throws. The
	  * intent is only built here, not started; starting it and handling null are left to the
	  * caller.
	  */
	 public Intent CopyAssetAndShowPdf(String filename, Context context) {

		AssetManager assetManager = context.getAssets();
		InputStream in = null;
		OutputStream out = null;
 
		try {
			in = assetManager.open("pdf/"+filename);
			// The destination is the external storage root plus the bare filename, the same path
			// showPdfFile rebuilds on its own, so the two must stay in step or the viewer would be
			// pointed at a different file.
			String newFileName = android.os.Environment.getExternalStorageDirectory() + File.separator
					+ filename;
			out = new FileOutputStream(newFileName);
			copyFile(in, out);
			// Streams are closed here on success; the finally block closes them again, which has
			// no effect on already closed streams and covers the failure path.
			in.close();
			out.flush();
			out.close();
		} catch (Exception e) {
			Log.e("tag", e.getMessage());
			// A failed copy returns null, so no viewer opens on a missing or stale file.
			return null;
		} finally {
			// Close errors are swallowed so they cannot replace the result or the exception
			// already being handled.
			try { if (in != null) in.close(); } catch (IOException e) {}
			try { if (out != null) out.close(); } catch (IOException e) {}
		}

		return showPdfFile(filename, context);

	}
	   
	 /**
	  * Copies the input to the output in 1 KB chunks until read returns -1, writing only the count
	  * actually read, so a final partial chunk of, say, 300 bytes is not padded. Neither stream is
	  * closed here; the caller owns both.
	  */
	 private void copyFile(InputStream in, OutputStream out) throws IOException {
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) != -1) {
				out.write(buffer, 0, read);
			}
		}
	   
	   /**
	    * Builds an ACTION_VIEW intent for the PDF at the external storage root plus filename and
	    * wraps it in a chooser titled "Open File", so the user picks the viewer app.
	    */
	   private Intent showPdfFile(String filename, Context context) {
		String pdfPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + filename;
		File file = new File(pdfPath);
		Intent target = new Intent(Intent.ACTION_VIEW);
		// Data and type are set in one call because setData or setType alone clears the other.
		target.setDataAndType(Uri.fromFile(file),"application/pdf");
		// NO_HISTORY keeps the viewer activity off the back stack once the user leaves it.
		target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

		return Intent.createChooser(target, "Open File");
	}
		   
	/**
	 * Reads the asset named by returnCorrectName(filename, "studylist") into one map per record
	 * with keys english, spanish, englishsound and spanishsound; callers pass a topic key, not a
	 * file name. An unknown key yields an empty name, so only the bare "data/" path is passed to
	 * the asset manager.
	 */
	public ArrayList<HashMap<String, String>> parseStudyList(Context context,String filename) {
		
		AssetManager assetManager = context.getAssets();

		ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
		// This first map is never added to the list; each record gets a fresh map at its second
		// counted node.
		HashMap <String, String>map = new HashMap<String, String>();
		int tcounter = 0;
		InputStream in = null;
		try {
		in = assetManager.open("data/"+this.returnCorrectName(filename,"studylist") );
		XmlPullParserFactory pullParserFactory;

			pullParserFactory = XmlPullParserFactory.newInstance();
		

        XmlPullParser parser = pullParserFactory.newPullParser();

        // A null encoding lets the parser determine the encoding from the XML declaration or the
        // stream itself.
        parser.setInput(in, null);

        int eventType = parser.getEventType();
        
        // Only TEXT events are handled; element names and attributes play no part, so a record's
        // fields depend purely on node order.
        while (eventType != XmlPullParser.END_DOCUMENT) {
	        	switch (eventType) {
	        	
	            case XmlPullParser.TEXT:
	            	// each record spans eight non-blank text nodes; the even ones hold the values
	            	if (!parser.getText().trim().equals("") && !parser.getText().equals("text") && !parser.getText().equals("sound")) {
	            	// Example: counted nodes a, Hello, b, Hola, c, h.mp3, d, o.mp3 give
	            	// english=Hello, spanish=Hola, englishsound=h.mp3, spanishsound=o.mp3, while
	            	// a, b, c and d are counted but not stored.
	            	tcounter++;
	            	if (tcounter == 2) 
	            	{
	            		map = new HashMap<String, String>();
	                	map.put("english", parser.getText());
	               	}
	            	if (tcounter == 4) {
	            		map.put("spanish",parser.getText());
	                	}
	            	if (tcounter == 6) {
	                	map.put("englishsound",parser.getText());
	                	}
	            	if (tcounter == 8) {
	            		map.put("spanishsound",parser.getText());
	                	tempList.add(map);
	                	// Resetting to 0 starts the next record's count; a trailing record with
	                	// fewer than eight counted nodes is never added.
	                	tcounter = 0;
	                	}
	            }
	            break;
	        	}
	            eventType = parser.next();
	        }
		} 
	catch (XmlPullParserException e) {
		// Errors are only printed; the list built so far is still returned, so a failure shows up
		// to the caller as a shorter or empty list.
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		try { if (in != null) in.close(); } catch (IOException e) {}
	}
	        
		return tempList;
	}
	
	
/**
 * Uses the counting scheme of parseStudyList with six nodes per record, but opens data/<filename>
 * directly, so the caller passes the real asset name. Positions 2, 4 and 6 fill english, spanish
 * and spanishsound; no englishsound key is produced.
 */
public ArrayList<HashMap<String, String>> parseStudyListOnlySpaVocabs(Context context,String filename) {
		
		AssetManager assetManager = context.getAssets();

		ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
		HashMap <String, String>map = new HashMap<String, String>();
		int tcounter = 0;
		InputStream in = null;
		try {
		in = assetManager.open("data/"+filename);

		XmlPullParserFactory pullParserFactory;

			pullParserFactory = XmlPullParserFactory.newInstance();
		

        XmlPullParser parser = pullParserFactory.newPullParser();

        parser.setInput(in, null);

        int eventType = parser.getEventType();
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
	        	switch (eventType) {
	        	
	            case XmlPullParser.TEXT:
	            	// The comparisons with "text" and "sound" use the untrimmed text, so only
	            	// exact matches are skipped; a value such as " text" with spaces is still
	            	// counted.
	            	if (!parser.getText().trim().equals("") && !parser.getText().equals("text") && !parser.getText().equals("sound")) {
	            	tcounter++;
	            	if (tcounter == 2) 
	            	{
	            		map = new HashMap<String, String>();
	                	map.put("english", parser.getText());
	               	}
	            	if (tcounter == 4) {
	            		map.put("spanish",parser.getText());
	                	}
	            	
	            	// The sixth node completes the record; positions 1, 3 and 5 are counted but
	            	// not stored.
	            	if (tcounter == 6) {
	            		map.put("spanishsound",parser.getText());
	                	tempList.add(map);
	                	tcounter = 0;
	                	}
	            }
	            break;
	        	}
	            eventType = parser.next();
	        }
		} 
	catch (XmlPullParserException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		try { if (in != null) in.close(); } catch (IOException e) {}
	}
	        
		return tempList;
	}
	


/**
 * Same six-node record layout as parseStudyListOnlySpaVocabs, but the asset name comes from
 * returnCorrectName(filename, "studylist"), so callers pass a topic key; for example "class2"
 * opens data/greetings.xml.
 */
public ArrayList<HashMap<String, String>> parseStudyListOnlySpa(Context context,String filename) {
	
	AssetManager assetManager = context.getAssets();

	ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
	HashMap <String, String>map = new HashMap<String, String>();
	int tcounter = 0;
	InputStream in = null;
	try {
	in = assetManager.open("data/"+this.returnCorrectName(filename,"studylist") );
	XmlPullParserFactory pullParserFactory;

		pullParserFactory = XmlPullParserFactory.newInstance();
	

   XmlPullParser parser = pullParserFactory.newPullParser();

   parser.setInput(in, null);

   int eventType = parser.getEventType();
   
   while (eventType != XmlPullParser.END_DOCUMENT) {
   	switch (eventType) {
   	
       case XmlPullParser.TEXT:
       	if (!parser.getText().trim().equals("") && !parser.getText().equals("text") && !parser.getText().equals("sound")) {
       	tcounter++;
       	if (tcounter == 2) 
       	{
       		map = new HashMap<String, String>();
           	map.put("english", parser.getText());
          	}
       	if (tcounter == 4) {
       		map.put("spanish",parser.getText());
           	}
       	if (tcounter == 6) {
       		map.put("spanishsound",parser.getText());
           	tempList.add(map);
           	tcounter = 0;
           	}
       }
       break;
   	}
       eventType = parser.next();
   }
	} 
catch (XmlPullParserException e) {
	e.printStackTrace();
} catch (IOException e) {
	e.printStackTrace();
} finally {
	try { if (in != null) in.close(); } catch (IOException e) {}
}
       
	return tempList;
}



	/**
	 * Reads data/<filename> in records of four counted nodes: the second becomes "text" and the
	 * fourth, with ".pdf" appended, becomes "filename".
	 */
	public ArrayList<HashMap<String, String>> parseTheory(Context context,String filename) {
		
		AssetManager assetManager = context.getAssets();

		ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
		HashMap<String, String> map=new HashMap<String, String>();
		int tcounter = 0;
		InputStream in = null;
		try {
		in = assetManager.open("data/"+filename);
		XmlPullParserFactory pullParserFactory;

			pullParserFactory = XmlPullParserFactory.newInstance();
		

        XmlPullParser parser = pullParserFactory.newPullParser();

        parser.setInput(in, null);

        int eventType = parser.getEventType();
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
	        	switch (eventType) {
	        	
	            case XmlPullParser.TEXT:
	            	if (!parser.getText().trim().equals("") && !parser.getText().equals("text") && !parser.getText().equals("sound")) {
	            	tcounter++;
	            	if (tcounter == 2) 
	            	{
	            		map=new HashMap<String, String>();
	                	map.put("text", parser.getText());
	               	}
	            	if (tcounter == 4) {
	            		// Example: a fourth node "intro" stores "intro.pdf", the form
	            		// CopyAssetAndShowPdf expects, which it then looks up as pdf/intro.pdf in
	            		// the assets.
	            		map.put("filename",parser.getText()+".pdf");
	            		tempList.add(map);
	                	tcounter = 0;
	                	}
	            }
	            break;
	        	}
	            eventType = parser.next();
	        }
		} 
	catch (XmlPullParserException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		try { if (in != null) in.close(); } catch (IOException e) {}
	}
	        
		return tempList;
	}
	
	/**
	 * Always reads data/vowels.xml, the same file returnCorrectName gives for "vowels", in records
	 * of two counted nodes.
	 */
	public ArrayList<HashMap<String, String>> parseVowelsXMLFile (Context context) {
		
		AssetManager assetManager = context.getAssets();

		ArrayList<HashMap<String, String>> tempList = new ArrayList<HashMap<String, String>>();
		HashMap <String, String>map = new HashMap<String, String>();
		int tcounter = 0;
		InputStream in = null;
		try {
		in = assetManager.open("data/vowels.xml");
		XmlPullParserFactory pullParserFactory;

			pullParserFactory = XmlPullParserFactory.newInstance();
		

        XmlPullParser parser = pullParserFactory.newPullParser();

        parser.setInput(in, null);

        int eventType = parser.getEventType();
        
        while (eventType != XmlPullParser.END_DOCUMENT) {
	        	switch (eventType) {
	        	
	            case XmlPullParser.TEXT:
	            	if (!parser.getText().trim().equals("") && !parser.getText().equals("text") && !parser.getText().equals("sound")) {
	            	tcounter++;
	            	// Here every counted node is a value: nodes A, a.mp3 give text=A and
	            	// sound=a.mp3, and the counter then returns to 0.
	            	if (tcounter == 1) 
	            	{
	            		map = new HashMap<String, String>();
	                	map.put("text", parser.getText());
	               	}
	            	if (tcounter == 2) {
	            		map.put("sound",parser.getText());
	                	tempList.add(map);
	                	tcounter = 0;
	                	}
	            	
	            }
	            break;
	        	}
	            eventType = parser.next();
	        }
		} 
	catch (XmlPullParserException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} finally {
		try { if (in != null) in.close(); } catch (IOException e) {}
	}
	        
		return tempList;
	}
	

	/**
	 * Maps a topic key and a purpose to a string: "heading" gives a display title and "studylist"
	 * gives a file name under data/. Each check is a separate if rather than else-if, so all are
	 * evaluated, though no key matches more than one block. Unmatched keys or purposes return the
	 * empty string, as do "alphaQ" and "frenchvocabs" with "studylist", which have only a heading.
	 * key must be non-null; from is dereferenced only after a key matches.
	 */
	public String returnCorrectName(String key,String from) {
		String returnString="";
		if(key.equals("alphaQ") && from.equals("heading")){
			returnString="Alphabets Quiz";
		}
		// Example: ("vowels", "studylist") gives "vowels.xml", which parseStudyList then opens as
		// data/vowels.xml; ("vowels", "heading") gives "Words with vowels".
		if(key.equals("vowels")){
			if(from.equals("heading"))
			returnString="Words with vowels";
			if(from.equals("studylist"))
			returnString="vowels.xml";
		}
		if(key.equals("numbers")){
			if(from.equals("heading"))
			returnString="Numbers";
			if(from.equals("studylist"))
			returnString="numbers.xml";
		}
		if(key.equals("class2")){
			if(from.equals("heading"))
			returnString="Greetings";
			if(from.equals("studylist"))
			returnString="greetings.xml";
		}
		if(key.equals("class3")){
			if(from.equals("heading"))
			returnString="Polite Expressions";
			if(from.equals("studylist"))
			returnString="politeexp.xml";
		}
		if(key.equals("class4")){
			if(from.equals("heading"))
			returnString="Praise";
			if(from.equals("studylist"))
			returnString="praise.xml";
		}
		if(key.equals("class5")){
			if(from.equals("heading"))
			returnString="Days, Months & seasons";
			if(from.equals("studylist"))
			returnString="dms.xml";
		}
		if(key.equals("class6")){
			if(from.equals("heading"))
			returnString="Climate";
			if(from.equals("studylist"))
			returnString="climate.xml";
		}
		if(key.equals("class7")){
			if(from.equals("heading"))
			returnString="Time";
			if(from.equals("studylist"))
			returnString="time.xml";
		}
		if(key.equals("class8")){
			if(from.equals("heading"))
			returnString="Common Questions";
			if(from.equals("studylist"))
			returnString="cquestions.xml";
		}
		if(key.equals("class9")){
			if(from.equals("heading"))
			returnString="Directions";
			if(from.equals("studylist"))
			returnString="directions.xml";
		}
		if(key.equals("class10")){
			if(from.equals("heading"))
			returnString="Instructions";
			if(from.equals("studylist"))
			returnString="instructions.xml";
		}
		if(key.equals("class11")){
			if(from.equals("heading"))
			returnString="Health & Safety";
			if(from.equals("studylist"))
			returnString="healthS.xml";
		}
		
		
		if(key.equals("class12")){
			if(from.equals("heading"))
			returnString="Shifts & Pay";
			if(from.equals("studylist"))
			returnString="spay.xml";
		}
		
		if(key.equals("class13")){
			if(from.equals("heading"))
			returnString="Around the Office";
			if(from.equals("studylist"))
			returnString="arroundoffice.xml";
		}
		if(key.equals("class14")){
			if(from.equals("heading"))
			returnString="Animals";
			if(from.equals("studylist"))
			returnString="animals.xml";
		}
		if(key.equals("class15")){
			if(from.equals("heading"))
			returnString="Tools & Equipment";
			if(from.equals("studylist"))
			returnString="toolsEq.xml";
		}
		
		if(key.equals("class16")){
			if(from.equals("heading"))
			returnString="Measurement";
			if(from.equals("studylist"))
			returnString="measurement.xml";
		}
		
		if(key.equals("class17")){
			if(from.equals("heading"))
			returnString="People";
			if(from.equals("studylist"))
			returnString="people.xml";
		}
		if(key.equals("class18")){
			if(from.equals("heading"))
			returnString="Crops & Plants";
			if(from.equals("studylist"))
			returnString="cp.xml";
		}
		if(key.equals("class19")){
			if(from.equals("heading"))
			returnString="Holidays & Sympathies";
			if(from.equals("studylist"))
			returnString="holidays.xml";
		}
		if(key.equals("class20")){
			if(from.equals("heading"))
			returnString="Irrigation";
			if(from.equals("studylist"))
			returnString="irr.xml";
		}
		if(key.equals("class21")){
			if(from.equals("heading"))
			returnString="Food & Drink";
			if(from.equals("studylist"))
			returnString="food.xml";
		}
		
		
		if(key.equals("class22")){
			if(from.equals("heading"))
			returnString="Love";
			if(from.equals("studylist"))
			returnString="love.xml";
		}
		
		if(key.equals("class23")){
			if(from.equals("heading"))
			returnString="Physical Appearance";
			if(from.equals("studylist"))
			returnString="fexp.xml";
		}
		
		if(key.equals("class24")){
			if(from.equals("heading"))
			returnString="Conversation Starters";
			if(from.equals("studylist"))
			returnString="cstarter.xml";
		}
		
		if(key.equals("class25")){
			if(from.equals("heading"))
			returnString="Internet Terms";
			if(from.equals("studylist"))
			returnString="internet.xml";
		}
		
		if(key.equals("class26")){
			if(from.equals("heading"))
			returnString="House";
			if(from.equals("studylist"))
			returnString="house.xml";
		}
		
		
		// parts of speech
		
		if(key.equals("pos-noun")){
			if(from.equals("heading"))
			returnString="Nouns";
			if(from.equals("studylist"))
			returnString="nouns.xml";
		}
		
		if(key.equals("pos-pronoun")){
			if(from.equals("heading"))
			returnString="Pronouns";
			if(from.equals("studylist"))
			returnString="pronouns.xml";
		}
		
		if(key.equals("pos-verb")){
			if(from.equals("heading"))
			returnString="Verbs";
			if(from.equals("studylist"))
			returnString="verb.xml";
		}
		
		if(key.equals("pos-adjective")){
			if(from.equals("heading"))
			returnString="Adjectives";
			if(from.equals("studylist"))
			returnString="adjective.xml";
		}
		
		if(key.equals("pos-adverb")){
			if(from.equals("heading"))
			returnString="Adverbs";
			if(from.equals("studylist"))
			returnString="adverb.xml";
		}
		
		
		if(key.equals("pos-prepo")){
			if(from.equals("heading"))
			returnString="Prepositions";
			if(from.equals("studylist"))
			returnString="preposition.xml";
		}
		
		if(key.equals("pos-conj")){
			if(from.equals("heading"))
			returnString="Conjunctions";
			if(from.equals("studylist"))
			returnString="conjunction.xml";
		}
		
		if(key.equals("bodyparts")){
			if(from.equals("heading"))
			returnString="Parts of Body";
			if(from.equals("studylist"))
			returnString="bodyparts.xml";
		}
		
		
		if(key.equals("fruitveg")){
			if(from.equals("heading"))
			returnString="Fruits & Vegetables";
			if(from.equals("studylist"))
			returnString="fruitveg.xml";
		}
		
		
				
		if(key.equals("100words")){
			if(from.equals("heading"))
			returnString="100 most frequently used words";
			if(from.equals("studylist"))
			returnString="100word.xml";
		}
		
		if(key.equals("frenchvocabs")){
			if(from.equals("heading"))
			returnString="French Vocabulary";
		
		}
		
		
		if(key.equals("chtones")){
			if(from.equals("heading"))
			returnString="The four tones";
			if(from.equals("studylist"))
			returnString="chinesetones.xml";
		}
		
		if(key.equals("37sounds")){
			if(from.equals("heading"))
			returnString="37 sounds of mandarin - Pronunciation";
			if(from.equals("studylist"))
			returnString="37sounds.xml";
		}
		
		
		
		
		
		// An empty result means no mapping; callers that prepend "data/" then pass only that
		// folder path to the asset manager.
		return returnString;
	}

	
	
}
