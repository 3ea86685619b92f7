/*
 * Lazily created singleton that resets session values held in the shared GameSettings.
 */
package app.prefs;

public class SettingsResetter {

    public static SettingsResetter instance;

    public static SettingsResetter getInstance() {
        if (instance == null) {
            synchronized (SettingsResetter.class) {
                if (instance == null) {
                    instance = new SettingsResetter();
                }
            }
        }
        return instance;
    }

    /**
     * Only setPlatform("") and setAdjustReset(false) change state, because the on* methods called
     * here have empty bodies; afterwards platform is empty and adjustReset is false.
     */
    public void resetSettings() {
        GameSettings.getInstance().onRoleUpdate("");
        GameSettings.getInstance().setPlatform("");
        GameSettings.getInstance().setAdjustReset(false);
        GameSettings.getInstance().onErrorCode(0);
        GameSettings.getInstance().onLogout("");
        GameSettings.getInstance().onLoginSuccess("");
        GameSettings.getInstance().onExit("");
        GameSettings.getInstance().setAdjustReset(false);
    }
}
