/*
 * GameServer: a local stand-in for two things the game client talks to:
 *   1. the game server (TCP, framed messages), and
 *   2. the game's update web page (HTTP, reached through the client JVM's proxy
 *      setting -Dhttp.proxyHost=localhost -Dhttp.proxyPort=7701).
 * It never sends anything on its own: you drive it from a script file and/or stdin.
 *
 * Usage (Java 17, no dependencies):
 *   java stubs/GameServer.java [--port N] [--http N] [--page FILE] [script-file]
 *     --port N     game TCP port (default 7700)
 *     --http N     HTTP port (default 7701); every GET is answered with the bytes of
 *                  --page FILE (200, text/html; charset=utf-8), or 404 without --page
 *     script-file  played once for each new client connection (in its own thread)
 *   Lines typed on stdin are sent to the current (most recent) client.
 *
 * Framing, both directions: byte type, short length (big-endian), length payload bytes.
 *
 * Line format (script and stdin): TYPE FIELD FIELD ...   e.g.  4 i:1 i:2 u:"hi there"
 *   b:N  byte    s:N  short    i:N  int      (decimal, may be negative)
 *   u:TEXT  writeUTF string; quote it for spaces: u:"a b" (\n newline, \" quote, \\ backslash)
 *   x:HEX   raw bytes           f:PATH  int length + raw bytes of the file (e.g. a PNG)
 * Also: blank lines and "# comments" are ignored; "sleep MS" pauses;
 *       "wait" (script only) waits until this client has sent at least one message.
 *
 * Output: "client connected", "client closed", "no client", "bad line: ...",
 *         "<- type=T len=L hex=..." (received), "-> type=T len=L hex=..." (sent),
 *         "http GET <url>".
 */
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.concurrent.CountDownLatch;

public class GameServer {
    static volatile Client current;
    static Path page, script;

