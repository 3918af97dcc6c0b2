/*
 * Drives the app under Robolectric through AppHost: it opens the More tab and then the More camera
 * menu, and taps rows to reach the About screen's legal pages, the store rating intent and the
 * version check. Each legal page is checked by the URL its WebView last loaded and by the title
 * inside the asset file itself. The version check is pointed, through the share_pref setting, at a
 * local HttpServer whose page each test chooses. The server field is shared between serve and
 * stop, so a test can swap its page midway and @After shuts down both the app and the server.
 */
package obvarex.p2pwificam.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.sun.net.httpserver.HttpServer;

import homeguard.p2pwificam.client.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The legal pages of the About screen, rating the program and checking for a new version against
 * a page served on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest {

	/**
	 * The local page server: null until serve runs, and replaced by each later serve.
	 */
	private HttpServer server;

	@After
	public void stop() {
		AppHost.stop();
		// The null check covers a test that never calls serve; stop(0) closes the server without
		// waiting for open exchanges.
		if (server != null) {
			server.stop(0);
		}
	}

	@Test
	public void theLegalPagesShowTheirPagesFromTheAssets() throws Exception {
		MainActivity main = AppHost.start();
		MoreCameraActivity more = openMoreCamera(main);
		// Row 2 of the More camera menu opens About, while rows 0 and 1 are rating and the version
		// check, used by the other tests.
		tap((ListView) more.findViewById(R.id.more_camera_list), 2);
		AboutActivity about = AppHost.next(AboutActivity.class);
		ListView legal = (ListView) about.findViewById(R.id.about_list);

		// Each tap opens one page, which page() checks and then closes with its back button before
		// the next tap, so each screen asserted is the one just opened.
		tap(legal, 0);
		page(AppHost.next(TermsConditionsActivity.class), R.id.terms_condition_webview, R.id.terms_back, "AGB.html", "Terms and Conditions");
		tap(legal, 1);
		page(AppHost.next(PrivacyPolicActivity.class), R.id.privacy_policy_webview, R.id.privacy_back, "Datenschutz.html", "Privacy Policy");
		tap(legal, 2);
		page(AppHost.next(LegalNoticesActivity.class), R.id.legal_notices_webview, R.id.impressum_back, "Impressum.html", "Legal Notices");
		// The About screen's second list holds one more policy page, at row 0.
		tap((ListView) about.findViewById(R.id.about_list2), 0);
		page(AppHost.next(PrivacyPoliceActivity.class), R.id.privacy_police_webview, R.id.privacy_police_back,
				"homeguard_privacy_police.html", "Privacy Policy");
		// nothing in the program opens the SafeHome policy: it is started as its caller would
		page(AppHost.launch(new Intent(AppHost.app(), SafeHomePolicyActivity.class)), R.id.safehome_policy_webview,
				R.id.privacy_back, "YSSM.html", "Privacy Statement");

		// nor the store page in the program's own WebView (the host's WebView fetches nothing): a link
		// followed there stays in it
		WebViewActivity store = (WebViewActivity) AppHost.launch(new Intent(AppHost.app(), WebViewActivity.class));
		WebView storeView = (WebView) store.findViewById(R.id.webviewtest);
		// The store view loads the Play store page for the app's own package name.
		assertEquals("https://play.google.com/store/apps/details?id=" + store.getPackageName(), shadowOf(storeView).getLastLoadedUrl());
		String link = "https://play.google.com/store/apps/details?id=other";
		// A true result from shouldOverrideUrlLoading, with the link then being the last loaded
		// URL, shows that the client loads the link in this same view rather than handing it
		// elsewhere.
		assertTrue(shadowOf(storeView).getWebViewClient().shouldOverrideUrlLoading(storeView, link));
		assertEquals(link, shadowOf(storeView).getLastLoadedUrl());
	}

	@Test
	public void ratingOpensTheStoreAndTheVersionCheckOffersANewerVersion() throws Exception {
		// The version sits inside an element marked itemprop="softwareVersion", with spaces around
		// it, and the check is expected to yield the trimmed "1.0.9".
		serve("<div class=\"content\" itemprop=\"softwareVersion\"> 1.0.9  </div>");
		MainActivity main = AppHost.start();
		MoreCameraActivity more = openMoreCamera(main);
		ListView menu = (ListView) more.findViewById(R.id.more_camera_list);

		tap(menu, 0);
		// getNextStartedActivity takes the rating intent off the shadow's queue, so the check
		// after the dialog sees only the update's intent.
		Intent rate = shadowOf(AppHost.app()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse("market://details?id=" + more.getPackageName()), rate.getData());

		// The page is fetched on its own time, so the test polls until serverVersionCode holds the
		// version before tapping row 1; an earlier tap would find no version to compare.
		assertTrue(AppHost.waitFor(() -> "1.0.9".equals(more.serverVersionCode)));
		tap(menu, 1);
		AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(offer.isShowing());
		assertTrue(shadowOf(offer).getMessage().toString().contains("1.0.9"));
		// Accepting the offer starts the same market intent that rating does.
		offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHost.idle();
		assertEquals(Uri.parse("market://details?id=" + more.getPackageName()), shadowOf(AppHost.app()).getNextStartedActivity().getData());
	}

	@Test
	public void aPageWithoutAVersionOrAnOlderOneOffersNoUpdate() throws Exception {
		// This page has no softwareVersion marker at all.
		serve("<html><body>no version here</body></html>");
		MainActivity main = AppHost.start();
		MoreCameraActivity more = openMoreCamera(main);
		ListView menu = (ListView) more.findViewById(R.id.more_camera_list);
		// the check has read the page
		assertTrue(AppHost.waitFor(() -> !"".equals(ReflectionHelpers.getField(more, "serverResponse"))));
		// With no version value to wait for, a short sleep lets the check finish its work after
		// the response is stored.
		Thread.sleep(100);
		tap(menu, 1);
		// Without a version, row 1 shows the end_update toast and opens no dialog.
		assertEquals(more.getString(R.string.end_update), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// Cancel closes this screen, so the second half opens a fresh one that reads the new page.
		more.findViewById(R.id.more_camera_cancel).performClick();

		// The second page's version, 1.0.0, is one the test expects to count as no newer than the
		// app's own, so the result is again only the toast.
		serve("<div itemprop=\"softwareVersion\"> 1.0.0 </div>");
		MoreCameraActivity again = openMoreCamera(main);
		assertTrue(AppHost.waitFor(() -> "1.0.0".equals(again.serverVersionCode)));
		// The toast is reset so the assertion sees the toast from this tap, not the one left over
		// from the first half.
		ShadowToast.reset();
		tap((ListView) again.findViewById(R.id.more_camera_list), 1);
		assertEquals(more.getString(R.string.end_update), ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	// ---------------------------------------------------------------- helpers

	/** Serves the page on 127.0.0.1 and points the version check's setting at it. */
	private void serve(final String page) throws Exception {
		if (server != null) {
			server.stop(0);
		}
		// Port 0 lets the system pick a free port, which is read back below through getAddress to
		// build the URL.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), 0), 0);
		// Every path is answered with 200 and the page; the length is counted in UTF-8 bytes, not
		// characters.
		server.createContext("/", exchange -> {
			byte[] body = page.getBytes("UTF-8");
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		});
		server.start();
		// commit writes synchronously, so the setting is in place before the next
		// MoreCameraActivity starts and reads it.
		AppHost.app().getSharedPreferences("share_pref", Context.MODE_PRIVATE).edit()
				.putString("version_check_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/details").commit();
	}

	/** The More tab, its first row: the About menu. */
	private static MoreCameraActivity openMoreCamera(MainActivity main) throws Exception {
		// A bare ACTION_DOWN on the About tab switches tabs here; the hosted
		// MoreInformationActivity is then looked up in the LocalActivityManager by its id.
		main.findViewById(R.id.main_layout_about).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
		AppHost.idle();
		MoreInformationActivity info = (MoreInformationActivity) main.getLocalActivityManager().getActivity("MoreInformationActivity");
		// Row 0 of that list opens MoreCameraActivity.
		tap((ListView) info.findViewById(R.id.more_camera_list), 0);
		return AppHost.next(MoreCameraActivity.class);
	}

	/** The page loaded is the asset, which is there with its title; back closes the screen. */
	private static void page(Activity screen, int webViewId, int backId, String asset, String title) throws Exception {
		WebView view = (WebView) screen.findViewById(webViewId);
		assertEquals("file:///android_asset/" + asset, shadowOf(view).getLastLoadedUrl());
		assertTrue(view.getSettings().getJavaScriptEnabled());
		InputStream in = screen.getAssets().open(asset);
		// The \A delimiter makes Scanner return the whole stream as a single token.
		String html = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		in.close();
		// The page's html is the failure message, so a wrong title shows what the asset actually
		// holds.
		assertTrue(html, html.contains("<title>" + title + "</title>"));
		screen.findViewById(backId).performClick();
		// isFinishing shows that the back button called finish.
		assertTrue(screen.isFinishing());
	}

	private static void tap(AdapterView<?> view, int position) {
		// performItemClick needs a row view, so one is built from the adapter with no recycled
		// view, and the position doubles as the id; idle then runs the work the click queued, such
		// as starting a screen.
		view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		AppHost.idle();
	}
}
