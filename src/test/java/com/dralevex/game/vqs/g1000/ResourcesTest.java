/*
 * Checks through Robolectric that the app's generated resources load. Reflection walks the public
 * static fields of R.color, R.drawable, R.style, R.layout and R.id, reads each id with
 * getInt(null), and passes it to the shared Context and Resources. Each loop fails on the first id
 * that throws or yields null, and fixed expectations then spot-check single values. In the layout
 * test, every layout is inflated before the id scan, because each id is searched across all those
 * roots.
 */
package com.dralevex.game.vqs.g1000;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.manifest.AndroidManifest;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final Resources res = context.getResources();

    @Test
    public void everyColourResolves() throws Exception {
        // There is no assertion inside the loop, because an id that cannot be resolved makes
        // getColor throw, which fails the test.
        for (Field f : R.color.class.getFields()) {
            res.getColor(f.getInt(null), null);
        }
        assertEquals(Color.BLACK, res.getColor(R.color.vqs_black, null));
        assertEquals(Color.WHITE, res.getColor(R.color.vqs_white, null));
    }

    @Test
    public void everyDrawableResolves() throws Exception {
        for (Field f : R.drawable.class.getFields()) {
            assertNotNull(f.getName(), res.getDrawable(f.getInt(null), null));
        }
    }

    @Test
    public void stringResolves() {
        assertEquals("abc", res.getString(R.string.abc));
    }

    @Test
    public void stylesResolve() throws Exception {
        for (Field f : R.style.class.getFields()) {
            // Applying with force true lets each later style override attributes set by an earlier
            // one.
            context.getTheme().applyStyle(f.getInt(null), true);
        }
        // This reads the style resource itself rather than the theme, so index 0 is
        // android.R.attr.button, the only attribute requested.
        TypedArray a = context.obtainStyledAttributes(R.style.CustomCheckBoxTheme, new int[] {android.R.attr.button});
        assertEquals(R.drawable.vqs_checkbox_style, a.getResourceId(0, 0));
        a.recycle();
    }

    @Test
    public void networkSecurityConfigAllowsCleartext() throws Exception {
        // The manifest path is relative to the working directory the tests run from.
        AndroidManifest manifest = new AndroidManifest(Paths.get("src/main/AndroidManifest.xml"), null, null);
        assertEquals("@xml/vqs_network_security_config",
                manifest.getApplicationAttributes().get("android:networkSecurityConfig"));
        XmlResourceParser parser = res.getXml(R.xml.vqs_network_security_config);
        // Skips events until the first element named base-config; if there is none, the parser
        // stops at END_DOCUMENT and the name check below fails.
        while (parser.next() != XmlResourceParser.END_DOCUMENT && !"base-config".equals(parser.getName())) {
        }
        assertEquals("base-config", parser.getName());
        assertEquals("true", parser.getAttributeValue(null, "cleartextTrafficPermitted"));
    }

    @Test
    public void everyLayoutInflatesWithItsViews() throws Exception {
        List<View> roots = new ArrayList<>();
        for (Field f : R.layout.class.getFields()) {
            roots.add(LayoutInflater.from(context).inflate(f.getInt(null), null));
        }
        // An id fails when no inflated root, searched as a whole tree, contains a view with it,
        // and the field name becomes the failure message.
        for (Field f : R.id.class.getFields()) {
            int id = f.getInt(null);
            assertTrue(f.getName(), roots.stream().anyMatch(v -> v.findViewById(id) != null));
        }
        View login = LayoutInflater.from(context).inflate(R.layout.vqs_login_layout, null);
        assertTrue(login.findViewById(R.id.vqs_login_pw_et) instanceof EditText);
    }
}
