/*
 * Stand-in for the licence server, which can't be had here: it always refuses.
 * java stubs/LicenseServer.java PORT (0: any free port), on the loopback address only.
 */
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;

/**
 * Serves one connection at a time: it prints each POST's decoded customerData on one line, then
 * always answers 200 with body 1.
 */
public class LicenseServer {
	public static void main(String[] args) throws Exception {
		ServerSocket server = new ServerSocket(Integer.parseInt(args[0]), 50, InetAddress.getLoopbackAddress());
		System.out.println("listening on " + server.getLocalPort());
		while (true) {
			try (Socket s = server.accept()) {
				BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), "ISO-8859-1"));
				int length = 0;
				for (String line = in.readLine(); line != null && !line.isEmpty(); line = in.readLine()) {
					if (line.toLowerCase().startsWith("content-length:")) {
						length = Integer.parseInt(line.substring(15).trim());
					}
				}
				char[] body = new char[length];
				for (int n = 0; n < length; ) {
					n += in.read(body, n, length - n);
				}
				System.out.println(URLDecoder.decode(new String(body).substring("customerData=".length()), "utf-8"));
				// status line, headers and body in one write: saveAsUrl reads the answer by available()
				OutputStream out = s.getOutputStream();
				out.write("HTTP/1.1 200 OK\r\nContent-Length: 1\r\nConnection: close\r\n\r\n1".getBytes("ISO-8859-1"));
				out.flush();
			}
		}
	}
}
