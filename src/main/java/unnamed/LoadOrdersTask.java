/*
 * Loads the user's orders for the order history screen. The URL combines the order action, the
 * activity's language code and the UTF-8-encoded user id. The response is a JSON array of orders,
 * each with an order_details array of product lines. Each line becomes an OrderProduct tagged with
 * its order id, lines are gathered into a new list per order, and each Order is appended to the
 * activity's orders list. onPostExecute attaches an OrderListAdapter only when at least one order
 * was parsed.
 */
package unnamed;

import android.net.Uri;
import android.os.AsyncTask;

import com.fenrebex.daqu.market.app.MyOrderActivity;
import com.fenrebex.daqu.market.model.OrderProduct;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.apache.http.client.ClientProtocolException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LoadOrdersTask extends AsyncTask<Uri, Void, Void> {
	
	final MyOrderActivity activity;
		
	public LoadOrdersTask(MyOrderActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		MyOrderActivity.showProgress(activity);
	}

	@Override
	protected Void doInBackground(Uri... uri) {
		// Java always supports UTF-8, so the catch below does not run and url is always built.
		String url = null;
		try {
			url = ApiConstants.apiGetUrl + ApiConstants.getOrderAction
					+ "&language_id=" + MyOrderActivity.getLanguageCode(activity) + "&user_id="
					+ URLEncoder.encode(MyOrderActivity.getUserId(activity), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			response = HttpUtils.getUrlContent(activity.getApplicationContext(), url);
			// The orders list is replaced only after the download succeeds, so a network error
			// keeps the previous list.
			MyOrderActivity.setOrders(activity,new ArrayList<Order>());
			JSONArray ordersArray = new JSONArray(response);
			for (int i = 0; i < ordersArray.length(); i++) {
				Order order = new Order();
				JSONObject ordersObj = ordersArray.getJSONObject(i);
				String orderId = ordersObj.getString("order_id");
				JSONArray orderDetails = ordersObj.getJSONArray("order_details");
				// A new items list is made for each order so that each Order keeps its own lines.
				// If one list were shared, orders with 2 and 3 lines would each end up holding all
				// 5.
				MyOrderActivity.setItems(activity,new ArrayList<OrderProduct>());
				for (int j = 0; j < orderDetails.length(); j++) {
					OrderProduct orderProduct = new OrderProduct();
					JSONObject orderDetailsObj = orderDetails.getJSONObject(j);
					String productId = orderDetailsObj.getString("product_id");
					String name = orderDetailsObj.getString("name");
					String quantity = orderDetailsObj.getString("quantity");
					String tax = orderDetailsObj.getString("tax");
					String price = orderDetailsObj.getString("price");
					String image = orderDetailsObj.getString("image");
					String categoryName = orderDetailsObj.getString("category_name");
					String orderDate = orderDetailsObj.getString("order_date");
					String status = orderDetailsObj.getString("status");
					String grandTotal = orderDetailsObj.getString("grand_total");

					orderProduct.setOrderId(orderId);
					orderProduct.setProductId(productId);
					orderProduct.setName(name);
					orderProduct.setQuantity(quantity);
					orderProduct.setTax(tax);
					orderProduct.setPrice(price);
					orderProduct.setImage(image);
					orderProduct.setCategoryName(categoryName);
					orderProduct.setOrderDate(orderDate);
					orderProduct.setStatus(status);
					orderProduct.setStatusNote(grandTotal);
					MyOrderActivity.getItems(activity).add(orderProduct);
				}
				order.setOrderId(orderId);
				order.setOrderProducts(MyOrderActivity.getItems(activity));
				// A JSONException partway through stops parsing but keeps the orders already
				// added. For example, if the third order lacks order_details, the first two still
				// appear.
				MyOrderActivity.getOrders(activity).add(order);
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPostExecute(Void result) {
		super.onPostExecute(result);
		MyOrderActivity.hideProgress(activity);
		// The null check covers an orders list that was never set. An empty result leaves the list
		// view's current adapter untouched.
		if (MyOrderActivity.getOrders(activity) != null && MyOrderActivity.getOrders(activity).size() != 0) {
			OrderListAdapter adapter = new OrderListAdapter(activity.getApplicationContext(), MyOrderActivity.getOrders(activity));
			MyOrderActivity.getListView(activity).setAdapter(adapter);
		}
	}

	/**
	 * Holds the raw reply between the request and the JSON parse.
	 */
	private String response;
}
