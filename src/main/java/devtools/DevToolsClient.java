package devtools;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import com.vuplex.webview.c_2;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;

public class DevToolsClient {
    public DevToolsClient() {
    }

    private HttpResponse readResponse() throws IOException {
        return new HttpResponse(this.socket.getInputStream());
    }

    /**
     * This sends a bare HTTP/1.1 GET with no headers. The reply is read from the same socket, so
     * requests must not interleave.
     */
    private HttpResponse request(String s) throws IOException {
        write2("GET " + s + " HTTP/1.1\r\n\r\n");
        return this.readResponse();
    }

    private void write2(String s) throws IOException {
        this.socket.getOutputStream().write(s.getBytes());
    }

    public void connect2() throws IOException {
        // The WebView devtools socket name ends in the process id, so this reaches only this
        // process's WebViews.
        String s = "webview_devtools_remote_" + android.os.Process.myPid();
        this.socket = new LocalSocket();
        this.socket.connect(new LocalSocketAddress(s));
        // Each buffer is 500000 bytes.
        this.socket.setReceiveBufferSize(500000);
        this.socket.setSendBufferSize(500000);
    }

    public ArrayList<c_2> listTargets() throws IOException, JSONException {
        ArrayList<c_2> list;
        HttpResponse response = this.request("/json/list");
        // The open socket is passed along with the body.
        list = c_2.c(response.getBody(), this.socket);

        return list;
    }

    private LocalSocket socket;
}
