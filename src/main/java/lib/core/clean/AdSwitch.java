/*
 * Holds one public static flag that starts false, so ads show until the host sets it.
 */
package lib.core.clean;

/**
 * Ads on the cleaning screens. When adDisabled is true, every cleaning screen goes straight to its
 * result without the full-screen ad, and the success page hides its feed ad. Set by the host.
 */
public class AdSwitch {

    public static boolean adDisabled = false;
}
