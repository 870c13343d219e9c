/*
 * Checks two helpers under Robolectric: the schedule adapter's filter, which keeps rows whose
 * programme name contains the query ignoring case and brings back all rows for an empty query, and
 * the auth key, which must be the SHA-1 hex of a salt followed by the current hour in GMT+7.
 */
package com.jalritra.tvstream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalritra.tvstream.util.AppHelper;
import com.jalritra.tvstream.util.Jadwal;
import com.jalritra.tvstream.util.JadwalAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void scheduleFilterMatchesTheProgrammeCaseInsensitivelyAndAnEmptyQueryShowsAll() throws Exception {
        List<Jadwal> rows = new ArrayList<>();
        for (String acara : new String[] {"Berita Pagi", "Dunia Anak", "Berita Malam"}) {
            Jadwal row = new Jadwal();
            row.setAcara(acara);
            row.setImageUrl("http://schedule.example/tvandroid/img/x.png");
            rows.add(row);
        }
        Context context = RuntimeEnvironment.getApplication();
        JadwalAdapter adapter = new JadwalAdapter(rows, context);
        // The adapter is attached to a RecyclerView so the test can check the titles it binds, not
        // just the item count.
        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new LinearLayoutManager(context));
        grid.setAdapter(adapter);

        adapter.getFilter().filter("bERITA");
        // Android filters publish their result asynchronously, so the test waits for the count
        // rather than reading it at once; "bERITA" matches "Berita Pagi" and "Berita Malam" but
        // not "Dunia Anak".
        Screen.idleUntil(() -> adapter.getItemCount() == 2);
        assertEquals(Arrays.asList("Berita Pagi", "Berita Malam"), Screen.shown(grid, R.id.tvtv));

        adapter.getFilter().filter("");
        Screen.idleUntil(() -> adapter.getItemCount() == 3);
    }

    @Test
    public void authKeyIsTheSha1HexOfTheSaltAndTheHourInGmtPlus7() throws Exception {
        // A fixed known digest pins SHA1 to 40 lower-case hex digits before it is used to rebuild
        // the expected key.
        assertEquals("a9993e364706816aba3e25717850c26c9cd0d89d", AppHelper.SHA1("abc"));

        DateTimeFormatter hour = DateTimeFormatter.ofPattern("yyyyMMddHH");
        // The hour is read before and after generateAuth, so if the hour rolls over during the
        // call the key still matches one of the two strings.
        String before = hour.format(ZonedDateTime.now(ZoneOffset.ofHours(7)));
        String key = AppHelper.generateAuth();
        String after = hour.format(ZonedDateTime.now(ZoneOffset.ofHours(7)));
        assertTrue(key.equals(AppHelper.SHA1("YOUR_AUTH_SALT" + before))
                || key.equals(AppHelper.SHA1("YOUR_AUTH_SALT" + after)));
    }
}
