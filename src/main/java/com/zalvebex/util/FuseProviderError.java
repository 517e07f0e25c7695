/*
 * Why an adapter refused or failed a load or display.
 */
package com.zalvebex.util;

public enum FuseProviderError {
	PROVIDER_ADAPTER_ERROR,
	PROVIDER_NO_FILL,
	PROVIDER_UNRECOGNIZED
}
