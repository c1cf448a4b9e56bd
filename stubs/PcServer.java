/*
 * Stand-in for Compi's PC server, to try and test the app on this machine. The real server
 * executes the commands on the PC; this one only answers the app's protocol. It listens with TLS
 * on 127.0.0.1 with a self-signed certificate for 127.0.0.1, made with the JDK's keytool at start
 * into target/pcserver.p12 (password pcserver), which the app's JVM takes as its trust store
 * (-Djavax.net.ssl.trustStore=target/pcserver.p12 -Djavax.net.ssl.trustStorePassword=pcserver).
 * It reads one writeUTF message per connection:
 *   #<key>#getcommands        -> the commands it was started with, joined with "#"
 *   #<key>#command#<command>  -> a text that names the command
 *   a wrong key               -> keyIsWrong
 * Start: java stubs/PcServer.java <port> <key> <command>...   It stops with its process.
 */
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.util.Arrays;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class PcServer {
	private static final char[] STORE_PASSWORD = "pcserver".toCharArray();

	public static void main(String[] args) throws Exception {
		int port = Integer.parseInt(args[0]);
		String key = args[1];
		String commands = String.join("#", Arrays.copyOfRange(args, 2, args.length));
		ServerSocket server = tls().getServerSocketFactory().createServerSocket(
				port, 50, InetAddress.getLoopbackAddress());
		System.out.println("listening on 127.0.0.1:" + port);
		while (true) {
			try (Socket socket = server.accept()) {
				String message = new DataInputStream(socket.getInputStream()).readUTF();
				Writer out = new OutputStreamWriter(socket.getOutputStream(), StandardCharsets.UTF_8);
				out.write(answer(message, key, commands));
				out.flush();
			} catch (IOException e) {
				System.err.println("connection failed: " + e);
			}
		}
	}

	static String answer(String message, String key, String commands) {
		String[] parts = message.split("#", 4); // "", key, request, command
		if (parts.length < 3 || !parts[1].equals(key)) {
			return "keyIsWrong";
		}
		if (parts[2].equals("getcommands")) {
			return commands;
		}
		if (parts[2].equals("command") && parts.length == 4) {
			return "Executed " + parts[3];
		}
		return "Unknown request " + parts[2];
	}

	private static SSLContext tls() throws Exception {
		Path store = Files.createDirectories(Paths.get("target")).resolve("pcserver.p12");
		Files.deleteIfExists(store);
		Process keytool = new ProcessBuilder(
				Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(),
				"-genkeypair", "-alias", "pcserver", "-keyalg", "RSA", "-keysize", "2048",
				"-dname", "CN=localhost", "-ext", "san=ip:127.0.0.1", "-validity", "365", "-storetype", "PKCS12",
				"-keystore", store.toString(), "-storepass", new String(STORE_PASSWORD))
				.inheritIO().start();
		if (keytool.waitFor() != 0) {
			throw new IOException("keytool could not make the certificate");
		}
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = Files.newInputStream(store)) {
			keyStore.load(in, STORE_PASSWORD);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, STORE_PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		return tls;
	}
}
