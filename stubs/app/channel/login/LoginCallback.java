/*
 * Stand-in for the payment channel SDK's login callback; the SDK calls none of its members.
 */
package app.channel.login;

public interface LoginCallback {
}
