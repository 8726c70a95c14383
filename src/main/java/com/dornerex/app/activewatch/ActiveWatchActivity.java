/*
 * Walks the user through getting Google framework packages onto the phone before a watch can be
 * paired. Each onResume asks the package manager which of six packages are present, reads the Play
 * services version code, then dispatches on a static step counter to the step-one screen
 * (framework, Play services, account manager, Play Store, search), the step-two screen (Android
 * Wear) or the pairing activity. The download-complete and package-change receivers are registered
 * in onResume and unregistered in onPause. While the activity is paused, its detection flags and
 * download ids go to ActiveService, which is stopped again on the next resume.
 */
package com.dornerex.app.activewatch;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dornerex.app.R;
import com.dornerex.app.common.util.AppUtils;
import com.dornerex.app.common.util.DeviceUtils;
import com.dornerex.app.privatelib.analytics.EventTracker;
import com.dornerex.app.privatelib.utils.AppConstants;
import com.dornerex.app.privatelib.utils.AppContext;
import com.dornerex.app.shadowsocks.ShadowVPNService;
import com.dornerex.app.view.DownloadCircleProgressBar;
import com.dornerex.app.view.materialdesign.ProgressBarIndeterminate;

import java.io.File;
import java.util.HashMap;

/**
 * Other classes of this package drive the flow: listeners, handlers, receivers and the recheck
 * task get this instance in their constructors and call the package-private final methods below.
 */
public class ActiveWatchActivity extends Activity
{
  /**
   * Static, so it outlives a single instance; onResume clears it and shows the reboot dialog once
   * when it finds it true.
   */
  public static boolean restartPending = false;
  public static boolean gsfDownloaded = false;
  public static boolean gmsDownloaded = false;
  public static boolean accountDownloaded = false;
  public static boolean playStoreDownloaded = false;
  public static boolean searchDownloaded = false;
  /**
   * Static; checkApksInstalled sets it to true each time it hands a valid downloaded APK to the
   * installer, and nothing here resets it.
   */
  public static boolean apkInstalled;
  public static long lastDownloadTime;
  /**
   * Static so the step survives the activity being recreated; onCreate overwrites it from the
   * ACTIVITY_STEP extra (default 1), and the show methods advance it to 1, 2 or 3.
   */
  private static int currentStep;
  ProgressBarIndeterminate progressBar;
  DownloadCircleProgressBar gsfProgress;
  DownloadCircleProgressBar gmsProgress;
  DownloadCircleProgressBar gsfLoginProgress;
  DownloadCircleProgressBar storeProgress;
  DownloadCircleProgressBar searchProgress;
  DownloadCircleProgressBar androidWearProgress;
  DownloadCircleProgressBar installerProgress;
  ContentObserver gsfObserver;
  ContentObserver gmsObserver;
  ContentObserver searchObserver;
  ContentObserver storeObserver;
  ContentObserver loginObserver;
  ContentObserver androidWearObserver;
  ContentObserver installerObserver;
  String manufacturer;
  String model;
  String buildDisplay;
  int sdkVersion;
  /**
   * Chooses between a clickable install button and a greyed-out waiting state with a spinner on
   * both step screens; the code paths that skip ahead set it back to true.
   */
  boolean canInstall = true;
  /**
   * Guards showDownloadCompleteDialog so its dialog is shown at most once per activity instance.
   */
  boolean dialogShown = false;
  /**
   * Download ids start at -1, and onPause forwards them to ActiveService as they stand.
   */
  long gmsDownloadId = -1;
  long androidWearDownloadId = -1;
  long installerDownloadId = -1;
  /**
   * Five slots, all -1 at the start; the whole array is handed to ActiveService under "apkIds".
   */
  long[] apkDownloadIds = {-1, -1, -1, -1, -1};
  /**
   * These has* flags and gmsVersion are refreshed from the package manager on every onResume,
   * before any screen is built, so the screens always reflect the current installs.
   */
  boolean hasSearch;
  boolean hasGsf;
  boolean hasGms;
  boolean hasAccount;
  boolean hasPlayStore;
  boolean hasAndroidWear;
  int gmsVersion;
  Button downloadButton;
  /**
   * Holds whichever dialog was built last; each show method replaces it, so listeners reaching
   * this field see only the latest dialog.
   */
  Dialog dialog;
  boolean isRoot = false;
  /**
   * When true, step one skips the per-package rows and only checks for the single installer APK.
   */
  boolean installerMode = false;

