package com.dornerex.app.privatelib.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Calendar;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HelpersTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private static long at(int year, int month, int day, int hour) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day, hour, 30);
        return c.getTimeInMillis();
    }

    @Test
    public void dateDaysWeeksAndMonths() {
        Date date = Date.now();
        assertEquals(at(2024, 3, 1, 0) - 30 * 60000, date.startOfNextDay(at(2024, 2, 29, 23)));
        assertEquals(at(2024, 2, 29, 0) - 30 * 60000, Date.dateWithMilliSeconds(at(2024, 2, 29, 23)).startOfCurrentDay().getTime());
        // 2024-03-04 is a Monday: Sunday the 3rd belongs to the week before.
        assertTrue(date.isInOneNaturalWeek(at(2024, 3, 4, 1), at(2024, 3, 10, 23)));
        assertFalse(date.isInOneNaturalWeek(at(2024, 3, 3, 23), at(2024, 3, 4, 1)));
        assertTrue(date.isInOneMonth(at(2024, 3, 1, 0), at(2024, 3, 31, 23)));
        assertFalse(date.isInOneMonth(at(2024, 3, 1, 0), at(2023, 3, 1, 0)));
    }

    /** A zip whose files hold their own names; a name ending in "/" is a folder entry. */
    private File zipOf(String... names) throws Exception {
        File zip = tmp.newFile("face.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
            for (String name : names) {
                out.putNextEntry(new ZipEntry(name));
                out.write(name.endsWith("/") ? new byte[0] : name.getBytes());
            }
        }
        return zip;
    }

    @Test
    public void unzipExtractsIntoTheFolderOnly() throws Exception {
        File zip = zipOf("watchface.json", "images/a1", "../escape");
        File dest = new File(tmp.getRoot(), "pkg");
        dest.mkdir();
        new File(dest, "old.json").createNewFile();

        assertTrue(AppContext.getInstance().unzip(zip, dest.getPath()));
        assertEquals("images/a1", new String(Files.readAllBytes(new File(dest, "images/a1").toPath())));
        assertTrue(new File(dest, "watchface.json").exists());
        assertFalse(new File(dest, "old.json").exists());
        assertFalse(new File(tmp.getRoot(), "escape").exists());
    }

    /** A folder entry and a file two new folders deep both extract, so the face's images and fonts are there. */
    @Test
    public void unzipMakesFoldersAndNestedFiles() throws Exception {
        File zip = zipOf("images/", "images/a1", "fonts/bold/f.ttf");
        File dest = tmp.newFolder("pkg");

        assertTrue(AppContext.getInstance().unzip(zip, dest.getPath()));
        assertTrue(new File(dest, "images/a1").isFile());
        assertTrue(new File(dest, "fonts/bold/f.ttf").isFile());
    }
}
