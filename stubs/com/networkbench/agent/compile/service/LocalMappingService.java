package com.networkbench.agent.compile.service;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the Tingyun mapping service (a server that cannot be had): an HTTP server on
 * 127.0.0.1 that takes POST /symbol/authKey/{authKey}/appKey/{appKey}, keeps each upload (in memory,
 * and as a file {appKey}-{n}-mapping.txt in its folder when it has one) and answers 200.
 * Point MappingUploader at it with mapping_service_url=http://127.0.0.1:{port} in tingyun.properties.
 */
public class LocalMappingService {

	private static final Pattern UPLOAD_PATH = Pattern.compile("^/symbol/authKey/([^/]+)/appKey/([^/]+)$");

	public static class Upload {
		public final String authKey;
		public final String appKey;
		public final byte[] body;

		Upload(String authKey, String appKey, byte[] body) {
			this.authKey = authKey;
			this.appKey = appKey;
			this.body = body;
		}

		public String getText() {
			return new String(body);
		}
	}

	private final File storeDir;
	private final List<Upload> uploads = new ArrayList<Upload>();
	private HttpServer server;

	/**
	 * storeDir may be null: the uploads are then kept in memory only.
	 */
	public LocalMappingService(File storeDir) {
		this.storeDir = storeDir;
	}

	/**
	 * Starts on the given port (0: any free port) and returns the port it listens on.
	 */
	public int start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new UploadHandler());
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public synchronized List<Upload> getUploads() {
		return new ArrayList<Upload>(uploads);
	}

	synchronized void keep(Upload upload) throws IOException {
		uploads.add(upload);
		if (storeDir != null) {
			storeDir.mkdirs();
			FileOutputStream out = new FileOutputStream(new File(storeDir, upload.appKey + "-" + uploads.size() + "-mapping.txt"));
			try {
				out.write(upload.body);
			} finally {
				out.close();
			}
		}
	}

	class UploadHandler implements HttpHandler {
		public void handle(HttpExchange exchange) throws IOException {
			Matcher m = UPLOAD_PATH.matcher(exchange.getRequestURI().getPath());
			int code;
			String answer;
			if (!"POST".equals(exchange.getRequestMethod()) || !m.matches()) {
				code = 400;
				answer = "expected POST /symbol/authKey/{authKey}/appKey/{appKey}";
			} else {
				InputStream in = exchange.getRequestBody();
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				byte[] buffer = new byte[8192];
				int read;
				while ((read = in.read(buffer)) != -1) {
					body.write(buffer, 0, read);
				}
				keep(new Upload(m.group(1), m.group(2), body.toByteArray()));
				code = 200;
				answer = "ok";
			}
			byte[] bytes = answer.getBytes("UTF-8");
			exchange.sendResponseHeaders(code, bytes.length);
			OutputStream out = exchange.getResponseBody();
			out.write(bytes);
			out.close();
		}
	}

	/**
	 * java ... LocalMappingService [port] [folder]: runs until killed, keeping uploads in folder.
	 */
	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		File dir = new File(args.length > 1 ? args[1] : "mapping-uploads");
		LocalMappingService service = new LocalMappingService(dir);
		port = service.start(port);
		System.out.println("mapping service on http://127.0.0.1:" + port + ", keeping uploads in " + dir.getAbsolutePath());
	}
}