  /**
   * Created while the activity is constructed, so posted tasks run on that thread's looper, the
   * main thread for an activity.
   */
  private Handler handler = new Handler();
  public Handler messageHandler = new DownloadProgressHandler(this);
  Handler delayedHandler = new ActiveWatchHandler(this);

  /**
   * Receivers are final and created once, so the register/unregister calls in onResume and onPause
   * always act on the same objects.
   */
  private final BroadcastReceiver downloadReceiver = new ActiveWatchDownloadReceiver(this);

  private final BroadcastReceiver packageReceiver = new WatchActivityPackageReceiver(this);


  /**
   * Runs ActiveWatchCheckTask two seconds after the call; repeated calls queue repeated tasks,
   * since nothing is removed first.
   */
  final void scheduleRecheck()
  {
    handler.postDelayed(new ActiveWatchCheckTask(this), 2000L);
  }

  /**
   * Builds the pre-download notice from the shared warning layout; the info map is passed
   * untouched to the positive button's listener, which starts the install.
   */
  final void showDownloadDialog(HashMap info)
  {
    this.dialog = new Dialog(this, R.style.Dialog_NoBackground);
    View localView = LayoutInflater.from(this).inflate(R.layout.warning_dialog_window, null);
    ((TextView)localView
            .findViewById(R.id.tv_dialog_title))
            .setText("下载谷歌服务安装器");

    // Non-rooted Samsung phones get a stability warning instead of the normal notice
    if (this.manufacturer.equals("samsung") && !this.isRoot)
    {
      ((TextView)localView
              .findViewById(R.id.tv_dialog_content))
              .setText("请注意！你的手机是三星 " + this.model + "，可能无法稳定运行谷歌服务，强行安装有可能导致手机使用受到影响，是否继续下载？");
      ((TextView)localView
              .findViewById(R.id.tv_negative))
              .setText("如何解决");
      ((TextView)localView
              .findViewById(R.id.tv_positive))
              .setText("继续下载");
      localView.findViewById(R.id.rl_negative).setOnClickListener(new OpenWebTutorialListener(this));
    }
    else
    {
      ((TextView)localView
              .findViewById(R.id.tv_dialog_content))
              .setText("你的手机是" + this.manufacturer + " " + this.model + "，我们会为你下载对应的谷歌服务安装器。请使用安装器安装谷歌服务，完成后记得回到手表控，继续激活手表");

      localView.findViewById(R.id.rl_negative).setOnClickListener(new DismissDialogListener(this));
    }


    localView.findViewById(R.id.rl_positive).setOnClickListener(new StartInstallClickListener(this, info));;
    this.dialog.setContentView(localView);
    Window localWindow = this.dialog.getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localWindow.setGravity(17);
    // Scales the dialog to 828/1080 of the display width, so on a 720-pixel-wide screen it is
    // 828*720/1080 = 552 pixels; the multiplication comes first so integer division does not
    // truncate the ratio to zero.
    localLayoutParams.width = (828 * getWindowManager().getDefaultDisplay().getWidth() / 1080);
    localLayoutParams.height = -2;
    localWindow.setAttributes(localLayoutParams);
    this.dialog.setCancelable(true);
    this.dialog.show();
  }

  /**
   * Starts a fresh instance of this activity through the application context from AppContext, not
   * this activity, so it can be called from code that holds no activity; the flags are needed for
   * starting from that context.
   */
  final void restartActivity()
  {
    Intent localIntent = new Intent();
    localIntent.setClass(AppContext.getInstance().getContext(), ActiveWatchActivity.class);
    localIntent.addFlags(402653184);
    AppContext.getInstance().getContext().startActivity(localIntent);
  }

