/*
 * Maps a phone number to a location entry by binary search over one file of 13-byte records, each
 * an 8-byte key followed by 5 value bytes, sorted by key. The constructor measures the file once
 * to fix recordCount. lookup then calls searchLocation, which hashes a prefix of the number with
 * md5Prefix, reopens the file for that search and decodes a hit into a Paging. Every search reads
 * the basePath and fileName set by the constructor and writes into the instance's shared buffer.
 */
package com.velroto.superyellowpage.offline;

import com.dornerex.app.privatelib.utils.LogUtil;
import com.velroto.superyellowpage.modelbean.Paging;
import com.velroto.superyellowpage.util.ByteUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class OfflineMobilocDecoder {
    private final static String tag = OfflineMobilocDecoder.class
            .getSimpleName();

    private String fileName;
    private String basePath;
    private int recordCount;
    /**
     * Holds the 8-byte key of each probed record during the search, then the first 5 value bytes
     * of the hit; every search reuses it.
     */
    private byte[] buffer = new byte[8];// each record: 8 byte hash + 5 byte value

    public OfflineMobilocDecoder(String basePath, String fileName) {
        if (this.basePath == null) {
            this.basePath = basePath;
            this.fileName = fileName;
            LogUtil.debug(tag, "new OfflineMobilocDecoder instance " + this.basePath);

            RandomAccessFile randomFile = null;
            File file = new File(this.basePath + fileName);
            if (!file.exists()) {
                throw new RuntimeException("file not exists " + this.basePath
                        + fileName);
            }

            try {
                randomFile = new RandomAccessFile(file, "r");
                long totalLen = randomFile.length();
                // Trailing bytes short of a whole record are ignored, so a 1305-byte file gives
                // 100 records, the same as 1300 bytes. If opening or measuring fails, the error is
                // only printed and recordCount stays 0, so every later search finds nothing.
                this.recordCount = (int) (totalLen / (8 + 5));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (randomFile != null) {
                    try {
                        randomFile.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            LogUtil.debug(tag, "repeat OfflineMobilocDecoder init");
        }
    }

    /**
     * Returns null both when the key is absent and when a read fails, so callers cannot tell the
     * two apart.
     */
    private Paging searchLocation(String tel, int prefixLen) {
        LogUtil.debug(tag, "binarySearchMobileLocation telNum=" + tel + "**hash len="
                + prefixLen);
        // A number too short for prefixLen has no key, so it is reported as not found.
        byte[] key = md5Prefix(tel, prefixLen);
        if (key == null)
            return null;
        int low = 0;
        // With recordCount 0, high is -1 and the loop never runs.
        int high = recordCount - 1;

        RandomAccessFile randomFile = null;
        File file = new File(basePath + fileName);
        int mid = -1;
        try {
            randomFile = new RandomAccessFile(file, "r");

            while (low <= high) {
                int middle = (low + high) >>> 1;
                // The key sits at the start of each record, so the 8-byte read below yields just
                // the key. The file must be sorted ascending in the order ByteUtil.compare uses,
                // or present keys can be missed.
                randomFile.seek(middle * (8 + 5));
                randomFile.read(buffer);
                int compare = ByteUtil.compare(buffer, key);
                if (compare < 0)
                    low = middle + 1;
                else if (compare > 0)
                    high = middle - 1;
                else {
                    mid = middle;
                    break;
                }
            }

            if (mid != -1) {
                LogUtil.debug(tag, "find it,index=" + mid);
                // Skips the 8 key bytes of the hit to reach its 5 value bytes.
                randomFile.seek(mid * (8 + 5) + 8);
                randomFile.read(buffer, 0, 5);
                Paging paging = new Paging();
                // The 5 value bytes are split at offsets 0, 2, 4 and 5 into total, page and size.
                paging.setTotal(ByteUtil.toInt(buffer, 0, 2));
                paging.setPage(ByteUtil.toInt(buffer, 2, 4));
                paging.setSize(ByteUtil.toInt(buffer, 4, 5));
                return paging;
            } else {
                return null;// not found
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (randomFile != null) {
                try {
                    randomFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;// not found

    }

    /**
     * Builds the search key from a prefix of the number, so every number sharing that prefix maps
     * to the same record. String.replace removes every "+86" in the string, not just the leading
     * one. getBytes uses the platform default charset.
     */
    private static byte[] md5Prefix(String tel, int len) {
        String shortTel;
        if (tel.startsWith("+86"))
            shortTel = tel.replace("+86", "");
        else
            shortTel = tel;
        // Returns null if fewer than len characters remain.
        if (shortTel.length() < len)
            return null;
        shortTel = shortTel.substring(0, len);
        LogUtil.debug(tag, "hash prefix=" + shortTel);
        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
            byte[] psrc = shortTel.getBytes();
            messagedigest.update(psrc);
            byte[] digest = messagedigest.digest();
            byte[] result = new byte[8]; // last 8 bytes of the digest
            // Copies bytes 8 to 15 of the 16-byte digest into result positions 0 to 7.
            for (int i = digest.length - 8, j = 0; i < digest.length; i++, j++) {
                result[j] = digest[i];
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The 8-digit prefix is tried first so the more specific entry wins, with 7 digits as the
     * fallback. A number under 8 digits after "+86" is removed gets no 8-digit match and goes to
     * the fallback.
     */
    public final Paging lookup(String tel) {
        // For "+8613812345678" this first hashes "13812345" and, on a miss, "1381234".
        Paging paging = searchLocation(tel, 8);
        if (paging == null) {
            paging = searchLocation(tel, 7);
            if (paging != null) {
                return paging;
            } else {
                return null;// not found
            }
        } else {
            return paging;
        }
    }
}
