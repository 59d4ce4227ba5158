/*
 * Caches the category listing and the latest and featured product responses as text files in the
 * app's private files directory. onHandleIntent reads the language code from the "myPref"
 * preferences and starts a SaveCategoriesTask with this service, but only when the intent names
 * CategoryActivity as its source. Each public fetch method appends an action and language_id to
 * ApiConstants.apiGetUrl, downloads with HttpUtils.getUrlContent and hands the body to a matching
 * private save method that overwrites one fixed-name file. The fetch methods read the languageCode
 * field, so onHandleIntent must have set it first.
 */
package com.fenrebex.daqu.market.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.io.Writer;

import unnamed.ApiConstants;
import unnamed.SaveCategoriesTask;
import unnamed.AppConstants;
import unnamed.HttpUtils;

public class SaveCategoryResponcesService extends IntentService
{
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private String language, languageCode, sourceActivity;

	public SaveCategoryResponcesService()
	{
		super(SaveCategoryResponcesService.class.getSimpleName());
	}

	public SaveCategoryResponcesService(String name)
	{
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		preferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		language = preferences.getString("Language", "Indonesian");
		// Falls back to "6" when no code was saved; this value becomes the language_id of every
		// request.
		languageCode = preferences.getString("Language Code", "6");
		sourceActivity = intent.getExtras().getString(
		        AppConstants.activityNameLabel);

		// equalsIgnoreCase makes the source match ignore case; any other source leaves the intent
		// without effect.
		if (sourceActivity.equalsIgnoreCase("CategoryActivity"))
		{
			startCategoriesTask();
		}

	}

	private void startCategoriesTask()
	{
		// The empty Uri array passes no URIs to execute; the task only gets this service instance.
		new SaveCategoriesTask(SaveCategoryResponcesService.this)
		        .execute(new Uri[] {});
	}

	public void fetchCategories()
	{
		// Example: with languageCode "6" the URL ends in "&language_id=6&parentcategoryid=0".
		String getUrl = ApiConstants.apiGetUrl + ApiConstants.getCategoriesAction
		        + "&language_id=" + languageCode + "&parentcategoryid="
		        + "0";

		try {

			String response = HttpUtils.getUrlContent(
			        getApplicationContext(), getUrl);

			// Reached only if the download did not throw; on an exception nothing is written and
			// the earlier get_categories.txt stays as it was.
			saveCategories(response);

		} catch (Exception e) {

		}

	}

	private void saveCategories(String responce)
	{
		String filesDir = getFilesDir().getAbsolutePath();

		try {
			// Opening a FileOutputStream without append mode truncates the file, so each save
			// fully replaces the previous response.
			FileOutputStream outputStream = new FileOutputStream(filesDir
			        + "/" + "get_categories" + ".txt");
			// UTF-8 is named explicitly so the cached text does not depend on the device's default
			// charset.
			Writer outputStreamWriter = new OutputStreamWriter(outputStream,
			        "UTF-8");
			outputStreamWriter.write("");
			outputStreamWriter.write(responce);
			// Closing the writer also closes the underlying FileOutputStream.
			outputStreamWriter.close();

		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	public void fetchLatestProducts()
	{
		// Same pattern as fetchCategories but without a parent category parameter.
		String getUrl = ApiConstants.apiGetUrl + ApiConstants.getLatestProductsAction
		        + "&language_id=" + languageCode;

		try {

			String response = HttpUtils.getUrlContent(
			        getApplicationContext(), getUrl);

			saveLatestProducts(response);

		} catch (Exception e) {
			// The stack trace is printed and the save step skipped, so the cached file keeps its
			// earlier content.
			e.printStackTrace();
		}

	}

	private void saveLatestProducts(String responce)
	{
		String filesDir = getFilesDir().getAbsolutePath();

		try {
			FileOutputStream outputStream = new FileOutputStream(filesDir
			        + "/" + "get_latest_products" + ".txt");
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

	public void fetchFeaturedProducts()
	{
		// Example: languageCode "6" gives a URL ending in "&language_id=6".
		String getUrl = ApiConstants.apiGetUrl + ApiConstants.getFeaturedProductsAction
		        + "&language_id=" + languageCode;

		try {

			String response = HttpUtils.getUrlContent(
			        getApplicationContext(), getUrl);

			saveFeaturedProducts(response);

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private void saveFeaturedProducts(String responce)
	{
		String filesDir = getFilesDir().getAbsolutePath();

		try {
			// Saved as get_featured_products.txt, next to the other two fixed-name caches.
			FileOutputStream outputStream = new FileOutputStream(filesDir
			        + "/" + "get_featured_products" + ".txt");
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
