/*
 * Checks that each bindFacebookAccount-free session request through the binder ends in exactly one
 * callback: an error code before login, a session id once logged in, and error 0 when the login
 * path answers an empty object. bind blocks until got grows, so the outcomes are recorded in call
 * order.
 */
package app.evtedor;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.SdkTest;
import app.pay.callback.PayCallback;
import sdkserver.SdkServer;

/** The session request: a session id, or an error with its code. */
public class FacebookBinderTest extends SdkTest {
    private final List<String> got = new ArrayList<>();

    private void bind() {
        FacebookBinder.getInstance().bindFacebook(new PayCallback() {
            @Override
            public void onSuccess(String sessionId) {
                // Records only the length, so the expected "session 36" holds for any 36-character
                // id.
                got.add("session " + sessionId.length());
            }

            @Override
            public void onError(int errCode, String errMsg) {
                got.add("error " + errCode);
            }
        });
        int before = got.size();
        waitFor(() -> got.size() > before);
    }

    @Test
    public void sessionOrErrorCodeReachesTheCallback() {
        startGame();
        bind();
        loggedIn();
        bind();
        // An empty JSON body from the login path gives error 0, not a session, which is the third
        // expected entry.
        server.overrides.put("/userPassportLogin", exchange -> SdkServer.reply(exchange, 200, "{}"));
        bind();
        assertEquals(List.of("error 401", "session 36", "error 0"), got);
    }
}
