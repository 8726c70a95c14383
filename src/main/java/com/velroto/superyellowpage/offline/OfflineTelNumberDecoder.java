/*
 * Looks up a phone number offline in two files and returns the matching record parsed from JSON.
 * decode stores the paths and the number in fields and derives recordCount from the size of the
 * file named by dataFileName. It then calls findTelephone, which binary-searches that file's
 * 12-byte records for the first 8 MD5 bytes of the number. A hit yields an offset into the file
 * named by indexFileName, where readGzipString cuts out one compressed record and inflates it.
 * parseTelephone then turns the text into a RecognitionTelephone, and since the later steps read
 * the fields decode sets, decode is the entry point.
 */
package com.velroto.superyellowpage.offline;

import com.dornerex.app.privatelib.utils.LogUtil;
import com.velroto.superyellowpage.modelbean.RecognitionTelephone;
import com.velroto.superyellowpage.modelbean.TelephoneFlag;
import com.velroto.superyellowpage.modelbean.TelephoneNum;
import com.velroto.superyellowpage.util.ByteUtil;
import com.velroto.superyellowpage.util.CommonUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OfflineTelNumberDecoder {
    private final static String tag = OfflineTelNumberDecoder.class
            .getSimpleName();

    /**
     * Only stored and logged by decode; no other method here reads it.
     */
    private int recordType = -1;
    private String dataFileName;
    private String indexFileName;
    private String basePath;
    private int recordCount;
    /**
     * The number as passed to decode; parseTelephone uses it to pick this number's entry out of
     * the record's tel list.
     */
    private String telNum;

    /**
     * Holds the key of each probed record during the search, then the offset bytes of the hit;
     * every call reuses it.
     */
    private byte[] buffer = new byte[8];// each record: 8 byte hash + 4 byte offset

    /**
     * Returns null when the key is absent, the payload cannot be read or inflated, or the JSON
     * fails to parse; read errors are only printed.
     */
    private RecognitionTelephone findTelephone(String tel) {
        RandomAccessFile randomFile = null;
        File file = new File(basePath + dataFileName);
        RecognitionTelephone telephone = null;
        int mid = -1;
        try {
            randomFile = new RandomAccessFile(file, "r");
            // The number is hashed exactly as given, with no "+86" stripping or other
            // normalization, so it must match the form the file was built from.
            byte[] key = md5Key(tel);
            int low = 0;
            int high = recordCount - 1;
            while (low <= high) {
                int middle = (low + high) >>> 1;
                // Multiplying by 12L keeps the byte position a long.
                randomFile.seek(middle * 12L);

                randomFile.read(buffer);
                int compare = ByteUtil.compare(buffer, key);
                LogUtil.debug(tag, "mid=" + middle + ",compare=" + compare);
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
                // Skips the 8 key bytes of the hit; ByteUtil.toInt then takes the offset from
                // bytes 0 to 4 of what was read.
                randomFile.seek(mid * 12L + 8L);
                randomFile.read(buffer, 0, 5);
                int offset = ByteUtil.toInt(buffer, 0, 4);

                String dataStr = readGzipString(offset);
                if (dataStr != null) {
                    LogUtil.debug(tag, "offline str=" + dataStr);
                    telephone = parseTelephone(dataStr, telNum);
                }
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
        return telephone;
    }

    /**
     * Reads at most 2048 bytes from offset in a single read call, so a record must fit in that
     * window to be decoded.
     */
    private String readGzipString(int offset) {
        File file = new File(basePath + indexFileName);
        if (!file.exists()) {
            throw new RuntimeException("file not exists " + basePath
                    + indexFileName);
        }

        try {
            RandomAccessFile randomFile = new RandomAccessFile(file, "r");
            randomFile.seek(offset);

            int DEFAULT_BUFFER_SIZE = 2048;
            byte[] input = new byte[DEFAULT_BUFFER_SIZE];
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            int len = randomFile.read(input, 0, input.length);
            if (len != -1) {
                os.write(input, 0, len);
            }
            randomFile.close();
            os.flush();
            byte[] output = os.toByteArray();
            os.close();
            // the record ends at the first non-zero byte following two zero bytes, or at end of file
            int validLen = 0;
            // Index i must be at least 2 so that output[i - 2] exists. The two zero bytes stay in
            // the record: for the bytes a, b, 0, 0, c the loop stops at c with validLen 4.
            for (int i = 0; i < len; i++) {
                if (output[i] != 0 && i > 1
                        && (output[i - 2] | output[i - 1]) == 0) {
                    validLen = i;
                    break;
                }
            }
            if (validLen == 0) {
                // Without such a boundary, a full 2048-byte read may have cut the record short,
                // and under 2 bytes leaves nothing after the two replaced bytes, so both give
                // null. Otherwise the read reached end of file, and all len bytes are used.
                if (len < 2 || len == input.length) {
                    return null;
                }
                validLen = len;
            }
            // prepend a gzip header in place of the record's first two bytes
            byte[] gzipPrecontent = new byte[] { 31, (byte) 139, (byte) 8, 0,
                    0, 0, 0, 0, 0, (byte) 3 };
            // The buffer is the 10 header bytes followed by record bytes 2 to validLen - 1; for
            // validLen 4 it is 12 bytes long.
            byte[] gzipcontent = new byte[validLen + gzipPrecontent.length - 2];
            for (int i = 0; i < gzipPrecontent.length; i++) {
                gzipcontent[i] = gzipPrecontent[i];
            }
            for (int j = 10, k = 2; k < validLen; j++, k++) {
                gzipcontent[j] = output[k];
            }
            return ByteUtil.unGzip(gzipcontent);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null on any JSONException, including a "flag" object that lacks "num" or "type".
     * The server's answers share this format (parser.TelephoneParser).
     */
    public static RecognitionTelephone parseTelephone(String dataStr, String telNum) {
        RecognitionTelephone telephone = null;
        try {
            JSONObject jsonObject = new JSONObject(dataStr);
            // Keys absent from the JSON leave their fields unset. A key present with the wrong
            // type throws, which makes the whole result null.
            telephone = new RecognitionTelephone();
            if (jsonObject.has("id")) {
                telephone.setId(jsonObject.getString("id"));
            }
            if (jsonObject.has("name")) {
                telephone.setName(jsonObject.getString("name"));
            }
            if (jsonObject.has("logo")) {
                telephone.setLogo(jsonObject.getString("logo"));
            }
            if (jsonObject.has("flag")) {
                JSONObject flagObj = jsonObject.getJSONObject("flag");
                TelephoneFlag telephoneFlag = new TelephoneFlag();
                telephoneFlag.setNum(flagObj.getInt("num"));
                telephoneFlag.setType(flagObj.getString("type"));
                telephone.setFlag(telephoneFlag);
            }
            if (jsonObject.has("telloc")) {
                telephone.setLocation(jsonObject.getString("telloc"));
            }
            if (jsonObject.has("tel")) {
                JSONArray telArray = jsonObject.getJSONArray("tel");

                TelephoneNum[] otherTels = null;
                if (telArray.length() > 0) {
                    // This is sized for every entry and trimmed to the entries kept after the loop.
                    otherTels = new TelephoneNum[telArray.length()];
                } else
                    otherTels = null;

                // j counts the entries kept for otherTels, in their original order.
                int j = 0;
                for (int i = 0; i < telArray.length(); i++) {

                    JSONObject objTel = telArray.getJSONObject(i);
                    // An entry whose tel_num normalizes to telNum becomes the main tel and is left
                    // out of otherTels; if several match, the last one wins. When telNum is null,
                    // every entry goes to otherTels.
                    if (objTel.has("tel_num")) {
                        if (telNum != null
                                && CommonUtils.normalizeNumber(objTel.getString("tel_num"))
                                        .equals(telNum)) {
                            TelephoneNum currentTel = new TelephoneNum();

                            if (objTel.has("tel_des")) {
                                currentTel.setTelDesc(objTel
                                        .getString("tel_des"));
                            }

                            // Stores telNum as passed, not the entry's own tel_num text.
                            currentTel.setTelNum(telNum);

                            if (objTel.has("tel_type")) {
                                currentTel.setTelType(objTel
                                        .getInt("tel_type"));
                            }

                            if (objTel.has("tel_rank")) {
                                currentTel.setTelRanking(objTel
                                        .getInt("tel_rank"));
                            }
                            telephone.setTel(currentTel);
                            continue;
                        }
                    }

                    TelephoneNum otherOne = new TelephoneNum();

                    if (objTel.has("tel_des")) {
                        otherOne.setTelDesc(objTel.getString("tel_des"));
                    }

                    if (objTel.has("tel_num")) {
                        otherOne.setTelNum(objTel.getString("tel_num"));
                    }

                    if (objTel.has("tel_type")) {
                        otherOne.setTelType(objTel.getInt("tel_type"));
                    }

                    if (objTel.has("tel_rank")) {
                        otherOne.setTelRanking(objTel.getInt("tel_rank"));
                    }

                    // For three entries of which one matches, the array has length 3 and j ends at
                    // 2, so copyOf keeps 2.
                    otherTels[j] = otherOne;
                    j++;
                }
                // If every entry matched, j is 0 and otherTels is left unset.
                if (otherTels != null && j > 0)
                    telephone.setOtherTels(Arrays.copyOf(otherTels, j));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            telephone = null;
        }
        return telephone;
    }

    /**
     * Unlike md5Prefix in OfflineMobilocDecoder, this hashes the whole string, using the platform
     * default charset, and keeps the first 8 of the 16 digest bytes.
     */
    private static byte[] md5Key(String tel) {
        MessageDigest messagedigest;
        try {
            messagedigest = MessageDigest.getInstance("MD5");
            byte[] psrc = tel.getBytes();
            messagedigest.update(psrc);
            byte[] digest = messagedigest.digest();
            byte[] result = new byte[8]; // first 8 bytes of the digest
            for (int i = 0; i < 8; i++) {
                result[i] = digest[i];
            }
            return result;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the data file must exist up front. The file named by indexFileName is checked later,
     * only after a hit, and if it is absent then the RuntimeException escapes from this call.
     */
    public final RecognitionTelephone decode(String tel, int recordType,
            String basePath, String dataFileName, String indexFileName) {
        this.basePath = basePath;
        this.dataFileName = dataFileName;
        this.indexFileName = indexFileName;

        this.recordType = recordType;
        LogUtil.debug(tag, "new OfflineTelNumberDecoder instance " + this.recordType);
        RandomAccessFile randomFile = null;
        File file = new File(this.basePath + this.dataFileName);
        if (!file.exists()) {
            throw new RuntimeException("file not exists " + this.basePath
                    + this.dataFileName);
        }

        try {
            randomFile = new RandomAccessFile(file, "r");
            long totalLen = randomFile.length();
            // A partial trailing record is ignored, so 1210 bytes give 100 records. If opening
            // fails, recordCount keeps its previous value, which is 0 on a new instance.
            this.recordCount = (int) (totalLen / 12);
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

        // Set just before the search because parseTelephone, reached through findTelephone,
        // compares the record's entries against it.
        this.telNum = tel;
        return findTelephone(tel);
    }

}