  /**
   * Installs at most one downloaded APK per call, choosing the first missing layer in dependency
   * order: framework, then Play services (also when below version 6000000), then account manager,
   * Play Store and search. Returns true when an install was started, and false when the needed
   * file is absent, fails validation, or nothing in the chain is missing. On a rooted Samsung
   * device it does nothing and returns true.
   */
  final boolean checkApksInstalled()
  {
    boolean bool = true;

    // By De Morgan, the body is skipped only for a Samsung device that is rooted.
    if ((!this.manufacturer.equals("samsung")) || (!isRoot))
    {

      if (!this.hasGsf)
      {
        // Each branch checks that the file exists and then that DeviceUtils accepts it as an APK
        // before installing, so a partial or corrupt download yields false and not an installer
        // launch.
        File frameworkApk = AppUtils.getDownloadFile("google_frame_work.apk");
        if (frameworkApk.exists())
        {
          boolean isValid = DeviceUtils.isApkValid(this, frameworkApk.getPath());
          if (isValid)
          {
            apkInstalled = true;
            AppUtils.installApk(this, frameworkApk.getAbsolutePath());
          } else {
            bool = false;
          }
        }
        else
        {
          bool = false;
        }
      }
      else if ((this.hasGms) && (this.gmsVersion >= 6000000))
      {
        if ((!this.hasAccount) && (this.gmsVersion >= 6000000))
        {
          File accountManagerApk = AppUtils.getDownloadFile("google_account_manager.apk");
          if (accountManagerApk.exists())
          {
            boolean isValid = DeviceUtils.isApkValid(this, accountManagerApk.getPath());
            if (isValid)
            {
              apkInstalled = true;
              AppUtils.installApk(this, accountManagerApk.getAbsolutePath());
            } else {
              bool = false;
            }
          }
          else
          {
            bool = false;
          }
        }
        else if ((!this.hasPlayStore) && (this.hasAccount) && (this.gmsVersion >= 6000000))
        {
          File playStoreApk = AppUtils.getDownloadFile("google_play_store.apk");
          if (playStoreApk.exists())
          {
            boolean isValid = DeviceUtils.isApkValid(this, playStoreApk.getPath());
            if (isValid)
            {
              apkInstalled = true;
              AppUtils.installApk(this, playStoreApk.getAbsolutePath());
            } else {
              bool = false;
            }
          }
          else
          {
            bool = false;
          }
        }
        else if ((!this.hasSearch) && (this.gmsVersion >= 6000000) && (this.hasAccount) && (this.hasPlayStore))
        {
          File searchApk = AppUtils.getDownloadFile("google_search.apk");
          if (searchApk.exists())
          {
            boolean isValid = DeviceUtils.isApkValid(this, searchApk.getPath());
            if (isValid)
            {
              apkInstalled = true;
              AppUtils.installApk(this, searchApk.getAbsolutePath());
            } else {
              bool = false;
            }
          }
          else
          {
            bool = false;
          }
        }
        else
        {
          bool = false;
        }
      }
      else
      {
        File playServicesApk = AppUtils.getDownloadFile("google_play_service.apk");
        if (playServicesApk.exists())
        {
          boolean isValid = DeviceUtils.isApkValid(this, playServicesApk.getPath());
          if (isValid)
          {
            apkInstalled = true;
            AppUtils.installApk(this, playServicesApk.getAbsolutePath());
          } else {
            bool= false;
          }
        }
        else
        {
          bool= false;
        }
      }
    }

    return bool;
  }

  /**
   * Listens for completed downloads and for packages added, replaced or removed; the package
   * scheme must be on the filter, or those broadcasts, whose data is a package: URI, would not
   * match.
   */
  private void registerReceivers()
  {
    registerReceiver(this.downloadReceiver, new IntentFilter("android.intent.action.DOWNLOAD_COMPLETE"));
    IntentFilter localIntentFilter = new IntentFilter();
    localIntentFilter.addAction("android.intent.action.PACKAGE_ADDED");
    localIntentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
    localIntentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
    localIntentFilter.addDataScheme("package");
    registerReceiver(this.packageReceiver, localIntentFilter);
  }

  /**
   * Must stay paired with registerReceivers: unregistering a receiver that is not registered
   * throws, so onPause relies on onResume having run first.
   */
  private void unregisterReceivers()
  {
    unregisterReceiver(this.downloadReceiver);
    unregisterReceiver(this.packageReceiver);
  }

