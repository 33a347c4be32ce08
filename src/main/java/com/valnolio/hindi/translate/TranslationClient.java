/*
 * Makes one blocking HTTP GET and copies the connection's input stream, decoded as UTF-8, into a
 * StringBuilder in 1024-char chunks. Any IOException, including a malformed address, is printed
 * and swallowed, so a caller always receives a builder rather than that exception.
 */
package com.valnolio.hindi.translate;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Makes an HTTP GET of a translation request address and hands back what the server answered.
 */
public class TranslationClient {

    /**
     * urls[0] is the full request address. The answer is read as UTF-8 text; when the request
     * fails, what was read until then (usually nothing) is handed back.
     */
    public StringBuilder fetch(String... urls) {
        StringBuilder answer = new StringBuilder();
        try {
            // Only the first argument is used; further urls are ignored. The call blocks on the
            // network, and Android refuses network access on the main thread.
            HttpURLConnection connection = (HttpURLConnection) new URL(urls[0]).openConnection();
            Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8");
            char[] buffer = new char[1024];
            int length;
            // read returns -1 at end of stream, and the > 0 test also stops the loop on a
            // zero-length read.
            while ((length = reader.read(buffer)) > 0) {
                answer.append(buffer, 0, length);
            }
            reader.close();
            connection.disconnect();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return answer;
    }
}
