package unnamed;

import android.view.View;

import com.fenrebex.daqu.market.model.Product;

/**
 * Lowers a product's order count by one and keeps it at or above zero.
 */
class MinusQuantityListener implements View.OnClickListener {

    final CartAdapter adapter;

    private final Product product;

    MinusQuantityListener(CartAdapter adapter, Product data) {
        this.adapter = adapter;
        this.product = data;
    }

    @Override
    public void onClick(View v) {
        int newCount = product.getOrderCount() - 1;

        // This branch stores the new count itself, and bindProductTotals stores it again. If the
        // count would go below zero, it is pinned at 0, which bindProductTotals stores.
        if (newCount >= 0) {
            product.setOrderCount(newCount);
            adapter.notifyDataSetChanged();
            CartStore cartStore = new CartStore();
            cartStore.updateQuantity(adapter.context, product);
            adapter.bindProductTotals(product);
        } else {
        	product.setOrderCount(0);
        	adapter.notifyDataSetChanged();
        	adapter.bindProductTotals(product);
        }
    }
}
