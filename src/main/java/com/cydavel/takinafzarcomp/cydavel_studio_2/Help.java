/*
 * Runs Abount_Us's onCreate first so the layout and drawer exist, then overwrites the title and
 * body text that screen set.
 */
package com.cydavel.takinafzarcomp.cydavel_studio_2;

import android.os.Bundle;
import android.widget.TextView;

/**
 * Help screen: the about screen's layout and drawer, with the help title and text in place of the
 * about ones.
 */
public class Help extends Abount_Us {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the about layout, its title and the drawer.
        super.onCreate(savedInstanceState);

        ((TextView) findViewById(R.id.title_text)).setText("راهنما");
        ((TextView) findViewById(R.id.about_text)).setText(getString(R.string.help_text));
    }
}
