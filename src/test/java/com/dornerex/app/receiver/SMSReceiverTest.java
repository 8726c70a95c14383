package com.dornerex.app.receiver;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.dornerex.app.notification.bridge.SmsMessage2;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Observer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SMSReceiverTest {

    /** An SMS-DELIVER PDU from +8613800138000 with a UCS-2 body. */
    public static byte[] deliverPdu(String body) {
        return deliverPdu("8613800138000", body);
    }

    /** An SMS-DELIVER PDU from +digits (international) with a UCS-2 body. */
    public static byte[] deliverPdu(String digits, String body) {
        ByteArrayOutputStream pdu = new ByteArrayOutputStream();
        pdu.write(0x00); // no SMSC
        pdu.write(0x04); // SMS-DELIVER
        pdu.write(digits.length());
        pdu.write(0x91); // international
        String padded = digits + "F";
        for (int i = 0; i + 1 < padded.length(); i += 2) {
            pdu.write(((padded.charAt(i + 1) - '0') & 0x0F) << 4 | (padded.charAt(i) - '0'));
        }
        pdu.write(0x00); // protocol
        pdu.write(0x08); // UCS-2
        pdu.write(new byte[] {0x52, 0x10, 0x51, 0x21, 0x43, 0x00, 0x23}, 0, 7); // 2025-01-15 12:34:00 +08
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        pdu.write(text.length);
        pdu.write(text, 0, text.length);
        return pdu.toByteArray();
    }

    @Test
    public void multipartSmsReachesObserversAsOneMessage() {
        List<SmsMessage2> received = new ArrayList<>();
        Observer observer = (o, arg) -> received.add((SmsMessage2) arg);
        SMSReceiver.registerObserver(observer, RuntimeEnvironment.getApplication());
        try {
            Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED")
                    .putExtra("pdus", new Object[] {deliverPdu("晚上七点"), deliverPdu(" 见")});
            new SMSReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        } finally {
            SMSReceiver.smsObservable.deleteObserver(observer);
        }
        assertEquals(1, received.size());
        assertEquals("+8613800138000", received.get(0).phoneNumber);
        assertEquals("晚上七点 见", received.get(0).content);
    }
}
