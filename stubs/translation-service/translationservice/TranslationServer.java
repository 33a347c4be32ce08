/*
 * Stand-in for the online translation service, which cannot be had here. An HTTP server on
 * loopback: a GET with the parameters sl, tl and q is answered in the form that MainActivity's
 * showTranslation parses, [[["<translation>","<q>",null,null,3]],null,"<sl>"]. It translates word
 * by word between English (en) and Samoan (sm) from the word list words.tsv beside it; a word not
 * in the list stays as it is.
 *
 * Start: java stubs/translation-service/translationservice/TranslationServer.java PORT [WORD_LIST]
 */
package translationservice;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class TranslationServer {

    public static final String WORD_LIST = "stubs/translation-service/words.tsv";

    private final Map<String, String> englishToSamoan = new HashMap<>();
    private final Map<String, String> samoanToEnglish = new HashMap<>();
    private final HttpServer server;

    public TranslationServer(int port, Path wordList) throws IOException {
        for (String line : Files.readAllLines(wordList, StandardCharsets.UTF_8)) {
            String[] pair = line.split("\t");
            if (pair.length == 2) {
                englishToSamoan.put(pair[0], pair[1]);
                samoanToEnglish.put(pair[1], pair[0]);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                answer(exchange);
            }
        });
        server.start();
    }

    /** The port the server listens on; 0 given to the constructor picks a free one. */
    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void answer(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String param : query == null ? new String[0] : query.split("&")) {
            String[] pair = param.split("=", 2);
            params.put(pair[0], pair.length > 1 ? URLDecoder.decode(pair[1], "UTF-8") : "");
        }
        String sl = params.getOrDefault("sl", "");
        String q = params.getOrDefault("q", "");
        // Direction comes from sl alone and tl is never read, so any sl but sm is taken as
        // English; the online service translates into the language that tl names.
        Map<String, String> words = sl.equals("sm") ? samoanToEnglish : englishToSamoan;
        StringBuilder translation = new StringBuilder();
        // Each whitespace-separated word is looked up lowercased on its own, and an unknown one
        // comes back unchanged, whereas the online service translates the phrase as a whole.
        for (String word : q.trim().split("\\s+")) {
            String known = words.get(word.toLowerCase(Locale.ROOT));
            translation.append(translation.length() > 0 ? " " : "").append(known != null ? known : word);
        }
        byte[] body = ("[[[\"" + quoted(translation.toString()) + "\",\"" + quoted(q)
                + "\",null,null,3]],null,\"" + quoted(sl) + "\"]").getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
        exchange.sendResponseHeaders(200, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    private static String quoted(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public static void main(String[] args) throws IOException {
        TranslationServer server = new TranslationServer(Integer.parseInt(args[0]),
                Paths.get(args.length > 1 ? args[1] : WORD_LIST));
        System.out.println("Translation stand-in listening on http://127.0.0.1:" + server.port() + "/");
    }
}
