/*
 * Shows a list built by MoreAppListAdapter and handles taps on it: the row at position 0 closes
 * this activity, which returns to whatever started it, and any other row opens its item's link
 * with an ACTION_VIEW intent.
 */
package com.lansalix.adstatistics;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

/**
 * The "more games" screen: the play row goes back to the game, each other row opens its link.
 */
public class MoveActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final MoreAppListAdapter adapter = new MoreAppListAdapter(this);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is handled before getItem is called, so that item's link is never
                // parsed.
                if (position == 0) {
                    finish();
                    return;
                }
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(adapter.getItem(position).link)));
            }
        });
        setContentView(list);
    }
}
