/*
 * Parses one HTTP response from a stream in order: the status line, then headers up to the first
 * blank line, then a body of exactly Content-Length bytes. Only the body is exposed; the status
 * code and headers stay internal.
 */
package devtools;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

public class HttpResponse {

    public HttpResponse(InputStream inputStream) throws IOException {
        super();
        this.body = null;
        this.statusCode = 0;
        // ISO-8859-1 maps each byte to one char, so readBody can rebuild the original bytes before
        // decoding them as UTF-8.
        BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "ISO-8859-1"));
        this.statusCode = this.readStatusCode(reader);
        this.headers = this.readHeaders(reader);
        String string = this.headers.get("Content-Length");
        // Without a Content-Length header the body stays null and nothing after the headers is
        // read.
        if (string != null) {
            int contentLength = Integer.parseInt(string);
            this.body = this.readBody(reader, contentLength);
        }
    }

    private String readBody(BufferedReader reader, int length) throws IOException {
        byte[] bytes = new byte[length];
        for (int i = 0; i < length; i++) {
            int ch = reader.read();
            bytes[i] = (byte) ch;
        }
        return new String(bytes, StandardCharsets.UTF_8);
    }

    private HashMap<String, String> readHeaders(BufferedReader reader) throws IOException {
        HashMap<String, String> headers = new HashMap<>();
        String line;
        // Reading stops at a blank line or at end of stream. Keys are stored as written, so
        // lookups are case-sensitive.
        while ((line = reader.readLine()) != null && line.trim().length() > 0) {
            String[] tokens = line.split(":");
            headers.put(tokens[0], tokens[1]);
        }
        return headers;
    }

    private int readStatusCode(BufferedReader reader) throws IOException {
        String firstLine = reader.readLine();
        String[] parts = firstLine.split(" ");
        // For "HTTP/1.1 200 OK", the second space-separated token gives 200.
        return Integer.parseInt(parts[1]);
    }

    public String getBody() {
        return body;
    }

    private String body;
    private HashMap<String, String> headers;
    private int statusCode;

}
