package com.talrivo.effectmaster.happybirthdaystatusquotes.birthdayPoems;

import com.talrivo.effectmaster.happybirthdaystatusquotes.birthdayStatus.BdayStatusActivity;

/**
 * The birthday poems: the status screen under the name that selects the poems' table.
 */
public class BdayPoemsActivity extends BdayStatusActivity {

    @Override
    protected String getListName() {
        return "Birthday Poems";
    }
}
