/*
 * Stand-in for the Wearable API's Asset (see PeerNode): a blob attached to a data item. An asset
 * made from bytes carries its SHA-1 digest at once, so that a data map can refer to it; one made
 * from a digest carries no bytes (DataApi.getFdForAsset fetches them); one made from a file
 * descriptor carries that descriptor alone.
 */
package com.google.android.gms.wearable;

import android.net.Uri;
import android.os.ParcelFileDescriptor;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Asset {
    private final byte[] data;
    private final String digest;
    private ParcelFileDescriptor fd;

    private Asset(byte[] data, String digest) {
        this.data = data;
        this.digest = digest;
    }

    public static Asset createFromFd(ParcelFileDescriptor fd) {
        if (fd == null) {
            throw new IllegalArgumentException("Asset fd cannot be null");
        }
        Asset asset = new Asset(null, null);
        asset.fd = fd;
        return asset;
    }

    public static Asset createFromBytes(byte[] data) {
        if (data == null) {
            throw new IllegalArgumentException("Asset data cannot be null");
        }
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(data)) {
                hex.append(String.format("%02x", b));
            }
            return new Asset(data, hex.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Asset createFromRef(String digest) {
        if (digest == null) {
            throw new IllegalArgumentException("Asset digest cannot be null");
        }
        return new Asset(null, digest);
    }

    public byte[] getData() { return data; }
    public String getDigest() { return digest; }
    public ParcelFileDescriptor getFd() { return fd; }
    public Uri getUri() { return null; }

    @Override
    public String toString() {
        return "Asset[" + digest + (data != null ? ", size=" + data.length : "") + "]";
    }
}
