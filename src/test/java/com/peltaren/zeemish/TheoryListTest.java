/*
 * Checks the theory list: its four rows, the topic text of the second row, and that tapping it
 * opens a chooser whose view intent points at a file copy of the matching PDF asset.
 */
package com.peltaren.zeemish;

import static com.peltaren.zeemish.Ui.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TheoryListTest {

	@Test
	public void rowsShowTopicsAndATapOpensItsPdfCopy() throws Exception {
		TheoryListActivity theory = open(TheoryListActivity.class);
		ViewGroup rows = theory.findViewById(R.id.mainLLOut);
		assertEquals(4, rows.getChildCount());
		// Each row wraps a layout whose first child is the topic's text view.
		ViewGroup second = (ViewGroup) ((ViewGroup) rows.getChildAt(1)).getChildAt(0);
		assertEquals("Pinyin pronunciation", ((TextView) second.getChildAt(0)).getText().toString());

		Intent chooser = tapCell(theory, "1");
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent view = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertEquals("application/pdf", view.getType());
		// A file URI is expected, and the file it names must match the asset pdf/pinyin.pdf byte
		// for byte.
		Uri copy = view.getData();
		assertEquals("file", copy.getScheme());
		try (InputStream asset = theory.getAssets().open("pdf/pinyin.pdf")) {
			assertArrayEquals(asset.readAllBytes(), Files.readAllBytes(new File(copy.getPath()).toPath()));
		}
	}
}
