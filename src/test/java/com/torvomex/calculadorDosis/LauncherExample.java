package com.torvomex.calculadorDosis;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command. Android is the host that starts LauncherActivity; here Robolectric
 * does the host's part, and this prints the text that the launcher's screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherExample {

    @Test
    public void start() {
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        print(launcher.findViewById(android.R.id.content));
    }

    static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof EditText) System.out.println("[" + ((EditText) view).getHint() + "]");
        else if (view instanceof TextView) System.out.println(((TextView) view).getText());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) print(((ViewGroup) view).getChildAt(i));
    }
}
