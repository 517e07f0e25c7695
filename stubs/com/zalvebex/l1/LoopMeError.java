// Stand-in for the LoopMe SDK, an ad service that is not rebuilt here.
package com.zalvebex.l1;

public class LoopMeError {
}
