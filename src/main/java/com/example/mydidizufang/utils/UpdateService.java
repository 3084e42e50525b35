/*
 * A started service that downloads an installer file from the "url" extra, shows progress in one
 * notification, then opens the file with the system installer. onStartCommand prepares the
 * notification and starts a worker thread for the download. The worker sends every notification
 * update, the install and stopSelf back to the main thread through handler. Without a url, the
 * service stops at once.
 */
package com.example.mydidizufang.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.StrictMode;

import com.example.mydidizufang.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** 下载新版本安装包，在通知栏显示进度，下载完成后交给系统安装 */
public class UpdateService extends Service {
	/**
	 * The id is fixed, so each update replaces the same notification.
	 */
	private static final int NOTIFY_ID = 1;
	private static final String CHANNEL = "update";
	private NotificationManager manager;
	private final Handler handler = new Handler(Looper.getMainLooper());

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		final String url = intent == null ? null : intent.getStringExtra("url");
		if (url == null) {
			stopSelf();
			return START_NOT_STICKY;
		}
		manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		// From API 26 a notification needs an existing channel, so the channel is created before
		// the first notify.
		if (Build.VERSION.SDK_INT >= 26) {
			manager.createNotificationChannel(new NotificationChannel(CHANNEL, "软件更新", NotificationManager.IMPORTANCE_LOW));
		}
		notify(0, "正在下载");
		new Thread(new Runnable() {
			@Override
			public void run() {
				download(url);
			}
		}).start();
		return START_NOT_STICKY;
	}

	private void download(String url) {
		// Falls back to the internal cache when the external cache is unavailable. An earlier file
		// with the same name is overwritten.
		final File apk = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "mydidizufang.apk");
		InputStream in = null;
		FileOutputStream out = null;
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			long total = conn.getContentLength();
			long done = 0;
			int last = -1;
			in = conn.getInputStream();
			out = new FileOutputStream(apk);
			byte[] buf = new byte[8192];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
				done += n;
				// The content length is -1 when unknown, which keeps the bar at 0. With a total of
				// 2,000,000 bytes, 30,000 bytes done gives 1.
				final int percent = total > 0 ? (int) (done * 100 / total) : 0;
				// An update is posted only when the whole percent changes, so a large file queues
				// one update per percent, not one per 8 KB read.
				if (percent != last) {
					last = percent;
					handler.post(new Runnable() {
						@Override
						public void run() {
							UpdateService.this.notify(percent, "正在下载 " + percent + "%");
						}
					});
				}
			}
			out.close();
			handler.post(new Runnable() {
				@Override
				public void run() {
					// This runs on the main thread after all bytes are written and the file is
					// closed.
					UpdateService.this.notify(100, "下载完成");
					install(apk);
					stopSelf();
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
			handler.post(new Runnable() {
				@Override
				public void run() {
					UpdateService.this.notify(0, "下载失败");
					ToastUtil.showToast(UpdateService.this, "下载失败");
					stopSelf();
				}
			});
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void notify(int progress, String text) {
		// The constructor that takes a channel exists only from API 26.
		Notification.Builder builder = Build.VERSION.SDK_INT >= 26 ? new Notification.Builder(this, CHANNEL) : new Notification.Builder(this);
		builder.setSmallIcon(R.drawable.icon).setContentTitle(getString(R.string.app_name)).setContentText(text)
				.setProgress(100, progress, false);
		manager.notify(NOTIFY_ID, builder.build());
	}

	private void install(File apk) {
		// 以 file:// 地址交给安装程序
		StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
}
