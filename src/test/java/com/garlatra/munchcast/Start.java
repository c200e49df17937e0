/*
 * Launches the app under App rather than TestApp, with native graphics so views really draw. It
 * writes the launcher screen to target/start.png and prints where the file is.
 */
package com.garlatra.munchcast;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as the host would: the launcher activity with the manifest's App. Saves a
 * picture of its window under target/. Run with: mvn -B test -Dtest=Start
 */
@Config(application = App.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start extends AppCase {

	@Test
	public void picturesTheLauncherScreen() throws Exception {
		// Granted here because TestApp, which grants them for the other tests, is not the
		// application in this test.
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
				Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE);
		View window = start().getWindow().getDecorView();
		// Uses the decor view's size after setup; a width or height of 0 would make createBitmap
		// throw.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		File png = new File("target/start.png").getAbsoluteFile();
		try (FileOutputStream out = new FileOutputStream(png)) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Start: the player list screen is in " + png);
	}
}
