/*
 * Talks HTTP over the local socket named after this process id. connect opens and stores the
 * socket. listTargets then sends a bare GET for /json/list and passes the response body and the
 * same socket to WebViewTarget.fromList. connect must run first, because every request uses the
 * socket it stores.
 */
package devtools;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.vuplex.webview.WebViewTarget;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class DevToolsClient {
    public DevToolsClient() {
    }

    private HttpResponse readResponse() throws IOException {
        return new HttpResponse(this.socket.getInputStream());
    }

    private HttpResponse request(String path) throws IOException {
        // No headers are sent; the blank line ends the request at once.
        write("GET " + path + " HTTP/1.1\r\n\r\n");
        return this.readResponse();
    }

    private void write(String text) throws IOException {
        this.socket.getOutputStream().write(text.getBytes());
    }

    public void connect() throws IOException {
        String socketName = "webview_devtools_remote_" + android.os.Process.myPid();
        this.socket = new LocalSocket();
        this.socket.connect(new LocalSocketAddress(socketName));
        this.socket.setReceiveBufferSize(500000);
        this.socket.setSendBufferSize(500000);
    }

    public ArrayList<WebViewTarget> listTargets() throws IOException, JSONException {
        HttpResponse response = this.request("/json/list");
        return WebViewTarget.fromList(response.getBody(), this.socket);
    }

    private LocalSocket socket;
}
