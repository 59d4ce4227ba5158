/*
 * Holds one shipping option as four strings: code, display name, rate and the products' total
 * weight. Rate and weight are kept as text, so any arithmetic must parse them first. The setters
 * store values unchecked, and toString prints all four fields.
 */
package unnamed;

public class ShippingOptions {
	String shippingCode;
	String shippingName;
	String shippingRate;
	String productsTotalWeight;
	
	
	public String getShippingCode() {
		return shippingCode;
	}
	public void setShippingCode(String shipingCode) {
		this.shippingCode = shipingCode;
	}
	public String getShippingName() {
		return shippingName;
	}
	public void setShippingName(String shippingName) {
		this.shippingName = shippingName;
	}
	public String getShippingRate() {
		return shippingRate;
	}
	public void setShippingRate(String shipppingRate) {
		this.shippingRate = shipppingRate;
	}	
	public String getProductsTotalWeight() {
		return productsTotalWeight;
	}
	public void setProductsTotalWeight(String productsTotalWeight) {
		this.productsTotalWeight = productsTotalWeight;
	}

	@Override
	public String toString() {
		return "ShippingOptions [shipingCode=" + shippingCode + ", shippingName=" + shippingName
				+ ", shipppingRate=" + shippingRate + ", productsTotalWeight="
				+ productsTotalWeight + "]";
	}
	
	
}
