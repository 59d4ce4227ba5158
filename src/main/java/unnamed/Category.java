/*
 * Holds one category's id, name and image as strings, with plain getters and setters, no checks on
 * any value, and a toString that prints all three fields.
 */
package unnamed;

public class Category {
	String categoryId;
	String categoryName;
	String categoryImage;
	
	public String getCategoryId() {
		return categoryId;
	}
	public void setCategoryId(String categoryId) {
		this.categoryId = categoryId;
	}
	public String getCategoryName() {
		return categoryName;
	}
	public void setCategoryName(String categoryName) {
		this.categoryName = categoryName;
	}
	public String getCategoryImage() {
		return categoryImage;
	}
	public void setCategoryImage(String categoryImage) {
		this.categoryImage = categoryImage;
	}
	
	

	@Override
	public String toString() {
		return "Category [categoryId=" + categoryId + ", categoryName="
				+ categoryName + ", categoryImage=" + categoryImage + "]";
	}
	
}
