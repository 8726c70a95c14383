package com.velroto.superyellowpage.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.velroto.superyellowpage.YellowPageTesting;
import com.velroto.superyellowpage.modelbean.Paging;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;

import java.io.File;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Test;

/** The offline files, handed to their decoders directly: no data folder, so no SDK key, is needed. */
public class OfflineDecoderTest {

    /** The binary search finds every record of the sorted index, the first and last included. */
    @Test
    public void numberFileFindsEachEntryAndItsOtherNumbers() throws Exception {
        File dir = Files.createTempDirectory("offline").toFile();
        Map<String, String> entries = new LinkedHashMap<>();
        for (int i = 0; i < 7; i++) {
            entries.put("400811111" + i, "{\"id\":\"" + i + "\",\"name\":\"商家" + i + "\",\"tel\":[{\"tel_num\":\"400811111" + i + "\"}]}");
        }
        entries.put("4008111119", "{\"name\":\"顺丰速运\",\"flag\":{\"type\":\"快递物流\",\"num\":12},\"telloc\":\"深圳\","
                + "\"tel\":[{\"tel_num\":\"4008111119\",\"tel_des\":\"客服\"},{\"tel_num\":\"95338\",\"tel_des\":\"热线\"}]}");
        YellowPageTesting.writeNumbers(dir, "d0", entries);
        String path = dir.getPath() + "/";
        for (int i = 0; i < 7; i++) {
            assertEquals("商家" + i, new OfflineTelNumberDecoder().decode("400811111" + i, 0, path, "d0_it.dat", "d0.dat").getName());
        }
        RecognitionTelephone shop = new OfflineTelNumberDecoder().decode("4008111119", 0, path, "d0_it.dat", "d0.dat");
        assertEquals("快递物流", shop.getFlag().getType());
        assertEquals("客服", shop.getTel().getTelDesc());
        assertEquals("95338", shop.getOtherTels()[0].getTelNum());
        assertNull(new OfflineTelNumberDecoder().decode("4008111118", 0, path, "d0_it.dat", "d0.dat"));
    }

    /** A number whose entry lists only its other numbers (none equal to it) is still shown with them. */
    @Test
    public void numberFileFindsAnEntryListingOnlyOtherNumbers() throws Exception {
        File dir = Files.createTempDirectory("offline").toFile();
        Map<String, String> entries = new LinkedHashMap<>();
        entries.put("4008111117", "{\"name\":\"顺丰总部\",\"tel\":[{\"tel_num\":\"95338\",\"tel_des\":\"热线\"}]}");
        YellowPageTesting.writeNumbers(dir, "d0", entries);
        RecognitionTelephone shop = new OfflineTelNumberDecoder().decode("4008111117", 0, dir.getPath() + "/", "d0_it.dat", "d0.dat");
        assertEquals("顺丰总部", shop.getName());
        assertEquals("95338", shop.getOtherTels()[0].getTelNum());
    }

    /** An 8-digit prefix wins over its 7-digit one; +86 is dropped; the record gives city and carrier. */
    @Test
    public void mobilocPrefersTheLongerPrefix() throws Exception {
        File dir = Files.createTempDirectory("mobiloc").toFile();
        Map<String, int[]> prefixes = new LinkedHashMap<>();
        prefixes.put("1380013", new int[] {2, 1});
        prefixes.put("13800139", new int[] {3, 2});
        for (int i = 0; i < 5; i++) {
            prefixes.put("186021" + i, new int[] {10 + i, 3});
        }
        YellowPageTesting.writeMobiloc(dir, prefixes);
        OfflineMobilocDecoder decoder = new OfflineMobilocDecoder(dir.getPath() + "/", "mobiloc.dat");
        Paging beijing = decoder.lookup("+8613800138000");
        assertEquals(2, beijing.getPage());
        assertEquals(1, beijing.getSize());
        assertEquals(3, decoder.lookup("13800139000").getPage());
        for (int i = 0; i < 5; i++) {
            assertEquals(10 + i, decoder.lookup("186021" + i + "5678").getPage());
        }
        assertNull(decoder.lookup("13900000000"));
    }
}
