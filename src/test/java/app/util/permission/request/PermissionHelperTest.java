/*
 * Checks that PermissionHelper.requestPermissions asks only for permissions not yet granted, with
 * the caller's request code, and asks nothing when all of them are held.
 */
package app.util.permission.request;

import android.Manifest;
import android.app.Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionHelperTest {

	private Activity activity;

	@Before
	public void setUp() {
		// setup runs the activity through create, start and resume, so it can request permissions.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	@Test
	public void asksOnlyForMissingPermissions() {
		// The camera permission is granted first, so only RECORD_AUDIO of the two should be
		// requested.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		PermissionHelper.requestPermissions(activity, 100,
				new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO });
		ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
		assertEquals(100, request.requestCode);
		assertArrayEquals(new String[] { Manifest.permission.RECORD_AUDIO }, request.requestedPermissions);
	}

	@Test
	public void asksNothingWhenAllAreGranted() {
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
				Manifest.permission.RECORD_AUDIO);
		PermissionHelper.requestPermissions(activity, 100,
				new String[] { Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO });
		// No request at all is expected, not an empty one.
		assertNull(shadowOf(activity).getLastRequestedPermission());
	}
}
