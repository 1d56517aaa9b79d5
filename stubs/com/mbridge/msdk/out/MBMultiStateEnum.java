// Stand-in for the Mintegral ad SDK's MBMultiStateEnum (state of a native ad's close button).
package com.mbridge.msdk.out;

public enum MBMultiStateEnum {
    positive
}
