/*
 * Sends three requests through HttpClient, waiting for each callback before the next so the
 * results list keeps call order: a POST answered 201, a GET to a path the test server does not
 * know, which gives 404, and a GET to a port where nothing listens, which gives error 0. The last
 * check shows the form body reaches the server unchanged, percent escapes included.
 */
package app.http;

import static org.junit.Assert.assertEquals;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

import app.SdkTest;
import app.async.MainThreadCallback;
import sdkserver.SdkServer;

/** Answers by status: 2xx to onSuccess, another status to onError with it, no answer to onError 0. */
public class HttpClientTest extends SdkTest {
    private final List<String> got = new ArrayList<>();

    private MainThreadCallback callback() {
        return new MainThreadCallback() {
            @Override
            public void onSuccess(String data) {
                got.add("ok " + data);
            }

            @Override
            public void onError(int code, String message) {
                got.add("error " + code);
            }
        };
    }

    @Test
    public void answersReachTheCallbackByStatus() throws Exception {
        server.overrides.put("/form", exchange -> SdkServer.reply(exchange, 201, "made"));
        HttpClient.post(server.url + "form", "a=1&b=%E4%B8%AD", 9, callback());
        waitFor(() -> got.size() == 1);
        HttpClient.get(server.url + "missing", "", 1000, callback());
        waitFor(() -> got.size() == 2);
        // Binds a free port and closes it at once, so a connection to it is refused and the client
        // gets no status at all, which it reports as code 0.
        int closed;
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        HttpClient.get("http://127.0.0.1:" + closed + "/", "", 9, callback());
        waitFor(() -> got.size() == 3);
        assertEquals(List.of("ok made", "error 404", "error 0"), got);
        assertEquals("POST /form a=1&b=%E4%B8%AD", server.requests.get(0));
    }
}
