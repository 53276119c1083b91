// Stand-in for the listener of the PIN pad library (pinlockview, not served by Maven Central),
// in the package and with the callbacks its caller VerifyCodeFragment uses.
package pinpad;

public interface PinLockListener {
    void onPinComplete(String pin);

    void onPinReset();

    void onPinChanged(int pinLength, String intermediatePin);
}
