package com.drateto.pad;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Inflates every layout that the code inflates or sets as content, and checks that each view the code
 * looks up in it (by id, or by tag where the name starts with #) is there, of the class the code
 * casts it to. The list (layout-views.txt) was taken from the code's lookups. A view of an app class that is not in the build yet is inflated as a plain
 * FrameLayout, and only the class name it was written under is checked.
 */
@RunWith(RobolectricTestRunner.class)
public class LayoutViewsTest {

	private final Map<View, String> standIns = new IdentityHashMap<>();

	@Test
	public void everyLayoutHoldsTheViewsTheCodeLooksUp() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		Resources res = activity.getResources();
		LayoutInflater inflater = LayoutInflater.from(activity).cloneInContext(activity);
		inflater.setFactory2(new LayoutInflater.Factory2() {
			@Override
			public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
				String className = "view".equals(name) ? attrs.getAttributeValue(null, "class") : name;
				if (className.indexOf('.') < 0) {
					return null;
				}
				try {
					Class.forName(className, true, getClass().getClassLoader()).getConstructor(Context.class, AttributeSet.class);
					return null;
				} catch (ClassNotFoundException | NoSuchMethodException | LinkageError e) {
					View standIn = new FrameLayout(context, attrs);
					standIns.put(standIn, className);
					return standIn;
				}
			}

			@Override
			public View onCreateView(String name, Context context, AttributeSet attrs) {
				return onCreateView(null, name, context, attrs);
			}
		});

		List<String> failures = new ArrayList<>();
		int layouts = 0;
		try (BufferedReader in = new BufferedReader(new InputStreamReader(
				getClass().getResourceAsStream("layout-views.txt"), StandardCharsets.UTF_8))) {
			for (String line; (line = in.readLine()) != null;) {
				if (line.startsWith("#") || line.isEmpty()) {
					continue;
				}
				String[] parts = line.split(" ");
				int layoutId = res.getIdentifier(parts[0], "layout", activity.getPackageName());
				View root;
				try {
					root = inflater.inflate(layoutId, new FrameLayout(activity), false);
				} catch (RuntimeException e) {
					failures.add(parts[0] + ": " + e);
					continue;
				}
				layouts++;
				for (int i = 1; i < parts.length; i++) {
					String name = parts[i].substring(0, parts[i].indexOf('='));
					String expected = parts[i].substring(parts[i].indexOf('=') + 1);
					View view = ".".equals(name) ? root
							: name.startsWith("#") ? root.findViewWithTag(name.substring(1))
							: root.findViewById(idOf(res, name, activity.getPackageName()));
					if (view == null) {
						failures.add(parts[0] + ": no view " + name);
					} else if (!isOf(view, expected)) {
						failures.add(parts[0] + ": " + name + " is " + view.getClass().getName() + ", not " + expected);
					}
				}
			}
		}
		// The slide animations that the code keeps under layout ids (anm_*) load as animations.
		for (String side : new String[] {"top", "bottom", "left", "right"}) {
			for (String way : new String[] {"in", "out"}) {
				AnimationUtils.loadAnimation(activity, res.getIdentifier("anm_" + side + "_" + way, "layout", activity.getPackageName()));
			}
		}
		assertTrue(String.join("\n", failures), failures.isEmpty());
		assertTrue("layouts read: " + layouts, layouts > 300);
	}

	private static int idOf(Resources res, String name, String packageName) {
		return name.startsWith("android:") ? res.getIdentifier(name.substring(name.indexOf('/') + 1), "id", "android")
				: res.getIdentifier(name, "id", packageName);
	}

	private boolean isOf(View view, String expected) {
		if (expected.indexOf('.') < 0) {
			for (String prefix : new String[] {"android.widget.", "android.view.", "android.webkit."}) {
				try {
					return Class.forName(prefix + expected).isInstance(view);
				} catch (ClassNotFoundException e) {
					// try the next package
				}
			}
			return false;
		}
		if (standIns.containsKey(view)) {
			return expected.equals(standIns.get(view));
		}
		try {
			return Class.forName(expected, false, getClass().getClassLoader()).isInstance(view);
		} catch (ClassNotFoundException | LinkageError e) {
			return false;
		}
	}
}
