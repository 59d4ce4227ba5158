/*
 * Click handler for a cart row's add button. It raises the product's order count by one, asks the
 * adapter to redraw its rows, and then recomputes the row amount and the cart totals.
 */
package unnamed;

import android.view.View;

import com.fenrebex.daqu.market.model.Product;

class AddQuantityListener implements View.OnClickListener {

    final CartAdapter adapter;

    private final Product product;

    AddQuantityListener(CartAdapter adapter, Product data) {
        this.adapter = adapter;
        this.product = data;
    }

    @Override
    public void onClick(View v) {
        int oldCount = product.getOrderCount();
        int newCount = oldCount + 1;

        product.setOrderCount(newCount);
        adapter.notifyDataSetChanged();
        adapter.bindProductTotals(product);
    }
}
