// Stand-in for the song server behind EnterNameActivity.baseUrl (http://songs.example/files/): a small
// HTTP file server over a folder, on this machine. GET /files/<Name>.mp3 answers with that file's
// bytes and length, or 404 for a name the folder lacks. The app reaches it through the JVM's
// http.proxyHost / http.proxyPort settings pointed at it.
package songserver;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.concurrent.Executors;

public class SongServer {

    /** Serves the folder's songs on the loopback port (0 picks a free one); returns the running server. */
    public static HttpServer start(final File folder, int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/files/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring("/files/".length());
            File song = new File(folder, name);
            if (name.contains("/") || !song.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                exchange.sendResponseHeaders(200, song.length());
                try (OutputStream body = exchange.getResponseBody()) {
                    Files.copy(song.toPath(), body);
                }
            }
            exchange.close();
        });
        // one thread an exchange, so a reply the client leaves unread holds up no other
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        return server;
    }

    /** java songserver.SongServer FOLDER PORT */
    public static void main(String[] args) throws IOException {
        start(new File(args[0]), Integer.parseInt(args[1]));
        System.out.println("serving " + args[0] + " at /files/ on port " + args[1]);
    }
}
