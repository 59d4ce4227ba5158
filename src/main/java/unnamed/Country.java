/*
 * Holds a country's id and name as strings, with plain getters and setters and a toString that
 * prints both fields.
 */
package unnamed;

public class Country {
	String countryId;
	String countryName;
	public String getCountryId() {
		return countryId;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	public String getCountryName() {
		return countryName;
	}
	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}
	
	
	@Override
	public String toString() {
		return "Country [countryId=" + countryId + ", countryName="
				+ countryName + "]";
	}	

}
