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
     * Only setPassport("") and setLoggedIn(false) change state, because the on* methods called
     * here have empty bodies; afterwards passport is empty and loggedIn is false.
     */
    public void resetSettings() {
        GameSettings.getInstance().onRoleUpdate("");
        GameSettings.getInstance().setPassport("");
        GameSettings.getInstance().setLoggedIn(false);
        GameSettings.getInstance().onErrorCode(0);
        GameSettings.getInstance().onLogout("");
        GameSettings.getInstance().onLoginSuccess("");
        GameSettings.getInstance().onExit("");
        GameSettings.getInstance().setLoggedIn(false);
    }
}
