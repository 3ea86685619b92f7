/*
 * Stand-in for the event tracking SDK's callback; the SDK calls none of its members.
 */
package app.channel.callback;

public interface EventCallback {
}