    public static void main(String[] args) throws Exception {
        int port = 7700, http = 7701;
        try {
            for (int i = 0; i < args.length; i++) {
                switch (args[i]) {
                    case "--port" -> port = Integer.parseInt(args[++i]);
                    case "--http" -> http = Integer.parseInt(args[++i]);
                    case "--page" -> page = Path.of(args[++i]);
                    default -> {
                        if (args[i].startsWith("--") || script != null) throw new IllegalArgumentException(args[i]);
                        script = Path.of(args[i]);
                    }
                }
            }
        } catch (RuntimeException e) {
            System.err.println("usage: java stubs/GameServer.java [--port N] [--http N] [--page FILE] [script-file]");
            System.exit(2);
        }
        ServerSocket game = new ServerSocket(port), web = new ServerSocket(http);
        log("listening: game port " + port + ", http port " + http
                + (page != null ? ", page " + page : "") + (script != null ? ", script " + script : ""));
        daemon(() -> acceptGame(game));
        daemon(() -> acceptHttp(web));

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) execute(line, null);
        Thread.currentThread().join(); // stdin ended: keep serving until killed
    }

    static void daemon(Runnable r) { Thread t = new Thread(r); t.setDaemon(true); t.start(); }

    static synchronized void log(String s) { System.out.println(s); System.out.flush(); }

    static String hex(byte[] b) { return HexFormat.of().formatHex(b); }

    // ---- game server ----

    static void acceptGame(ServerSocket ss) {
        while (true) {
            try {
                Client c = new Client(ss.accept());
                current = c;
                log("client connected");
                daemon(c::readLoop);
                if (script != null) daemon(() -> playScript(c));
            } catch (IOException e) { log("accept failed: " + e.getMessage()); }
        }
    }

    static class Client {
        final Socket sock;
        final DataOutputStream out;
        final CountDownLatch firstMessage = new CountDownLatch(1); // also released on close
        volatile boolean closed;

        Client(Socket s) throws IOException {
            sock = s; out = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
        }

        synchronized void send(int type, byte[] payload) throws IOException {
            out.writeByte(type);
            out.writeShort(payload.length);
            out.write(payload);
            out.flush();
            log("-> type=" + (byte) type + " len=" + payload.length + " hex=" + hex(payload));
        }

        void readLoop() {
            try (DataInputStream in = new DataInputStream(new BufferedInputStream(sock.getInputStream()))) {
                while (true) {
                    int type;
                    try { type = in.readByte(); } catch (EOFException e) { break; }
                    byte[] p = new byte[in.readUnsignedShort()];
                    in.readFully(p);
                    log("<- type=" + type + " len=" + p.length + " hex=" + hex(p));
                    firstMessage.countDown();
                }
            } catch (IOException e) { log("client error: " + e.getMessage()); }
            closed = true;
            firstMessage.countDown();
            if (current == this) current = null;
            try { sock.close(); } catch (IOException ignored) { }
            log("client closed");
        }
    }

    static void playScript(Client c) {
        try {
            for (String line : Files.readAllLines(script, StandardCharsets.UTF_8)) {
                if (c.closed) break;
                execute(line, c);
            }
        } catch (IOException e) { log("script error: " + e.getMessage()); }
    }

    /** Runs one script/stdin line. scriptClient is null for stdin (then the current client is used). */
    static void execute(String line, Client scriptClient) {
        String t = line.trim();
        if (t.isEmpty() || t.startsWith("#")) return;
        try {
            String[] w = t.split("\\s+");
            if (w[0].equals("sleep") && w.length == 2) {
                Thread.sleep(Long.parseLong(w[1]));
            } else if (w[0].equals("wait") && w.length == 1 && scriptClient != null) {
                scriptClient.firstMessage.await();
            } else {
                List<String> tokens = tokenize(t);
                int type = range(Integer.parseInt(tokens.get(0)), -128, 255);
                byte[] payload = payload(tokens.subList(1, tokens.size()));
                Client c = scriptClient != null ? scriptClient : current;
                if (c == null) { log("no client"); return; }
                try { c.send(type, payload); } catch (IOException e) { log("send failed: " + e.getMessage()); }
            }
        } catch (InterruptedException e) { Thread.currentThread().interrupt();
        } catch (Exception e) {
            log("bad line: " + line + "  (" + e.getMessage() + ")");
        }
    }

    static byte[] payload(List<String> fields) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(bytes);
        for (String f : fields) {
            if (f.length() < 2 || f.charAt(1) != ':') throw new IllegalArgumentException("bad field " + f);
            String v = f.substring(2);
            switch (f.charAt(0)) {
                case 'b' -> d.writeByte(range(Integer.parseInt(v), -128, 255));
                case 's' -> d.writeShort(range(Integer.parseInt(v), -32768, 65535));
                case 'i' -> d.writeInt(Integer.parseInt(v));
                case 'u' -> d.writeUTF(v);
                case 'x' -> d.write(HexFormat.of().parseHex(v));
                case 'f' -> { byte[] data = Files.readAllBytes(Path.of(v)); d.writeInt(data.length); d.write(data); }
                default -> throw new IllegalArgumentException("bad field " + f);
            }
        }
        if (bytes.size() > Short.MAX_VALUE) throw new IllegalArgumentException("payload too long: " + bytes.size());
        return bytes.toByteArray();
    }

    static int range(int n, int lo, int hi) {
        if (n < lo || n > hi) throw new IllegalArgumentException(n + " out of range"); return n;
    }

    /** Splits on whitespace; "..." groups (anywhere in a word) keep spaces and take \n \" \\ escapes. */
    static List<String> tokenize(String s) {
        List<String> out = new ArrayList<>();
        StringBuilder b = null;
        boolean quoted = false;
        for (int i = 0; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (quoted) {
                if (ch == '"') quoted = false;
                else if (ch == '\\' && i + 1 < s.length()) { char n = s.charAt(++i); b.append(n == 'n' ? '\n' : n); }
                else b.append(ch);
            } else if (Character.isWhitespace(ch)) {
                if (b != null) { out.add(b.toString()); b = null; }
            } else {
                if (b == null) b = new StringBuilder();
                if (ch == '"') quoted = true; else b.append(ch);
            }
        }
        if (quoted) throw new IllegalArgumentException("unterminated quote");
        if (b != null) out.add(b.toString());
        return out;
    }

    // ---- update web page (HTTP proxy requests) ----

    static void acceptHttp(ServerSocket ss) {
        while (true) {
            try {
                Socket s = ss.accept();
                daemon(() -> serveHttp(s));
            } catch (IOException e) { log("http accept failed: " + e.getMessage()); }
        }
    }

    static void serveHttp(Socket s) {
        try (s) {
            BufferedReader r = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
            String request = r.readLine();
            if (request == null) return;
            for (String h; (h = r.readLine()) != null && !h.isEmpty(); ) { } // skip headers
            String[] w = request.split(" ");
            log("http " + w[0] + " " + (w.length > 1 ? w[1] : ""));
            String status = "404 Not Found";
            byte[] body = "not found\n".getBytes(StandardCharsets.UTF_8);
            if (page != null && w[0].equals("GET")) {
                try { body = Files.readAllBytes(page); status = "200 OK"; }
                catch (IOException e) { log("page error: " + e.getMessage()); }
            }
            OutputStream o = s.getOutputStream();
            o.write(("HTTP/1.0 " + status + "\r\nContent-Type: text/html; charset=utf-8\r\nContent-Length: "
                    + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
            o.write(body);
            o.flush();
        } catch (IOException e) { log("http error: " + e.getMessage()); }
    }
}
