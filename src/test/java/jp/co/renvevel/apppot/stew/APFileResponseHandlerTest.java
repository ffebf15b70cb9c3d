/*
 * Serves one byte from a local HTTP server and downloads it with a sync handler. A second handler,
 * with a nested target path and a latch of 3, then goes through an error, a failed request and an
 * async download before waiting, and the test checks both files and the logs.
 */
package jp.co.renvevel.apppot.stew;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;
import com.sun.net.httpserver.HttpServer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class APFileResponseHandlerTest {

	static class Handler extends APFileResponseHandler {
		Handler(String path){ super(path); }
		Handler(java.io.File file){ super(file); }
		public void onSuccess(APResponse response){}
		public void onFailure(APResponse response){}
	}

	@Test(timeout = 20000)
	public void downloadsAndWaits() throws Exception{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// A length of 0 sends the body chunked; the one byte 65 is "A".
		server.createContext("/f", x -> { x.sendResponseHeaders(200, 0); x.getResponseBody().write(65); x.close(); });
		server.start();
		String url = "http:/" + server.getAddress();
		Path dir = Files.createTempDirectory("t");
		new SyncHttpClient().get(url + "/f", new Handler(dir.resolve("f").toFile()));
		APFileResponseHandler handler = new Handler(dir + "/a/p");
		handler.ifNeedWait();
		handler.setUsePoolThread(true);
		handler.setCountDownLatch(3);
		handler.onError("e", null);
		// No context is bound to /x, so the server answers 404.
		new SyncHttpClient().get(url + "/x", handler);
		new AsyncHttpClient().get(url + "/f", handler);
		handler.ifNeedWait();
		String got = Files.readAllLines(dir.resolve("a/p")) + "" + Files.readAllLines(dir.resolve("f"))
				+ ShadowLog.getLogsForTag("APFileResponseHandler");
		org.junit.Assert.assertTrue(got, got.startsWith("[A][A]") && got.contains("[onSuccess]:p") && !got.contains("Interrupted"));
	}
}
