package com.dornerex.app.receiver;

import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.dornerex.app.notification.bridge.SmsMessage2;
import com.dornerex.app.privatelib.utils.LogUtil;

/**
 * Reports new inbox messages by querying the SMS provider whenever it signals a change. Used in
 * place of the broadcast path on custom ROMs.
 */
final class MiuiSmsObserver extends ContentObserver {

  final Context context;

  MiuiSmsObserver(Handler handler, Context ctx) {
      super(handler);
      context = ctx;
  }

  @Override
  public void onChange(boolean selfChange) {
  	LogUtil.error("sms","<-----> MIUI ContentObserver");
      try {
          ContentResolver cr = context.getContentResolver();
          String[] projection = new String[]{
                  "_id",
                  "address",
                  "person",
                  "body",
                  "date",
                  "read"};

          // Only unread rows are selected, newest first, and only the first row is used.
          Cursor cusor = cr.query(Uri.parse("content://sms/inbox"), projection, "read = 0", null, "date desc");
          LogUtil.error("sms","<----->:"+cusor.getCount());
          // A null cursor throws here, and the catch block below handles it.
          if (cusor.getCount() > 0) {
              cusor.moveToFirst();
              int read = cusor.getInt(cusor.getColumnIndex("read"));
              String lastDate = cusor.getString(cusor.getColumnIndex("date"));
              String phoneNumber = cusor.getString(cusor.getColumnIndex("address"));
              String body = cusor.getString(cusor.getColumnIndex("body"));
              LogUtil.error("sms", "fromDb:phoneNumber:" + phoneNumber + ",lastDate:" + lastDate + ",read:" + read+",body:"+body);

              // skip a message already reported for the same date and sender
              if (!(TextUtils.isEmpty(phoneNumber)||TextUtils.isEmpty(lastDate) || phoneNumber.equals(SMSReceiver.lastAddressByDate.get(lastDate)))) {
                  SMSReceiver.lastAddressByDate.put(lastDate, phoneNumber);
                  if (read == 0) {
                      SmsMessage2 sms = new SmsMessage2();
                      sms.phoneNumber = phoneNumber;
                      sms.content = body;
                      // The provider stores date as milliseconds in text form. A value that is not
                      // numeric throws and is logged below.
                      sms.timestamp = Long.parseLong(lastDate);
                      if (sms != null)
                          SMSReceiver.smsObservable.notifyObservers(sms);
                  }
              }
          }
          cusor.close();
      }catch(Exception e) {
      	e.printStackTrace();
      	LogUtil.error("sms", "Exception:" + e.toString());
      } 
  }
}
