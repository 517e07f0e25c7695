/*
 * A three-part version that prints dotted; new APIVersion(2, 1) sets patch to 0 and prints as
 * 2.1.0.
 */
package com.zalvebex.ads;

public class APIVersion {
	private final int major;
	private final int minor;
	private final int patch;

	public APIVersion(int major, int minor) {
		this(major, minor, 0);
	}

	public APIVersion(int major, int minor, int patch) {
		this.major = major;
		this.minor = minor;
		this.patch = patch;
	}

	@Override
	public String toString() {
		return major + "." + minor + "." + patch;
	}
}
