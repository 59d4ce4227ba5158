/*
 * Helpers for HTTP requests, MD5 checksums and HTML dialogs. getUrlContent and postUrlContent go
 * through getHttpClient, which lazily builds one shared client on a thread-safe connection
 * manager, with http on port 80 and https on 443 through a TlsSocketFactory. openUrlStream unwraps
 * gzip bodies, and readStreamAsString turns a stream into UTF-8 text. postMultipartForm makes its
 * own client on each call. Failures in the stream and multipart calls leave through sneakyThrow as
 * the original throwable, checked or not.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.TextView;

import com.fenrebex.daqu.market.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.zip.GZIPInputStream;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.BasicHttpContext;

public class HttpUtils {	
	/**
	 * These three are created once and reused by getHttpClient for the life of the process; only
	 * its catch path replaces the manager and the client.
	 */
	private static ThreadSafeClientConnManager connectionManager;
	private static SSLSocketFactory sslSocketFactory = null;
	private static HttpClient httpClient = null;
	
	/**
	 * Returns the MD5 of data's bytes, taken in the platform default charset, as lowercase hex of
	 * 32 chars, two per digest byte; it returns "" only if MD5 is unavailable.
	 */
	public static String computeMd5(String data){
		try {
			MessageDigest md = MessageDigest.getInstance("MD5");
			md.update(data.getBytes());
			byte[] digest= md.digest();
			StringBuffer md5=new StringBuffer();
			for(int x=0; x < digest.length; x++){
				// 0xFF & byte maps a negative byte into 0..255, so byte -1 gives "ff"; byte 10
				// gives "a", which is padded below to "0a".
				String p=Integer.toHexString(0xFF & digest[x]);
				if(p.length()==1)
					p="0"+p;
				md5.append(p);
			}
			return  md5.toString();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Sets a process-wide system property, and only on SDK levels below 8.
	 */
	public static void disableKeepAlive() {
		if (isOldAndroid())
			System.setProperty("http.keepAlive", "false");
	}
	
	public static boolean isOldAndroid() {
		// Before Froyo (SDK 8) connection reuse has problems with keep-alive, so keep-alive is
		// switched off there through a system property.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.FROYO;
	}
	
	public static String getUrlContent(Context context, String url) throws IOException {
		InputStream is = openUrlStream(context, url);
		// The stream from openUrlStream is already gunzipped when needed, and the text is decoded
		// as UTF-8 whatever charset the server declares.
		return readStreamAsString(is);
	}

	/** Like getUrlContent, with the parameters sent as a form in the request body, out of the URL. */
	public static String postUrlContent(Context context, String url, List<? extends NameValuePair> params) throws IOException {
		HttpPost method = new HttpPost(url);
		method.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
		// The form is encoded in UTF-8 and runs on the shared client; the body is decoded by
		// readStreamAsString.
		return readStreamAsString(getHttpClient(context).execute(method, new BasicHttpContext()).getEntity().getContent());
	}

	public static InputStream openUrlStream(Context context, String url) {
		HttpClient client = getHttpClient(context);
		BasicHttpContext httpContext = new BasicHttpContext();
		HttpGet method = new HttpGet(url);
		try {
			HttpResponse res = client.execute(method, httpContext);
			InputStream is = res.getEntity().getContent();
			Header contentEncoding = res.getFirstHeader("Content-Encoding");
			// Only the first Content-Encoding header is checked, and its value is matched ignoring
			// case, so both "GZIP" and "gzip" get wrapped.
			if (contentEncoding != null && contentEncoding.getValue().equalsIgnoreCase("gzip")) {
				is = new GZIPInputStream(is);
			}
			return is;
		} catch (Throwable t) {
			// sneakyThrow rethrows t itself, so a checked IOException reaches callers even though
			// this method declares none; the throw keyword only satisfies the compiler.
			throw sneakyThrow(t);
		}
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager)context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
		// True whenever the system reports an active network, without checking whether it is
		// connected.
		return activeNetworkInfo != null;
	}

	public static String readStreamAsString(InputStream in)
			throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		// Reads 4096-byte chunks into an in-memory buffer until the stream ends; the stream is not
		// closed here.
		byte[] b = new byte[4096];
		// The whole body is read before it is decoded, so no character is split across chunks.
		for (int n; (n = in.read(b)) != -1;) {
			out.write(b, 0, n);
		}
		return new String(out.toByteArray(), "UTF-8");
	}

	public static HttpClient getHttpClient(Context context) {
		// Runs on every request, so the keep-alive property is set before any connection is
		// opened.
		disableKeepAlive();

		HttpParams httpParams = new BasicHttpParams();
		// Timeouts are in milliseconds: 10 s to connect and 40 s of silence while reading.
		HttpConnectionParams.setConnectionTimeout(httpParams, 10000);
		HttpConnectionParams.setSoTimeout(httpParams, 40000);
		
		SchemeRegistry schemeRegistry = new SchemeRegistry();
		schemeRegistry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		// The socket factory is built once. createSslSocketFactory turns any failure into a
		// RuntimeException, which escapes this method because the call sits outside the try.
		if (sslSocketFactory == null) {
			sslSocketFactory = createSslSocketFactory(context);
		}
		schemeRegistry.register(new Scheme("https", sslSocketFactory, 443));
		try {
			// The params and registry built above reach the manager and client only on the first
			// call or in the catch path; later calls close expired connections and return the
			// cached client.
			if (connectionManager == null) {
				connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
				connectionManager.closeExpiredConnections();
			}
			if (httpClient == null) {
				httpClient = new DefaultHttpClient(connectionManager, httpParams);
			} else {
				httpClient.getConnectionManager().closeExpiredConnections();
			}
		} catch (Exception e) {
			e.printStackTrace();
			connectionManager = new ThreadSafeClientConnManager(httpParams, schemeRegistry);
			connectionManager.closeExpiredConnections();
			httpClient = new DefaultHttpClient(connectionManager, httpParams);
		}

		return httpClient;
	}

	public static SSLSocketFactory createSslSocketFactory(Context context) {
		try {
			return new TlsSocketFactory();
		} catch (Exception e) {
			// Any constructor failure, checked or not, is wrapped so callers need not declare it.
			throw new RuntimeException(e);
		}
	}
	
	public static void showHtmlDialog(Activity activity, String title, String message) {
		showHtmlDialogWithListener(activity, title, message, null);
	}

	public static void showHtmlDialogWithListener(Activity activity, String title, String message, DialogInterface.OnDismissListener dismissListener) {
		AlertDialog.Builder b = new AlertDialog.Builder(activity);
		b.setTitle(title);
		b.setView(createHtmlView(activity, message));
		// The OK button dismisses the dialog, which in turn fires dismissListener.
		b.setPositiveButton(android.R.string.ok, new DismissClickListener());
		AlertDialog alert = b.create();
		// When the listener is null, as showHtmlDialog passes it, nothing extra runs on dismiss.
		alert.setOnDismissListener(dismissListener);
		alert.show();
	}


	private static final TextView createHtmlView(Context context, String message) {
		TextView v = new TextView(context);
		// HTML tags become text spans. Linkify then turns bare web addresses into URL spans, and
		// LinkMovementMethod lets a tap on a link span open it.
		Spanned html = Html.fromHtml(message);
		SpannableString s = new SpannableString(html);
		Linkify.addLinks(s, Linkify.WEB_URLS);
		v.setTextColor(Color.WHITE);
		v.setText(s);
		v.setMovementMethod(LinkMovementMethod.getInstance());
		// The padding_general dimension, converted to pixels, pads all four sides alike.
		int padding = context.getResources().getDimensionPixelSize(R.dimen.padding_general);
		v.setPadding(padding, padding, padding, padding);
		return v;
	}
	
	public static String postMultipartForm(String url, List<? extends NameValuePair> params, String[] fileParams) {
		try
		{
			HttpClient httpclient = new DefaultHttpClient();
			BasicHttpContext httpContext = new BasicHttpContext();

			HttpPost httppost = new HttpPost(url);

			// Adding POST attributes
			MultipartEntity multipart = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
			// Each param name is compared, ignoring case, with every entry of fileParams, and on a
			// match its value is taken as a file path. With fileParams {"photo"}, a param
			// Photo=a.jpg is sent as that file's contents while name=x goes as text; a null or
			// empty fileParams sends every part as text.
			for (int i=0; i<params.size(); i++) {
				boolean isFile = false;
				if(fileParams != null && fileParams.length > 0) {
					for (String currentFileParam : fileParams) {
						if(params.get(i).getName().equalsIgnoreCase(currentFileParam)){
							isFile = true;
							break;
						}
					}
				}
				if(isFile) {                                                                
					multipart.addPart(params.get(i).getName(), new FileBody(new File(params.get(i).getValue())));
				} else {                                                                          
					multipart.addPart(params.get(i).getName(), new StringBody(params.get(i).getValue()));
				}
			}
		    httppost.setEntity(multipart);

		    HttpResponse httpResponse = httpclient.execute(httppost, httpContext);
		    HttpEntity resEntity = httpResponse.getEntity();

		    BufferedReader mybuff = new BufferedReader(new InputStreamReader(resEntity.getContent()));
			String line = "";
			String lineData = "";

			while ((line = mybuff.readLine()) != null)
			{
				// Lines are joined with no separator, so a body "a\nb" comes back as "ab".
				lineData += line;
			}
			return lineData;
			
		}
		catch (Throwable e)
		{
			throw sneakyThrow(e);
		}

	}

	// Rethrows any throwable, checked ones included, without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased at run time, so any throwable passes through unchanged; the
		// RuntimeException return type lets callers write throw sneakyThrow(t) to end a branch.
		throw (T) thrown;
	}
}
