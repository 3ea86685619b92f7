/*
 * Holds the SDK's server endpoints as paired production and test strings, and derives the request
 * URLs that other classes read directly from public fields. initUrls fills the pairs and then
 * calls configure(false), which sets the static testMode flag and uses the getters to pick one
 * side of each pair and append fixed paths. Every field stays empty until initUrls runs, so it
 * must be called before the derived fields are read.
 */
package app.config;

public class UrlConfig {
    /**
     * Shared object created lazily by getInstance; it is public, so it can also be assigned
     * directly.
     */
    public static volatile UrlConfig instance;
    /**
     * Static, so all instances share it; every getter reads it at call time, and configure is the
     * only shown writer.
     */
    public static boolean testMode; // true selects the test server URLs, false the production ones

    /**
     * Production and test pairs: empty until initUrls assigns them, and configure reads them only
     * through the getters.
     */
    public String prodBaseUrl = "";
    public String testBaseUrl = "";

    public String prodLoginUrl = "";  // user login and registration
    public String testLoginUrl = "";

    public String prodPortUrl = "";
    public String testPortUrl = "";

    public String prodIapUrl = "";
    public String testIapUrl = "";

    public String prodLoginPageUrl = "";
    public String testLoginPageUrl = "";

    public String prodPayUrl= "";
    public String testPayUrl = "";

    public String prodCustomerServiceUrl = "";
    public String testCustomerServiceUrl = "";

    public String prodGroupPageUrl = "";
    public String testGroupPageUrl = "";



    /**
     * Derived fields, rebuilt on every configure call from the selected side; other classes read
     * them directly, e.g. FacebookBinder reads passportLoginUrl.
     */
    public String switchSdkUrl = "";
    public String passportLoginUrl = "";
    public String productIdUrl = "";
    public String googlePlayChangeUrl = "";
    public String googlePayFeedbackUrl = "";
    public String payBaseUrl = "";
    public String groupPageUrl = "";
    public String customerServiceUrl = "";
    public String initPayUrl = "";
    public String gaRoleUrl = "";
    public String thirdPayUrl = "";


    /**
     * Double-checked creation under the class lock, so concurrent first calls create a single
     * object; it does not call initUrls, so the returned object has empty URLs until that is done.
     */
    public static UrlConfig getInstance(){
        if(instance == null){
            synchronized (UrlConfig.class){
                if(instance == null){
                    instance = new UrlConfig();
                }
            }
        }
        return instance;
    }

    public void initUrls(){
        prodBaseUrl = "https://api.sdk.example/pejiyrr/";
        testBaseUrl = "https://api.sdk.example/pejiyrr/";

        prodLoginUrl = "https://api.sdk.example/lbkultm/";
        testLoginUrl = "https://api.sdk.example/lbkultm/";

        prodPortUrl = "https://api.sdk.example/ltkfinb/";
        testPortUrl = "https://api.sdk.example/ltkfinb/";

        prodIapUrl = "https://api.sdk.example/gfiwccd/";
        testIapUrl = "https://api.sdk.example/gfiwccd/";

        prodLoginPageUrl = "https://pages.sdk.example/gc_file/andWebYyLogin/index.html?";
        testLoginPageUrl = "https://pages.sdk.example/gc_file/andWebYyLogin/index.html?";

        prodPayUrl = "https://pages.sdk.example/gc_file/payForDeepYyAnd/index.html?";
        testPayUrl = "https://pages.sdk.example/gc_file/payForDeepYyAnd/index.html?";

        prodCustomerServiceUrl = "https://pages.sdk.example/cusYyppa/index.html#?";
        testCustomerServiceUrl = "https://pages.sdk.example/cusYyppa/index.html#?";

        prodGroupPageUrl = "https://pages.sdk.example/gc_file/groupPage/index.html?";
        testGroupPageUrl = "https://pages.sdk.example/gc_file/groupPage/index.html?";

        // Builds the derived fields right after the pairs are set, choosing production; running
        // configure before the pairs were set would append paths to empty strings, so switchSdkUrl
        // would be just "switchSDK/index_all?".
        configure(false);
    }


    /**
     * Each getter picks the test or production side by the static testMode, so its result changes
     * after configure is called with the other flag.
     */
    public String getBaseUrl() {
        return testMode ? testBaseUrl : prodBaseUrl;
    }

    public String getLoginUrl() {
        return testMode ? testLoginUrl : prodLoginUrl;
    }

    public String getPortUrl() {
        return testMode ? testPortUrl : prodPortUrl;
    }

    public String getIapUrl() {
        return testMode ? testIapUrl : prodIapUrl;
    }

    public String getLoginPageUrl() {
        return testMode ? testLoginPageUrl : prodLoginPageUrl;
    }

    public String getCustomerServiceUrl() {
        return testMode ? testCustomerServiceUrl : prodCustomerServiceUrl;
    }

    public String getGroupPageUrl() {
        return testMode ? testGroupPageUrl : prodGroupPageUrl;
    }

    public String getPayUrl(){return testMode ? testPayUrl : prodPayUrl;}


    /**
     * testMode is set first because every getter below reads it; each derived field is then the
     * selected prefix plus a fixed path, e.g. passportLoginUrl is the login prefix plus
     * "login/userPassportLogin?". Calling again with the other flag rebuilds every field from the
     * other side.
     */
    public void configure(boolean useTest) {
        testMode = useTest;
        switchSdkUrl = getBaseUrl() + "switchSDK/index_all?";
        googlePlayChangeUrl = getBaseUrl() + "gpcc/v2/googleplay_change?";

        // Login
        String userFastLoginUrl = getLoginUrl() + "login/userFastLogin?";
        String userMobileAuthUrl = getLoginUrl() + "login/userMobileAuth?";
        passportLoginUrl = getLoginUrl() + "login/userPassportLogin?";
        String userRegisterUrl = getLoginUrl() + "login/userRegister?";
        String userLoginUrl = getLoginUrl() + "login/userLogin?";
        String userChgPwdUrl = getLoginUrl() + "login/userChangePassword?";
        String userUpgradeAcnUrl = getLoginUrl() + "login/userUpgradeAccount?";
        String userFbUpgradeAcnUrl = getLoginUrl() + "login/userFBUpgradeAccount?";

        // Facebook login
        String fbUserLoginForMobileurlUrl = getPortUrl() + "port/fbuserLoginForMobile?";


        // In-app purchases
        productIdUrl = getIapUrl() + "iapGc/v2/getProductID?";
        initPayUrl = getIapUrl() +  "iapGc/v2/initPayToGameGooglePay?";
        googlePayFeedbackUrl = getIapUrl() + "iapGc/v2/googlePayFeedBack?";

        // H5 pages
        payBaseUrl = getPayUrl();
        String loginPageUrl = getLoginPageUrl();
        customerServiceUrl = getCustomerServiceUrl();
        groupPageUrl = getGroupPageUrl();

        // GA event reporting
        gaRoleUrl = getLoginUrl() + "login/userGaRole?";

        // Third-party payment id generation
        thirdPayUrl = getIapUrl() + "payOrder/thrPayidn?";
    }

}
