/*
 * Stand-in for the wallpaper's update server, which cannot be had here. Run it with
 *   java stubs/UpdateServer.java PORT DIR
 * On GET /and/update it answers "versionCode||name" for the newest file in DIR named
 * <anything>-<versionCode>.apk, and an empty body when there is none.
 */
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.sun.net.httpserver.HttpServer;

public class UpdateServer {
	public static void main(String[] args) throws Exception {
		File dir = new File(args[1]);
		Pattern apk = Pattern.compile(".*-(\\d+)\\.apk");
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/and/update", ex -> {
			String answer = "";
			long newest = -1;
			File[] files = dir.listFiles();
			for (File f : files == null ? new File[0] : files) {
				Matcher m = apk.matcher(f.getName());
				if (m.matches() && Long.parseLong(m.group(1)) > newest) {
					newest = Long.parseLong(m.group(1));
					answer = newest + "||" + f.getName();
				}
			}
			byte[] body = answer.getBytes(StandardCharsets.UTF_8);
			ex.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		server.start();
	}
}
