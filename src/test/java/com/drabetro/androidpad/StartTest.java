package com.drabetro.androidpad;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: the launcher runs to the home screen against the stand-in server. Also the README's
 * start command: it saves what the home screen shows as target/start.png and target/start.txt.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends ServerTestBase {

	@Test
	public void launcherOpensHomeWithTheServersHeadlines() throws Exception {
		PadSplashActivity splash = Robolectric.buildActivity(PadSplashActivity.class).setup().get();
		PadHomeActivity home = follow(splash, PadHomeActivity.class);
		openCurrentTab(home);
		View screen = home.getWindow().getDecorView();
		String texts = waitFor(() -> {
			String t = visibleTexts(screen);
			return t.contains("市政府召开新闻发布会") ? t : null;
		});
		screen.measure(View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 1280, 800);
		Bitmap shot = Bitmap.createBitmap(1280, 800, Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(shot));
		new File("target").mkdirs();
		try (FileOutputStream out = new FileOutputStream("target/start.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		Files.write(new File("target/start.txt").toPath(), texts.getBytes(StandardCharsets.UTF_8));
		assertTrue(texts, texts.contains("新闻"));
	}
}
