package devtools;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.StandardProtocolFamily;
import java.net.UnixDomainSocketAddress;
import java.nio.channels.Channels;
import java.nio.channels.ServerSocketChannel;
import java.nio.channels.SocketChannel;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Test host stand-in for a web view's devtools server, which only a device runs. It listens on the
 * local socket name, through a Unix domain socket under the temp directory, and answers
 * GET /json/list with the targets that it is given, one request a connection.
 */
public final class DevToolsServer implements Closeable {
    private final ServerSocketChannel server;
    private final Path path;
    private final JSONArray targets = new JSONArray();

    public static UnixDomainSocketAddress addressOf(String socketName) {
        return UnixDomainSocketAddress.of(Path.of(System.getProperty("java.io.tmpdir"), socketName));
    }

    public DevToolsServer(String socketName, JSONObject... targets) throws IOException {
        for (JSONObject target : targets) {
            this.targets.put(target);
        }
        UnixDomainSocketAddress address = addressOf(socketName);
        path = address.getPath();
        Files.deleteIfExists(path);
        server = ServerSocketChannel.open(StandardProtocolFamily.UNIX);
        server.bind(address);
        Thread thread = new Thread(this::serve, "devtools-server");
        thread.setDaemon(true);
        thread.start();
    }

    private void serve() {
        while (server.isOpen()) {
            try (SocketChannel client = server.accept()) {
                BufferedReader reader = new BufferedReader(new InputStreamReader(Channels.newInputStream(client), StandardCharsets.UTF_8));
                String request = reader.readLine();
                for (String line = request; line != null && !line.isEmpty(); line = reader.readLine()) {
                }
                // Only GET /json/list is answered. Every other request, such as /json/version or a
                // WebSocket upgrade that a real devtools server accepts, gets 404 with an empty
                // body.
                boolean list = request != null && request.startsWith("GET /json/list ");
                byte[] body = (list ? targets.toString() : "").getBytes(StandardCharsets.UTF_8);
                // Headers go out as name:value, with no space after the colon.
                String head = "HTTP/1.1 " + (list ? "200 OK" : "404 Not Found") + "\r\n"
                        + "Content-Type:application/json; charset=UTF-8\r\n"
                        + "Content-Length:" + body.length + "\r\n\r\n";
                OutputStream output = Channels.newOutputStream(client);
                output.write(head.getBytes(StandardCharsets.US_ASCII));
                output.write(body);
                output.flush();
            } catch (IOException e) {
                return;
            }
        }
    }

    @Override
    public void close() throws IOException {
        server.close();
        Files.deleteIfExists(path);
    }
}
