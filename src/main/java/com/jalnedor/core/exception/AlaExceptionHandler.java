/*
 * Records each uncaught exception through the ExceptionSubmiter, then passes it to the previous
 * handler outside debug mode. In debug mode it prints the trace, and crashes on other threads stop
 * there. A main-thread crash instead shows a non-cancelable dialog with the trace on the current
 * activity, and both of its buttons, close and copy to clipboard, end the process.
 */
package com.jalnedor.core.exception;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.text.ClipboardManager;

import com.jalnedor.core.config.AlaConfig;

import java.io.PrintWriter;
import java.io.StringWriter;

public class AlaExceptionHandler implements Thread.UncaughtExceptionHandler
{

	private Context                          context;
	private ExceptionSubmiter                submiter;
	private Thread.UncaughtExceptionHandler  defaultHandler;
	private Thread                           mainThread;

	public AlaExceptionHandler(Context context, ExceptionSubmiter submiter, Thread.UncaughtExceptionHandler defaultHandler)
	{
		this.context = context;
		this.submiter = submiter;
		this.defaultHandler = defaultHandler;
		// Captured once so that later crashes can be compared against the main thread by identity.
		this.mainThread = Looper.getMainLooper().getThread();
	}

	@Override
	public void uncaughtException(final Thread thread, final Throwable ex)
	{
		this.submiter.submit(thread, ex);
		if (AlaConfig.isDebug()) {
			ex.printStackTrace();
			if (this.mainThread == thread) {
				// The crashed main thread can no longer run its message loop. So the dialog is
				// built on a fresh thread that prepares its own Looper and keeps it running with
				// Looper.loop until the process exits.
				new Thread(new Runnable() {

					@Override
					public void run()
					{
						final StringWriter stringWriter = new StringWriter();
						Looper.prepare();

						ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
						clipboardManager.setText(stringWriter.toString());
						submiter.submit(thread, ex);
						// With no current activity there is nothing to attach the dialog to, so
						// this thread ends without showing anything.
						if (AlaConfig.getCurrentActivity() != null) {
							ex.printStackTrace(new PrintWriter(stringWriter));
							AlertDialog dialog = new AlertDialog.Builder(AlaConfig.getCurrentActivity()).setTitle("提示").setCancelable(false)
									.setMessage("很抱歉，当前程序出现异常：\n" + stringWriter.toString())
									.setNeutralButton("关闭", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											if (mainThread == thread) {
												System.exit(0);
											}
										}
									}).setPositiveButton("复制异常信息", new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog, int which)
										{
											ClipboardManager clipboardManager = (ClipboardManager) context
													.getSystemService(Context.CLIPBOARD_SERVICE);
											clipboardManager.setText(stringWriter.toString());
											if (mainThread == thread) {
												System.exit(0);
											}
										}
									}).create();
							dialog.show();
							Looper.loop();
						}

					}
				}).start();
			}
		} else {
			// Outside debug mode the previous handler decides what happens to the thread and
			// process.
			this.defaultHandler.uncaughtException(thread, ex);
		}
	}
}
