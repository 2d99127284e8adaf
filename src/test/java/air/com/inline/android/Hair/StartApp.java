/*
 * Walks the app from its launcher screen the way a user would, without touching anything: each
 * screen is built, photographed, and then left until it starts the next Activity by itself.
 * nextScreen polls the main looper in real time for a started intent, and that intent feeds the
 * next pass of the loop. The walk ends when a screen starts nothing within ten seconds. The test
 * then expects four screens, the last of them the top screen.
 */
package air.com.inline.android.Hair;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: launches the manifest's launcher Activity and lets the app's own timers open each next
 * screen, printing each screen's class and writing its screenshot to target/screens/.
 * Run alone with {@code mvn -q test -Dtest=StartApp}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void launcherReachesTop() throws Exception {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<Class<?>> screens = new ArrayList<Class<?>>();
		Activity activity = null;
		// The cap of six screens keeps a cycle of screens from looping for ever; normally the loop
		// ends when nextScreen returns null.
		while (intent != null && screens.size() < 6) {
			// Needs an explicit component in every intent, because the screen class is loaded from
			// its name.
			Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
			activity = Robolectric.buildActivity(screen, intent).setup().get();
			screens.add(screen);
			System.out.println("screen: " + screen.getName());
			// Names are numbered in visit order, for example 1-SplashActivitymain.png.
			shoot(activity, screens.size() + "-" + screen.getSimpleName());
			intent = nextScreen(activity, 10000);
		}
		assertEquals(TopActivity.class, activity.getClass());
		// Four screens means the top screen started nothing within ten seconds, which is what
		// ended the loop.
		assertEquals(4, screens.size());
		assertEquals(SplashActivitymain.class, screens.get(0));
		assertEquals(SplashActivity.class, screens.get(1));
		assertEquals(TitleActivity.class, screens.get(2));
	}

	/** Runs the main looper until the screen starts another one, or the time is up (null). */
	static Intent nextScreen(Activity activity, long timeoutMs) throws InterruptedException {
		long end = System.currentTimeMillis() + timeoutMs;
		// Waits on the wall clock: each pass runs the looper's queued tasks, checks for a started
		// Activity, then sleeps 20 ms.
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			// Taking the intent removes it from the shadow's queue, so each started screen is seen
			// once.
			Intent next = shadowOf(activity).getNextStartedActivity();
			if (next != null) {
				return next;
			}
			Thread.sleep(20);
		}
		return null;
	}

	private static void shoot(Activity activity, String name) throws Exception {
		shadowOf(Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		assertNotNull(root);
		// The 320 by 480 fallback is used when the decor view has no laid-out size, because
		// Bitmap.createBitmap rejects a zero width or height.
		int width = root.getWidth() > 0 ? root.getWidth() : 320;
		int height = root.getHeight() > 0 ? root.getHeight() : 480;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"));
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
	}
}