  /**
   * Reboot prompt shown after downloads finish; its negative button, positive button and cancel
   * action each get their own listener, and dialogShown lets it appear only once per instance even
   * though the dialog field is rebuilt each time.
   */
  final void showDownloadCompleteDialog()
  {
    this.dialog = new Dialog(this, R.style.Dialog_NoBackground);
    View localView = LayoutInflater.from(this).inflate(R.layout.warning_dialog_window, null);
    ((TextView)localView
            .findViewById(R.id.tv_dialog_title))
            .setText("下载完成");
    ((TextView)localView
            .findViewById(R.id.tv_dialog_content))
            .setText("安装包下载已完成，现在您需要重启手机以完成安装");
    ((TextView)localView
            .findViewById(R.id.tv_negative))
            .setText("取消");
    ((TextView)localView
            .findViewById(R.id.tv_positive))
            .setText("重新启动");
    localView.findViewById(R.id.rl_negative).setOnClickListener(new CancelDownloadClickListener(this));
    localView.findViewById(R.id.rl_positive).setOnClickListener(new MissingApkInstallClickListener(this));

    this.dialog.setContentView(localView);
    Window localWindow = this.dialog.getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localWindow.setGravity(17);
    localLayoutParams.width = (828 * getWindowManager().getDefaultDisplay().getWidth() / 1080);
    localLayoutParams.height = -2;
    localWindow.setAttributes(localLayoutParams);
    this.dialog.setCancelable(true);
    // A cancel listener is set only on this dialog, so back-press and outside-tap cancels are
    // handled here as well as the negative button.
    this.dialog.setOnCancelListener(new DownloadCancelListener(this));
    if (!this.dialogShown)
    {
      this.dialogShown = true;
      this.dialog.show();
    }
  }

  /**
   * Same Samsung warning text as in showDownloadDialog, but the positive button dismisses and
   * retries through its listener, and no info map is involved.
   */
  final void showDownloadWarningDialog()
  {
    this.dialog = new Dialog(this, R.style.Dialog_NoBackground);
    View localView = LayoutInflater.from(this).inflate(R.layout.warning_dialog_window, null);
    ((TextView)localView
            .findViewById(R.id.tv_dialog_title))
            .setText("下载提示");
    ((TextView)localView
            .findViewById(R.id.tv_dialog_content))
            .setText("请注意！你的手机是三星 "+this.model+"，可能无法稳定运行谷歌服务，强行安装有可能导致手机使用受到影响，是否继续下载？");
    ((TextView)localView
            .findViewById(R.id.tv_negative))
            .setText("如何解决");
    ((TextView)localView
            .findViewById(R.id.tv_positive))
            .setText("继续下载");
    localView.findViewById(R.id.rl_negative).setOnClickListener(new OpenArticleClickListener(this));
    localView.findViewById(R.id.rl_positive).setOnClickListener(new DismissAndRetryClickListener(this));

    this.dialog.setContentView(localView);
    Window localWindow = this.dialog.getWindow();
    WindowManager.LayoutParams localLayoutParams = localWindow.getAttributes();
    localWindow.setGravity(17);
    localLayoutParams.width = (828 * getWindowManager().getDefaultDisplay().getWidth() / 1080);
    localLayoutParams.height = -2;
    localWindow.setAttributes(localLayoutParams);
    this.dialog.setCancelable(true);
    this.dialog.show();
  }

  /**
   * Sends the root state and the device's manufacturer, model, SDK level and build string, all
   * captured in onCreate, to WatchResourceApi; the resulting install list comes back through
   * InstallListDownloadCallback.
   */
  final void fetchRequirements()
  {
    WatchResourceApi.getInstance().requestDeps(isRoot, this.manufacturer, this.model, this.sdkVersion, this.buildDisplay, new InstallListDownloadCallback(this));
  }

