/*
 * Formats prices as "Rp" followed by the whole amount with grouping separators. formatPriceOrFree
 * instead returns the R.string.gratis text from the held context for zero or negative prices.
 */
package unnamed;

import android.content.Context;

import com.fenrebex.daqu.market.R;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class PriceFormatter {
    private final Context context;

    public PriceFormatter(Context context) {
        this.context = context;
    }

    public String formatPrice(float price) {
        // Shows no fraction digits: DecimalFormat rounds half-even and takes its grouping mark
        // from the default locale, so 12500.5f gives Rp12,500 in an English locale.
        return "Rp" + new DecimalFormat("#,##0").format(BigDecimal.valueOf(price));
    }

    public String formatPriceOrFree(float price) {
        NumberFormat formatter = new DecimalFormat("#,##0");
        BigDecimal priceBigDecimal = BigDecimal.valueOf(price);
        if (price > 0) {
            return "Rp" + formatter.format(priceBigDecimal);
        } else {
            return context.getResources().getString(R.string.gratis);
        }
    }
}
