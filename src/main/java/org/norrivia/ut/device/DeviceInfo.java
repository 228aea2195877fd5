/*
 * Holds the four values the engine reports about the device; the constructor is package-private,
 * so only code in this package can make one, and the fields never change afterwards.
 */
package org.norrivia.ut.device;

/**
 * What the engine reports about the device. Made by DeviceInfoFactory.
 */
public final class DeviceInfo {
	/**
	 * Null when DeviceInfoFactory could not read the id; getDeviceId then returns null.
	 */
	private final String deviceId;
	private final String brand;
	private final String model;
	private final String osVersion;

	DeviceInfo(String deviceId, String brand, String model, String osVersion) {
		this.deviceId = deviceId;
		this.brand = brand;
		this.model = model;
		this.osVersion = osVersion;
	}

	public String getDeviceId() {
		return this.deviceId;
	}

	public String getBrand() {
		return this.brand;
	}

	public String getModel() {
		return this.model;
	}

	public String getOsVersion() {
		return this.osVersion;
	}
}
