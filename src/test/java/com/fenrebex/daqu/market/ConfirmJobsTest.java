/*
 * Tests the bank-transfer receipt flow end to end against the test server. The test places an
 * order over HTTP and finds that order in the orders list. It opens the order's detail screen and
 * fills the confirmation form, including the date picker and a gallery image returned as an
 * activity result. After submitting, it checks each field the server recorded. The helper and the
 * test share the server's `orders` and `receipts` collections, so the helper must run before the
 * screens are opened.
 */
package com.fenrebex.daqu.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.fenrebex.daqu.market.app.ConfirmActivity;
import com.fenrebex.daqu.market.app.MyOrderActivity;
import com.fenrebex.daqu.market.app.OrderDetailActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import shopserver.ShopServer;
import unnamed.ApiConstants;
import unnamed.Order;

@RunWith(RobolectricTestRunner.class)
public class ConfirmJobsTest extends AppTestBase {

	/** Places a bank-transfer order of one Jungle Quest for the active customer, as checkout posts it; returns its id. */
	private static String placePaidOrder() throws IOException {
		// The checkout action is addressed in the query string, while the order fields travel as a
		// form-encoded body.
		HttpURLConnection post = (HttpURLConnection) new URL(ApiConstants.apiAddUrl + "action=chkout").openConnection();
		post.setDoOutput(true);
		post.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		// The body must be written before the response is read. The try-with-resources closes the
		// stream once the bytes are out.
		try (OutputStream out = post.getOutputStream()) {
			out.write("user_id=5&items=43-1&total_payment=25000&language_id=6&currency_id=4&transaction_id=BCA".getBytes(StandardCharsets.US_ASCII));
		}
		// Reading the input stream completes the exchange and returns the server's reply as ASCII
		// text.
		String answer = new String(post.getInputStream().readAllBytes(), StandardCharsets.US_ASCII);
		// The reply itself is the failure message, so a rejected checkout shows what the server
		// said.
		assertTrue(answer, answer.startsWith("done"));
		// Ids are compared as integers, so the newest order is taken to be the largest id. With
		// ids "9" and "10", 10 wins, where a string comparison would pick "9". If the server holds
		// no orders at all, this throws.
		return server.orders.keySet().stream().max((a, b) -> Integer.parseInt(a) - Integer.parseInt(b)).orElseThrow();
	}

	@Test
	public void receiptWithGalleryImageReachesTheServer() throws IOException {
		logIn();
		String orderId = placePaidOrder();

		MyOrderActivity orders = Robolectric.buildActivity(MyOrderActivity.class).setup().get();
		ListView list = orders.findViewById(R.id.listView);
		waitUntil(() -> list.getAdapter() != null);
		int row = 0;
		// The scan has no bound of its own, so the order just placed has to appear among the
		// adapter's rows.
		while (!orderId.equals(((Order) list.getAdapter().getItem(row)).getOrderId())) {
			row++;
		}
		shadowOf(list).performItemClick(row);
		OrderDetailActivity detail = next();
		View sendReceipt = detail.findViewById(R.id.sendReceiptButton);
		// The receipt button must be visible for this unconfirmed bank-transfer order before it
		// can be tapped.
		assertEquals(View.VISIBLE, sendReceipt.getVisibility());
		sendReceipt.performClick();
		ConfirmActivity confirm = next();

		type(confirm, R.id.senderNameEditText, "Budi Santoso");
		type(confirm, R.id.accountNumberEditText, "1234567890");
		type(confirm, R.id.commentEditText, "paid at the ATM");
		confirm.findViewById(R.id.payDateButton).performClick();
		// Idling the main looper lets the date dialog show before the test asks for the latest
		// dialog.
		shadowOf(Looper.getMainLooper()).idle();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// The date picker's month is zero-based, so 2 means March. This matches the "2014-03-05"
		// the server must receive.
		picker.updateDate(2014, 2, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		// A small PNG is written into the app's files directory so that a file URI can stand as
		// the gallery's pick.
		File image = new File(app().getFilesDir(), "receipt.png");
		BufferedImage pixels = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		pixels.setRGB(3, 4, 0xff0000);
		ImageIO.write(pixels, "png", image);
		confirm.findViewById(R.id.chooseReceiptButton).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.galleryButton).performClick();
		ShadowActivity.IntentForResult pick = shadowOf(confirm).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		// The gallery pick is started for a result with request code 2, and the result below is
		// delivered under that same intent.
		assertEquals(2, pick.requestCode);
		// Delivering RESULT_OK with the file's URI as data acts as the user choosing this image in
		// the gallery.
		shadowOf(confirm).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));

		// Counting the receipts first lets the test find the single new entry at index `before`,
		// whatever earlier tests left behind.
		int before = server.receipts.size();
		assertEquals(confirm.getString(R.string.confirmation_submitted),
				message(alertAfter(confirm.findViewById(R.id.submitButton))));
		assertEquals(before + 1, server.receipts.size());
		ShopServer.Receipt receipt = server.receipts.get(before);
		assertEquals(orderId, receipt.orderId);
		assertEquals("5", receipt.userId);
		assertEquals("2014-03-05", receipt.payDate);
		// The transaction id is compared with the app's own string resource, not with the value
		// the checkout posted.
		assertEquals(confirm.getString(R.string.selected_bank_name5), receipt.transactionId);
		assertEquals("4", receipt.currencyId);
		// The comment packs sender name, account number, order total and typed note, separated by
		// semicolons. The total of 25000 posted at checkout comes back as the double 25000.0.
		assertEquals("Budi Santoso;1234567890;25000.0;paid at the ATM", receipt.comment);
		// The upload is checked by size: the server's byte count must equal the PNG file's length.
		assertEquals(image.length(), receipt.imageBytes);
	}
}
