package com.fenrebex.daqu.market.utils;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UnsupportedEncodingException;

/**
 * Base of every screen of the app.
 */
public class BaseActivity extends Activity {

	/** The header of a screen with no right button: the back button, handled by the listener, and the title. */
	protected void showHeader(View.OnClickListener listener, int title) {
		Button backButton = (Button) findViewById(R.id.backButton);
		backButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.backarrow, 0, R.drawable.icon, 0);
		backButton.setOnClickListener(listener);
		findViewById(R.id.rightButton).setVisibility(View.GONE);
		((TextView) findViewById(R.id.title_header)).setText(title);
	}

	/** The text of a file of the app's files folder, as the services cached it; "" when it can't be read. */
	protected String readFileContent(String fileName){
		String path = getFilesDir().getAbsolutePath();
		// The file name is appended to the directory path with no separator added, so it must
		// begin with "/" to land inside the files directory.
		String fullPathName = path+fileName;
		String text = "";
		try {
			FileInputStream fis = new FileInputStream (new File (fullPathName));
			Reader reader = new BufferedReader (new InputStreamReader(fis, "UTF8"));
			int n;
			char[] buffer = new char [1024];
			StringBuilder textBuilder = new StringBuilder ();
			while( (n = reader.read(buffer, 0, buffer.length)) > 0 ){
				textBuilder.append(buffer, 0, n);
			}
			text = textBuilder.toString ();
			reader.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return text;
	}
}
