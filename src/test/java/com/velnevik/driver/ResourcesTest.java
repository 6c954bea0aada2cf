/*
 * Checks under Robolectric that the packaged app resources match what the build declares: the
 * manifest identity, every generated id, a few values, the splash theme's attributes, and that the
 * image and raw entries load. Each test reads the application's Resources from the shared fields
 * and does not depend on the others. The reflective tests walk the generated R classes, so newly
 * added resources are covered with no edits here.
 */
package com.velnevik.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import java.io.InputStream;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Context context = RuntimeEnvironment.getApplication();
  private final Resources res = context.getResources();

  @Test
  public void startsFromItsManifest() {
    assertEquals("com.velnevik.driver", context.getPackageName());
    assertEquals("Driver", context.getApplicationInfo().loadLabel(context.getPackageManager()));
    assertEquals(R.mipmap.ic_launcher, context.getApplicationInfo().icon);
    assertEquals(R.style.AppTheme, context.getApplicationInfo().theme);
  }

  @Test
  public void everyIdResolvesToItsTypeAndName() throws Exception {
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getFields()) {
        // R fields are static ints, so the instance argument is ignored.
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Dots in resource names become underscores in R field names, so an entry named
        // Theme.App.SplashScreen must match the field Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }

  @Test
  public void valuesAndDevServerAddress() {
    // The expected value is an ARGB int with full alpha; the null theme resolves the color without
    // any theme attributes.
    assertEquals(0xff023c69, res.getColor(R.color.colorPrimary, null));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
    assertEquals("http://localhost:9000?ns=driver", res.getString(R.string.firebase_database_url));
    assertEquals("localhost", res.getString(R.string.react_native_dev_server_ip));
    assertEquals(8081, res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void splashThemeOnAppTheme() {
    Resources.Theme theme = res.newTheme();
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    TypedArray a = theme.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary,
        android.R.attr.editTextBackground, android.R.attr.windowSplashScreenBackground,
        android.R.attr.windowSplashScreenAnimatedIcon});
    // Indexes follow the order of the attribute array above, and the fallback 0 makes an unset
    // attribute fail.
    assertEquals(R.color.colorPrimary, a.getResourceId(0, 0));
    assertEquals(R.drawable.rn_edit_text_material, a.getResourceId(1, 0));
    assertEquals(R.color.splashscreen_background, a.getResourceId(2, 0));
    assertEquals(R.drawable.splashscreen_logo, a.getResourceId(3, 0));
  }

  @Test
  public void imagesAndRawFilesLoad() throws Exception {
    for (Class<?> type : new Class<?>[] {R.drawable.class, R.mipmap.class}) {
      for (Field field : type.getFields()) {
        assertNotNull(field.getName(), res.getDrawable(field.getInt(null), null));
      }
    }
    for (Field field : R.raw.class.getFields()) {
      try (InputStream in = res.openRawResource(field.getInt(null))) {
        // Only the raw entry named keep must begin with '<'; every other raw file must be empty,
        // so its first read returns -1.
        assertEquals(field.getName().equals("keep") ? '<' : -1, in.read());
      }
    }
  }
}