  /**
   * Step one either skips straight to step two, when all five packages are present, Play services
   * is at least 6000000 and the first-time preference is false, or inflates its layout and works
   * out the status of each row and of the button.
   */
  private void showStepOne()
  {
    currentStep = 1;
    int color;

    if (this.hasSearch && this.hasGsf && this.hasGms && this.hasAccount && this.hasAccount && this.hasPlayStore && this.gmsVersion >= 6000000 && !(AppContext.getInstance().getPreferences().getBoolean("is_first_time_use", true)))
    {
      this.canInstall = true;
      showStepTwo();
    }
    else
    {

      // From here on the progress-bar fields point into this layout, so callers updating progress
      // must run after this inflation.
      setContentView(R.layout.active_step_one_layout);
      EventTracker.logEvent(this, AppConstants.mobileActiveStepOne, null, 0L);
      this.gsfProgress = (DownloadCircleProgressBar) findViewById(R.id.progress_gsf);
      this.gmsProgress = (DownloadCircleProgressBar) findViewById(R.id.progress_gms);
      this.gsfLoginProgress = (DownloadCircleProgressBar) findViewById(R.id.progress_gsf_login);
      this.storeProgress = (DownloadCircleProgressBar) findViewById(R.id.progress_store);
      this.searchProgress = (DownloadCircleProgressBar) findViewById(R.id.progress_search);
      this.installerProgress = (DownloadCircleProgressBar) findViewById(R.id.progress_installer);

      color = getResources().getColor(R.color.middle_calaite);
      this.gsfProgress.setFrontCircleColor(color);
      this.gsfProgress.setTextColor(color);
      this.gmsProgress.setFrontCircleColor(color);
      this.gmsProgress.setTextColor(color);
      this.gsfLoginProgress.setFrontCircleColor(color);
      this.gsfLoginProgress.setTextColor(color);
      this.storeProgress.setFrontCircleColor(color);
      this.storeProgress.setTextColor(color);
      this.searchProgress.setFrontCircleColor(color);
      this.searchProgress.setTextColor(color);
      this.installerProgress.setFrontCircleColor(color);
      this.installerProgress.setTextColor(color);
      this.downloadButton = ((Button) findViewById(R.id.btn_download_google));
      // For each package: if it is installed, the row shows the installed mark; if not, a valid
      // downloaded APK shows the complete label and hides the mark. A missing or invalid file
      // leaves the row as the layout defines it.
      if (!this.installerMode)
      {
        if (this.hasGsf)
        {
          findViewById(R.id.tv_gsf_complete).setVisibility(View.GONE);
          findViewById(R.id.iv_has_gsf).setVisibility(View.VISIBLE);
          ((TextView) findViewById(R.id.tv_gsf)).setTextColor(getResources().getColor(R.color.text_dark));
          ((ImageView) findViewById(R.id.ic_gsf)).setImageDrawable(getResources().getDrawable(R.drawable.icon_gsf_has));
          ((ImageView) findViewById(R.id.iv_has_gsf)).setImageDrawable(getResources().getDrawable(R.drawable.active_has));
        }
        else
        {
          boolean isValid;
          if (AppUtils.getDownloadFile("google_frame_work.apk").exists())
          {
            isValid = DeviceUtils.isApkValid(this, AppUtils.getDownloadFile("google_frame_work.apk").getPath());
            if ((isValid))
            {
              findViewById(R.id.iv_has_gsf).setVisibility(View.INVISIBLE);
              findViewById(R.id.tv_gsf_complete).setVisibility(View.VISIBLE);
            }
          }
        }
        if (this.hasGms)
        {
          findViewById(R.id.tv_gms_complete).setVisibility(View.GONE);
          findViewById(R.id.iv_has_gms).setVisibility(View.VISIBLE);
          ((ImageView) findViewById(R.id.ic_gms)).setImageDrawable(getResources().getDrawable(R.drawable.icon_gms_has));
          ImageView gmsStateImage = (ImageView) findViewById(R.id.iv_has_gms);
          // An installed Play services below 6000000 is not counted as done: the mark is hidden
          // and the update label is shown.
          if (this.gmsVersion < 6000000)
          {
            gmsStateImage.setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_gms_update).setVisibility(View.VISIBLE);
          }
          else
          {
            ((TextView) findViewById(R.id.tv_gms)).setTextColor(getResources().getColor(R.color.text_dark));
            gmsStateImage.setVisibility(View.VISIBLE);
            findViewById(R.id.tv_gms_update).setVisibility(View.GONE);
            gmsStateImage.setImageDrawable(getResources().getDrawable(R.drawable.active_has));
          }
        }
        else
        {
          boolean isValid;
          if (AppUtils.getDownloadFile("google_play_service.apk").exists())
          {
            isValid = DeviceUtils.isApkValid(this, AppUtils.getDownloadFile("google_play_service.apk").getPath());
            if ((isValid))
            {
              findViewById(R.id.iv_has_gms).setVisibility(View.INVISIBLE);
              findViewById(R.id.tv_gms_complete).setVisibility(View.VISIBLE);
            }
          }
        }

        if (this.hasAccount)
        {
          findViewById(R.id.tv_login_complete).setVisibility(View.GONE);
          findViewById(R.id.iv_has_gsf_login).setVisibility(View.VISIBLE);
          ((TextView) findViewById(R.id.tv_gsf_login)).setTextColor(getResources().getColor(R.color.text_dark));
          ((ImageView) findViewById(R.id.ic_gsf_login)).setImageDrawable(getResources().getDrawable(R.drawable.icon_gsf_login_has));
          ((ImageView) findViewById(R.id.iv_has_gsf_login)).setImageDrawable(getResources().getDrawable(R.drawable.active_has));
        }
        else
        {
          boolean isValid;
          if (AppUtils.getDownloadFile("google_account_manager.apk").exists())
          {
            isValid = DeviceUtils.isApkValid(this, AppUtils.getDownloadFile("google_account_manager.apk").getPath());
            if ((isValid))
            {
              findViewById(R.id.iv_has_gsf_login).setVisibility(View.INVISIBLE);
              findViewById(R.id.tv_login_complete).setVisibility(View.VISIBLE);
            }
          }
        }

        if (this.hasPlayStore)
        {
          findViewById(R.id.tv_playstore_complete).setVisibility(View.GONE);
          findViewById(R.id.iv_has_store).setVisibility(View.VISIBLE);
          ((TextView) findViewById(R.id.tv_store)).setTextColor(getResources().getColor(R.color.text_dark));
          ((ImageView) findViewById(R.id.ic_store)).setImageDrawable(getResources().getDrawable(R.drawable.icon_store_has));
          ((ImageView) findViewById(R.id.iv_has_store)).setImageDrawable(getResources().getDrawable(R.drawable.active_has));
        }

        else
        {
          boolean isValid;
          if (AppUtils.getDownloadFile("google_play_store.apk").exists())
          {
            isValid = DeviceUtils.isApkValid(this, AppUtils.getDownloadFile("google_play_store.apk").getPath());
            if ((isValid))
            {
              findViewById(R.id.iv_has_store).setVisibility(View.INVISIBLE);
              findViewById(R.id.tv_playstore_complete).setVisibility(View.VISIBLE);
            }
          }
        }

        if (this.hasSearch)
        {
          findViewById(R.id.tv_search_complete).setVisibility(View.GONE);
          findViewById(R.id.iv_has_search).setVisibility(View.VISIBLE);
          ((TextView) findViewById(R.id.tv_search)).setTextColor(getResources().getColor(R.color.text_dark));
          ((ImageView) findViewById(R.id.ic_search)).setImageDrawable(getResources().getDrawable(R.drawable.icon_search_has));
          ((ImageView) findViewById(R.id.iv_has_search)).setImageDrawable(getResources().getDrawable(R.drawable.active_has));
        }
        else
        {
          boolean isValid;
          if (AppUtils.getDownloadFile("google_search.apk").exists())
          {
            isValid = DeviceUtils.isApkValid(this, AppUtils.getDownloadFile("google_search.apk").getPath());
            if ((isValid))
            {
              findViewById(R.id.iv_has_search).setVisibility(View.INVISIBLE);
              findViewById(R.id.tv_search_complete).setVisibility(View.VISIBLE);
            }
          }
        }
      }
      else
      {
        boolean isValid;
        // The installer row has its own downloaded file name, checked with the same existence and
        // validity test.
        if (AppUtils.getDownloadFile("谷歌安装器.apk").exists())
        {
          isValid = DeviceUtils.isApkValid(this, AppUtils.getDownloadFile("谷歌安装器.apk").getPath());
          if ((isValid))
          {
            findViewById(R.id.iv_has_installer).setVisibility(View.INVISIBLE);
            findViewById(R.id.tv_installer_complete).setVisibility(View.VISIBLE);
          }
        }
      }
      this.progressBar = (ProgressBarIndeterminate) findViewById(R.id.active_step_1_progressbar);
      // Button state: with all five packages present, an old Play services gets an upgrade button
      // and a current one moves on (to pairing when Android Wear is installed, else step two).
      // With any package missing, an install button is shown. In either case a false canInstall
      // shows the waiting state with the spinner.
      if ((this.hasSearch) && (this.hasGsf) && (this.hasGms) && (this.hasAccount) && (this.hasPlayStore))
      {
        if (this.gmsVersion < 6000000)
        {
          if (this.canInstall)
          {
            this.progressBar.setVisibility(View.INVISIBLE);
            this.downloadButton.setText("点击升级");
            this.downloadButton.setTextColor(getResources().getColor(R.color.white));
            this.downloadButton.setClickable(true);
            this.downloadButton.setOnClickListener(new UpgradeClickListener(this));
          }
          else
          {
            this.progressBar.setVisibility(View.VISIBLE);
            this.downloadButton.setText("等待升级中");
            this.downloadButton.setTextColor(getResources().getColor(R.color.transparent_white));
            this.downloadButton.setClickable(false);
          }
        }
        else if (this.hasAndroidWear)
        {
          this.canInstall = true;
          openPairing();
        }
        else
        {
          this.canInstall = true;
          showStepTwo();
        }
      }
      else if (this.canInstall)
      {
        this.progressBar.setVisibility(View.INVISIBLE);
        this.downloadButton.setText("下载并安装");
        this.downloadButton.setTextColor(getResources().getColor(R.color.white));
        this.downloadButton.setClickable(true);
        this.downloadButton.setOnClickListener(new InstallClickListener(this));
      }
      else
      {
        this.progressBar.setVisibility(View.VISIBLE);
        this.downloadButton.setText("等待安装中");
        this.downloadButton.setTextColor(getResources().getColor(R.color.transparent_white));
        this.downloadButton.setClickable(false);
      }

    }
  }

  /**
   * Step two covers only Android Wear; when it is already installed the screen is skipped and
   * pairing opens directly.
   */
  private void showStepTwo()
  {
    currentStep = 2;
    if (this.hasAndroidWear)
    {
      this.canInstall = true;
      openPairing();
    }
    else
    {
      setContentView(R.layout.active_step_two_layout);
      EventTracker.logEvent(this, AppConstants.mobileActiveStepTwo, null, 0L);
      this.androidWearProgress = (DownloadCircleProgressBar) findViewById(R.id.progress_android_wear);
      int calaite = getResources().getColor(R.color.middle_calaite);
      this.androidWearProgress.setFrontCircleColor(calaite);
      this.androidWearProgress.setTextColor(calaite);

      if (this.hasAndroidWear)
      {
        findViewById(R.id.tv_androidwear_complete).setVisibility(View.GONE);
      }
      else
      {
        // A valid downloaded Android Wear APK shows the complete label; a missing or invalid file
        // leaves the label as the layout defines it.
        boolean androidWearFile = AppUtils.getDownloadFile("android_wear.apk").exists();
        if (androidWearFile)
        {
          boolean isValid = DeviceUtils.isApkValid(this, AppUtils.getDownloadFile("android_wear.apk").getPath());
          if ((isValid)) {
            findViewById(R.id.tv_androidwear_complete).setVisibility(View.VISIBLE);
          }
        }
      }
      Button localButton = (Button) findViewById(R.id.btn_download_android_wear);
      this.progressBar = (ProgressBarIndeterminate) findViewById(R.id.active_step_2_progressbar);
      // The button listener gets the button itself so it can change the button's state after a
      // click.
      if (this.canInstall)
      {
        this.progressBar.setVisibility(View.INVISIBLE);
        localButton.setText("下载并安装");
        localButton.setTextColor(getResources().getColor(R.color.white));
        localButton.setClickable(true);
        localButton.setOnClickListener(new ButtonUpdateClickListener(this, localButton));
      }
      else
      {
        this.progressBar.setVisibility(View.VISIBLE);
        localButton.setText("等待安装中");
        localButton.setTextColor(getResources().getColor(R.color.transparent_white));
        localButton.setClickable(false);
      }
    }
  }

  /**
   * Sets the step to 3 before finishing, so the static counter still says pairing if this activity
   * is started again later.
   */
  private void openPairing()
  {
    currentStep = 3;
    Intent localIntent = new Intent(this, ActivePairingActivity.class);
    startActivity(localIntent);
    finish();
  }

  public void onBackPressed()
  {
    super.onBackPressed();
  }

  /**
   * Only captures the start step and device facts; the layout is chosen later in onResume, because
   * the installed-package flags it needs are read there.
   */
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    requestWindowFeature(1);
    // Another component can open this activity at a given step through the ACTIVITY_STEP extra;
    // without it, the flow starts at step one.
    currentStep = getIntent().getIntExtra("ACTIVITY_STEP", 1);
    this.isRoot = DeviceUtils.isRooted();
    this.manufacturer = Build.MANUFACTURER;
    this.model = Build.MODEL;
    this.sdkVersion = Build.VERSION.SDK_INT;
    this.buildDisplay = Build.DISPLAY;
  }

  protected void onDestroy()
  {
    super.onDestroy();
  }

  /**
   * Hands the current detection flags, download ids and device facts to ActiveService so tracking
   * can go on while this activity is in the background, then drops the receivers.
   */
  protected void onPause()
  {
    super.onPause();
    MobclickAgent.onPause(this);
    Intent localIntent = new Intent();
    localIntent.setClass(this, ActiveService.class);
    Bundle localBundle = new Bundle();
    localBundle.putBoolean("hasGSF", this.hasGsf);
    localBundle.putBoolean("hasGMS", this.hasGms);
    localBundle.putBoolean("hasAccount", this.hasAccount);
    localBundle.putBoolean("hasPlayStore", this.hasPlayStore);
    localBundle.putBoolean("hasSearch", this.hasSearch);
    localBundle.putBoolean("hasAndroidWear", this.hasAndroidWear);
    localBundle.putInt("gmsVersion", this.gmsVersion);
    localBundle.putLong("gmsId", this.gmsDownloadId);
    localBundle.putLong("androidwearId", this.androidWearDownloadId);
    localBundle.putLong("installerId", this.installerDownloadId);
    localBundle.putLongArray("apkIds", this.apkDownloadIds);
    localBundle.putBoolean("isRoot", this.isRoot);
    localBundle.putString("manufacturer", this.manufacturer);
    localIntent.putExtras(localBundle);
    startService(localIntent);
    unregisterReceivers();
  }

  /**
   * Order matters: the package flags must be refreshed before the reboot dialog and the step
   * screens read them, and the receivers are registered after the switch.
   */
  protected void onResume()
  {
    super.onResume();
    MobclickAgent.onResume(this);
    this.hasSearch = AppUtils.isAppInstalled(this, "com.google.android.googlequicksearchbox");
    this.hasGsf = AppUtils.isAppInstalled(this, "com.google.android.gsf");
    this.hasGms = AppUtils.isAppInstalled(this, "com.google.android.gms");
    this.hasAccount = AppUtils.isAppInstalled(this, "com.google.android.gsf.login");
    this.hasPlayStore = AppUtils.isAppInstalled(this, "com.android.vending");
    this.hasAndroidWear = AppUtils.isAppInstalled(this, "com.google.android.wearable.app");
    // getVersionCode's result is compared against 6000000 throughout, so its return value for a
    // missing package decides whether that test passes.
    this.gmsVersion = AppUtils.getVersionCode(this, "com.google.android.gms");
    if (restartPending)
    {
      restartPending = false;
      showDownloadCompleteDialog();
    }
    // Values 15 and 25 are handled like steps 1 and 3; any other value builds no screen, yet
    // receivers are still registered.
    switch (currentStep)
    {
      case 1:
      case 15:
        showStepOne();
        break;
      case 2:
        showStepTwo();
        break;
      case 3:
      case 25:
        openPairing();
        break;

    }
    registerReceivers();
    // Stops the background service started in onPause, since this activity's receivers handle
    // events again while it is in the foreground.
    stopService(new Intent(this, ActiveService.class));
  }

  /**
   * Starts ShadowVPNService each time the activity becomes visible; onStop does not stop it.
   */
  protected void onStart()
  {
    super.onStart();
    Intent localIntent = new Intent(this, ShadowVPNService.class);
    startService(localIntent);
  }

}
