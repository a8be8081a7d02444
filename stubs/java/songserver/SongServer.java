/* Stand-in for the song search server, which can't be had: /search?q= answers as JSON the songs of
 * stubs/catalogue.tsv whose titles hold every word of q, accents folded; /thumb.png their thumbnail. */
package songserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.List;

import unnamed.TextNormalizer;

public class SongServer {
	public static void main(String[] args) throws IOException {
		start(8080);
	}

	public static HttpServer start(int port) throws IOException {
		List<String> catalogue = Files.readAllLines(Paths.get("stubs/catalogue.tsv"));
		byte[] thumb = Files.readAllBytes(Paths.get("stubs/thumb.png"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/thumb.png", ex -> send(ex, thumb));
		server.createContext("/search", ex -> {
			String q = URLDecoder.decode(ex.getRequestURI().getRawQuery().substring(2), "UTF-8");
			List<String> words = Arrays.asList(TextNormalizer.normalize(q).split(" "));
			String json = "";
			for (String line : catalogue) {
				String[] song = line.split("\t");
				if (Arrays.asList(TextNormalizer.normalize(song[0]).split(" ")).containsAll(words))
					json += ",{\"title\":\"" + song[0] + "\",\"link\":\"" + song[1] + "\",\"thumb\":\"http://"
							+ ex.getRequestHeaders().getFirst("Host") + "/thumb.png\",\"description\":\"" + song[2] + "\"}";
			}
			send(ex, ("[" + json.replaceFirst(",", "") + "]").getBytes("UTF-8"));
		});
		server.start();
		return server;
	}

	private static void send(HttpExchange ex, byte[] body) throws IOException {
		ex.sendResponseHeaders(200, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
