// Stand-in for the NativeX monetization SDK, an ad service that is not rebuilt here.
package com.zalvebex.nx.monetization.mraid;

public class AdInfo {
}
