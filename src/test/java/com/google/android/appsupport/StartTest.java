package com.google.android.appsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.evdenia.islamicnewyear.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startListsTheSections() {
        e9 activity = Robolectric.setupActivity(e9.class);
        ListView list = activity.findViewById(R.id.drawerList);
        int count = list.getAdapter().getCount();
        assertTrue(count >= 2);
        assertEquals("My Favourites", list.getAdapter().getItem(count - 1));
    }
}
