/*
 * Sends form fields by HTTP POST and returns the response body as text. postForm encodes params as
 * a URL-encoded form, runs the request on a new DefaultHttpClient and reads the body line by line.
 * The stream and result fields are static, so every instance and every call shares them.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;

public class FormPoster {

	/**
	 * Set to null at the start of each call; if the request throws, it stays null, and the read
	 * step then fails into its catch branch.
	 */
	static InputStream is = null;
	static String json = "";

	// constructor 
	public FormPoster() {}

	// function get json from url by making HTTP POST
	public String postForm(String url, List<NameValuePair> params) {
		// Making HTTP request
		is = null;
		try {
			// defaultHttpClient
			DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(params));

			HttpResponse httpResponse = httpClient.execute(httpPost);
			HttpEntity httpEntity = httpResponse.getEntity();
			is = httpEntity.getContent();

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

		try {
			// Uses an 8-char buffer. readLine strips line endings and the loop adds "\n" back
			// after each line, so a body "ok" with no final newline comes back as "ok\n".
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					is, "UTF-8"), 8);
			StringBuilder sb = new StringBuilder();
			String line = null;

			while ((line = reader.readLine()) != null) {
				sb.append(line + "\n");
			}
			is.close();
			json = sb.toString();
		}catch (Exception e) {
			json = "";
		}
        
		// On a failed request or read this returns "".
		return json;
	}
}
