package devtools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Process;
import android.webkit.WebView;

import com.vuplex.webview.WebViewTarget;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DevToolsClientTest {
    @Test
    public void listTargetsGivesTheServersTargets() throws Exception {
        JSONObject page = new JSONObject().put("type", "page").put("url", "https://example.com/").put("title", "Überblick – 概要");
        JSONObject worker = new JSONObject().put("type", "service_worker").put("url", "https://example.com/sw.js").put("title", "sw");
        // connect() takes no name, so the client must find the server by this process's
        // pid-suffixed socket name.
        try (DevToolsServer server = new DevToolsServer("webview_devtools_remote_" + Process.myPid(), page, worker)) {
            DevToolsClient client = new DevToolsClient();
            client.connect();
            ArrayList<WebViewTarget> targets = client.listTargets();
            assertEquals(2, targets.size());
            assertEquals("https://example.com/", targets.get(0).getUrl());
            assertEquals("Überblick – 概要", targets.get(0).getTitle());
            assertEquals(0, targets.get(0).getKind());
            assertEquals("https://example.com/sw.js", targets.get(1).getUrl());
            assertEquals(1, targets.get(1).getKind());
        }
    }

    @Test
    public void aBodyIsReadOnlyWithContentLength() throws Exception {
        byte[] body = "{\"a\":\"é\"}".getBytes(StandardCharsets.UTF_8);
        String head = "HTTP/1.1 200 OK\r\nContent-Length:" + body.length + "\r\n\r\n";
        // The body goes into the response as raw UTF-8 bytes, and é takes two of them, so
        // Content-Length is 10 for these 9 characters; a reader that counted characters would
        // misread the body.
        byte[] response = (head + new String(body, StandardCharsets.ISO_8859_1)).getBytes(StandardCharsets.ISO_8859_1);
        assertEquals("{\"a\":\"é\"}", new HttpResponse(new ByteArrayInputStream(response)).getBody());
        String noLength = "HTTP/1.1 204 No Content\r\nServer:x\r\n\r\n";
        // With no Content-Length the body is null, not empty.
        assertNull(new HttpResponse(new ByteArrayInputStream(noLength.getBytes(StandardCharsets.ISO_8859_1))).getBody());
    }

    @Test
    public void aPagesPostMessageReachesTheHandlerUnchanged() {
        List<String> received = new ArrayList<>();
        WebView webView = new WebView(RuntimeEnvironment.getApplication());
        // Robolectric's shadow hands back the registered object, so the next line calls
        // postMessage as the page would.
        webView.addJavascriptInterface(new JsBridge(received::add), "bridge");
        ((JsBridge) shadowOf(webView).getJavascriptInterface("bridge")).postMessage("{\"type\": \"ping\", \"n\": 1}");
        assertEquals(List.of("{\"type\": \"ping\", \"n\": 1}"), received);
    }
}
