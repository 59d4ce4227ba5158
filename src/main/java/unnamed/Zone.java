/*
 * Holds one zone's id, its name and the id of the country it belongs to, all as strings, with
 * plain accessors and a toString that prints the three fields.
 */
package unnamed;

public class Zone {
	String zoneId;
	String zoneName;
	String countryId;
	
	public String getZoneId() {
		return zoneId;
	}
	public void setZoneId(String zoneId) {
		this.zoneId = zoneId;
	}
	public String getZoneName() {
		return zoneName;
	}
	public void setZoneName(String zoneName) {
		this.zoneName = zoneName;
	}
	public String getCountryId() {
		return countryId;
	}
	public void setCountryId(String countryId) {
		this.countryId = countryId;
	}
	
	

	@Override
	public String toString() {
		return "Zone [zoneId=" + zoneId + ", zoneName=" + zoneName
				+ ", countryId=" + countryId + "]";
	}
	
}
