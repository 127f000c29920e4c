package com.talrivo.effectmaster.happybirthdaystatusquotes.birthdayStatus;

import android.os.Bundle;

import com.talrivo.effectmaster.happybirthdaystatusquotes.bdaymessage.BdayMessageListActivity;

/**
 * The birthday statuses: the message list screen under the name that selects their table.
 */
public class BdayStatusActivity extends BdayMessageListActivity {

    protected String getListName() {
        return "Birthday Status";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra("SongName", getListName());
        super.onCreate(savedInstanceState);
    }
}
