/*
 * Holds the server address and the URL pieces the tasks join into API calls: a base URL ending in
 * "?" is followed by an "action=..." fragment and then "&"-joined parameters. Every URL field is
 * built from domain once, when the class loads, so later changes to domain or to the property do
 * not reach them.
 */
package unnamed;

public class ApiConstants {
	/**
	 * Read from the daqu.domain system property, with store.example as the fallback; it must be
	 * set before the class is first used, because the fields below copy it at load time.
	 */
	public static String domain = System.getProperty("daqu.domain", "store.example");
	public static String wwwDomain = "www.store.example";
	public static String apiGetUrl = "https://" + domain + "/api/getData-1.6.php?";
	public static String apiAddUrl = "https://" + domain + "/api/addData-1.6.php?";
	public static String loginAction = "action=login";
	public static String facebookLoginAction = "action=fb_login";
	public static String signUpAction = "action=sign_up";
	public static String getCategoriesAction = "action=getCategories";
	/**
	 * Carries the same action value as getCategoriesAction.
	 */
	public static String getCategoriesAlternateAction = "action=getCategories";
	public static String getProductsByCategoryAction = "action=getProductsByCategory";
	public static String getLatestProductsAction = "action=getLatestProducts";
	public static String getFeaturedProductsAction = "action=getFeaturedProducts";
	public static String getProductDetailAction = "action=getProductDetail";
	public static String getReviewsAction = "action=getReviews";
	public static String writeReviewAction = "action=writeReview";
	public static String getSimilarProductsAction = "action=getSimilarProducts";
	public static String getUsersAlsoViewedProductAction = "action=getUsersAlsoViewedProduct";
	/**
	 * The value uses the server's action spelling, which differs from the field name; only the
	 * value is sent.
	 */
	public static String getUsersAlsoBoughtProductAction = "action=getUsersAlsoBuyedProduct";
	public static String searchProductsAction = "action=searchProducts";
	public static String getUserInfoAction = "action=getUserInfo";
	public static String getGcmUserIdAction = "action=getGcmUserId";
	public static String getOrderAction = "action=getOrder";
	public static String forgotPasswordAction = "action=forgot_password";
	public static String updateProfileAction = "action=update_profile";	
	/**
	 * Ends with product_id=, so callers append only the id; shareLinkUrl reuses this same value.
	 */
	public static String productPageUrl = "https://" + domain + "/v3/index.php?route=product/product&product_id=";
	public static String shippingUrl = "https://" + domain + "/api/shipping.php?";
	public static String downloadUrl = "https://" + domain + "/download/";
	public static String downloadBaseUrl = downloadUrl;
	/**
	 * These aliases copy their source field at load time, so reassigning a source field later
	 * leaves the alias unchanged.
	 */
	public static String baseUrl = apiGetUrl;
	public static String productDetailPath = getProductDetailAction;
	public static String similarProductsPath = getSimilarProductsAction;
	public static String userViewedProductsPath = getUsersAlsoViewedProductAction;
	public static String userBuyedProductsPath = getUsersAlsoBoughtProductAction;
	public static String searchPath = searchProductsAction;
	public static String shareLinkUrl = productPageUrl;
}
