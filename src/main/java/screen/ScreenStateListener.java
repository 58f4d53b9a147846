package screen;

/**
 * Told by ScreenStateReceiver when the screen goes off, comes on, and when the user unlocks.
 */
public interface ScreenStateListener {
    void onScreenOff();

    void onScreenOn();

    void onUserPresent();
}
