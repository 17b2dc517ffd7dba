/*
 * Mutable holder for one taxi position; the location and the time text are kept as given.
 * DateManage.dateMa can turn the time text into readable form.
 */
package com.example.info;

/**
 * One reported position of a taxi. LocationTime is the server's "/Date(ms+0800)/" form.
 */
public class CarInfo
{
	private Location Location;
	private String LocationTime;
	public Location getLocation() {
		return Location;
	}
	public void setLocation(Location location) {
		Location = location;
	}
	public String getLocationTime() {
		return LocationTime;
	}
	public void setLocationTime(String locationTime) {
		LocationTime = locationTime;
	}

	/**
	 * Longitude and latitude in degrees.
	 */
	public static class Location
	{
		/**
		 * Boxed Double, so an unset coordinate is null rather than 0, and unboxing it throws
		 * NullPointerException.
		 */
		private Double Longitude;
		private Double Latitude;
		public Double getLongitude() {
			return Longitude;
		}
		public void setLongitude(Double longitude) {
			Longitude = longitude;
		}
		public Double getLatitude() {
			return Latitude;
		}
		public void setLatitude(Double latitude) {
			Latitude = latitude;
		}
	}
}
