/*
 * Caches the responses for a single product in the app's files directory. onHandleIntent reads the
 * source activity and product id from the intent extras and starts a SaveProductDetailsTask, but
 * only for "ProductDetailActivity". Four public fetch methods each request one product_id endpoint
 * (detail, also bought, also viewed, similar) through HttpUtils.getUrlContent and pass the body to
 * a private save method that names its file after the product id. Unlike the category services, no
 * language code is sent. Each save overwrites its file, and a download that throws leaves the old
 * file as it was.
 */
package com.fenrebex.daqu.market.service;

import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import unnamed.ApiConstants;
import unnamed.SaveProductDetailsTask;
import unnamed.AppConstants;
import unnamed.HttpUtils;

public class SaveProductDetailResponcesService extends IntentService
{
	/**
	 * Both are set anew for each intent in onHandleIntent.
	 */
	private String  sourceActivity, productId;

	public SaveProductDetailResponcesService()
	{
		super(SaveProductDetailResponcesService.class.getSimpleName());
	}

	public SaveProductDetailResponcesService(String name)
	{
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		sourceActivity = intent.getExtras().getString(
		        AppConstants.activityNameLabel);
		// When the extra is absent, getString returns null, and concatenating it into a URL or
		// file name produces the text "null".
		productId = intent.getExtras().getString(AppConstants.productIdLabel);

		// Any other source name makes the intent a no-op, so nothing is fetched.
		if (sourceActivity.equalsIgnoreCase("ProductDetailActivity"))
		{
			startProductDetailTask();
		}

	}

	/**
	 * The task gets this service and this intent's productId, and calls back into the public fetch
	 * methods with that id, so a later intent cannot change it.
	 */
	private void startProductDetailTask()
	{
		new SaveProductDetailsTask(SaveProductDetailResponcesService.this, productId)
		        .execute(new Uri[] {});
	}

	public void fetchProductDetail(String productId)
	{

		// Example: product id "42" gives a URL ending in "&product_id=42".
		String getUrl = ApiConstants.apiGetUrl + ApiConstants.getProductDetailAction
		        + "&product_id=" + productId;

		try {

			String response = HttpUtils.getUrlContent(
			        getApplicationContext(), getUrl);

			saveProductDetail(response, productId);

		} catch (Exception e) {

			// The trace is printed and saveProductDetail is skipped, leaving the earlier file
			// unchanged.
			e.printStackTrace();
		}

	}

	public void fetchBoughtProducts(String productId)
	{

		// Same shape as the detail request, differing only in the action constant.
		String getUrl = ApiConstants.apiGetUrl
		        + ApiConstants.getUsersAlsoBoughtProductAction + "&product_id="
		        + productId;

		try {

			String response = HttpUtils.getUrlContent(
			        getApplicationContext(), getUrl);

			saveBoughtProducts(response, productId);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void fetchViewedProducts(String productId)
	{

		String getUrl = ApiConstants.apiGetUrl
		        + ApiConstants.getUsersAlsoViewedProductAction + "&product_id="
		        + productId;

		try {

			String response = HttpUtils.getUrlContent(
			        getApplicationContext(), getUrl);

			saveViewedProducts(response, productId);

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	public void fetchSimilarProducts(String productId)
	{

		String getUrl = ApiConstants.apiGetUrl + ApiConstants.getSimilarProductsAction
		        + "&product_id=" + productId;

		try {

			String response = HttpUtils.getUrlContent(
			        getApplicationContext(), getUrl);

			saveSimilarProducts(response, productId);
		
		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void saveProductDetail(String responce, String productId)
	{
		String filesDir = getFilesDir().getAbsolutePath();

		try {
			// The detail file is named by the bare id, for example "42.txt", while the other three
			// put a prefix before the id.
			FileOutputStream outputStream = new FileOutputStream(filesDir
			        + "/" + productId + ".txt");
			Writer outputStreamWriter = new OutputStreamWriter(outputStream,
			        "UTF-8");
			// Writing an empty string changes nothing, since the truncating open has already
			// emptied the file.
			outputStreamWriter.write("");
			outputStreamWriter.write(responce);
			outputStreamWriter.close();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void saveSimilarProducts(String responce, String productId)
	{
		String filesDir = getFilesDir().getAbsolutePath();

		try {
			// No separator sits between prefix and id: id 42 gives "similar_products_of42.txt".
			FileOutputStream outputStream = new FileOutputStream(filesDir
			        + "/" + "similar_products_of" + productId + ".txt");
			Writer outputStreamWriter = new OutputStreamWriter(outputStream,
			        "UTF-8");
			outputStreamWriter.write("");
			outputStreamWriter.write(responce);
			outputStreamWriter.close();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void saveViewedProducts(String responce, String productId)
	{
		String filesDir = getFilesDir().getAbsolutePath();

		try {
			// Id 42 gives "user_viewd_products_of42.txt"; any code reading this cache has to use
			// this exact spelling.
			FileOutputStream outputStream = new FileOutputStream(filesDir
			        + "/" + "user_viewd_products_of" + productId + ".txt");
			Writer outputStreamWriter = new OutputStreamWriter(outputStream,
			        "UTF-8");
			outputStreamWriter.write("");
			outputStreamWriter.write(responce);
			outputStreamWriter.close();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	private void saveBoughtProducts(String responce, String productId)
	{
		String filesDir = getFilesDir().getAbsolutePath();

		try {
			// Id 42 gives "user_buyed_products_of42.txt", again with this exact spelling.
			FileOutputStream outputStream = new FileOutputStream(filesDir
			        + "/" + "user_buyed_products_of" + productId + ".txt");
			Writer outputStreamWriter = new OutputStreamWriter(outputStream,
			        "UTF-8");
			outputStreamWriter.write("");
			outputStreamWriter.write(responce);
			outputStreamWriter.close();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

}
