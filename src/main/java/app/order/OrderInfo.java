/*
 * A third-party order as GameSdk keeps it: every field is text, the times in epoch milliseconds,
 * reported "no" or "yes", and count the number of failed queries.
 */
package app.order;

/**
 * A plain holder: the setters keep whatever text they get, null included, and nothing checks the
 * values.
 */
public class OrderInfo {
    private String orderId;
    /**
     * Comes from the pay page's thirdPartyPay call together with the order id.
     */
    private String channelType;
    private String serverCode;
    private String passport;
    private String siteCode;
    private String gameCode;
    /**
     * PayWebActivity sets it from System.currentTimeMillis, written as decimal text.
     */
    private String logTime;
    /**
     * PayWebActivity starts each new order with "no".
     */
    private String reported;
    /**
     * Held as text, so counting up means parsing it and writing it back; a new order starts at
     * "0".
     */
    private String count;
    /**
     * Also "0" when PayWebActivity builds the order.
     */
    private String chaTime;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getChannelType() {
        return channelType;
    }

    public void setChannelType(String channelType) {
        this.channelType = channelType;
    }

    public String getServerCode() {
        return serverCode;
    }

    public void setServerCode(String serverCode) {
        this.serverCode = serverCode;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getSiteCode() {
        return siteCode;
    }

    public void setSiteCode(String siteCode) {
        this.siteCode = siteCode;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getLogTime() {
        return logTime;
    }

    public void setLogTime(String logTime) {
        this.logTime = logTime;
    }

    public String getReported() {
        return reported;
    }

    public void setReported(String reported) {
        this.reported = reported;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getChaTime() {
        return chaTime;
    }

    public void setChaTime(String chaTime) {
        this.chaTime = chaTime;
    }
}
