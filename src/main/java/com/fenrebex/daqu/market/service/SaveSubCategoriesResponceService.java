/*
 * Caches the subcategory list and the product list for one parent category. onHandleIntent loads
 * the language code from the "myPref" preferences, reads source activity, category id and category
 * name from the extras, and starts a SaveSubCategoriesTask with this service and both values, but
 * only for "CategoryProductsActivity". fetchSubCategories and fetchCategoryProducts build URLs
 * from languageCode and the category id, download them through HttpUtils.getUrlContent, and save
 * each body to a file whose name joins a prefix, the category name and the id. Both fetch methods
 * read the languageCode field, so onHandleIntent must run before them.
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
import unnamed.SaveSubCategoriesTask;
import unnamed.AppConstants;
import unnamed.HttpUtils;

public class SaveSubCategoriesResponceService extends IntentService
{
	private SharedPreferences preferences;
	private SharedPreferences.Editor preferencesEditor;
	private String language, languageCode, sourceActivity, parentCategoryId,
	        categoryName;

	public SaveSubCategoriesResponceService()
	{
		super(SaveSubCategoriesResponceService.class.getSimpleName());
	}

	public SaveSubCategoriesResponceService(String name)
	{
		super(name);
	}

	@Override
	protected void onHandleIntent(Intent intent)
	{
		preferences = getSharedPreferences("myPref", Context.MODE_PRIVATE);
		preferencesEditor = preferences.edit();
		language = preferences.getString("Language", "Indonesian");
		// Falls back to "6" when no code was saved; the value is sent as language_id.
		languageCode = preferences.getString("Language Code", "6");
		sourceActivity = intent.getExtras().getString(
		        AppConstants.activityNameLabel);
		// The category name becomes part of the cache file name.
		parentCategoryId = intent.getExtras().getString(
		        AppConstants.categoryIdLabel);
		categoryName = intent.getExtras().getString(
		        AppConstants.categoryNameLabel);

		// Other source names make no request at all.
		if (sourceActivity.equalsIgnoreCase("CategoryProductsActivity"))
		{
			startSubCategoriesTask();
		}

	}

	private void startSubCategoriesTask()
	{
		// The id and name are handed over as values when the task is created.
		new SaveSubCategoriesTask(SaveSubCategoriesResponceService.this, parentCategoryId, categoryName)
		        .execute(new Uri[] {});
	}

	/**
	 * Uses the parent category id of the task's intent and the saved language code.
	 */
	public void fetchSubCategories(String parentCategoryId, String categoryName)
	{
		// Example: languageCode "6" and id "7" end the URL with
		// "&language_id=6&parentcategoryid=7".
		String getUrl = ApiConstants.apiGetUrl
		        + ApiConstants.getCategoriesAlternateAction + "&language_id="
		        + languageCode + "&parentcategoryid=" + parentCategoryId;

		try {

			String response = HttpUtils.getUrlContent(
			        getApplicationContext(), getUrl);

			// Reached only if the download did not throw; otherwise the earlier subcategory file
			// stays unchanged.
			saveSubCategories(response, parentCategoryId, categoryName);

		} catch (Exception e) {

		}

	}

	private void saveSubCategories(String responce, String parentCategoryId, String categoryName)
	{
		String filesDir = getFilesDir().getAbsolutePath();

		try {
			// Name is prefix, then category name, then id with no separators: name "Sale" and id 7
			// give "get_sub_categoriesSale7.txt".
			FileOutputStream outputStream = new FileOutputStream(filesDir
			        + "/" + "get_sub_categories" + categoryName
			        + parentCategoryId + ".txt");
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

	public void fetchCategoryProducts(String parentCategoryId, String categoryName)
	{
		// Sends the same id as categoryid rather than parentcategoryid, so with "6" and "7" the
		// URL ends in "&language_id=6&categoryid=7".
		String getUrl = ApiConstants.apiGetUrl
		        + ApiConstants.getProductsByCategoryAction + "&language_id="
		        + languageCode + "&categoryid=" + parentCategoryId;

		try {

			String response = HttpUtils.getUrlContent(
			        getApplicationContext(), getUrl);

			// Same name-plus-id suffix as the subcategory file, only with the
			// get_category_products prefix.
			saveCategoryProducts(response, parentCategoryId, categoryName);

		} catch (Exception e) {
			// The trace is printed and the save step skipped, so the earlier product file keeps
			// its content.
			e.printStackTrace();
		}

	}

	private void saveCategoryProducts(String responce, String parentCategoryId, String categoryName)
	{
		String filesDir = getFilesDir().getAbsolutePath();

		try {
			// A category name containing "/" would point the path into a subfolder, and opening
			// then fails with FileNotFoundException.
			FileOutputStream outputStream = new FileOutputStream(filesDir
			        + "/" + "get_category_products" + categoryName
			        + parentCategoryId + ".txt");
			Writer outputStreamWriter = new OutputStreamWriter(outputStream,
			        "UTF-8");
			outputStreamWriter.write("");
			outputStreamWriter.write(responce);
			// Closing the writer also closes the FileOutputStream under it.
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
