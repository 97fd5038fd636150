/*
 * Stores crashes in the t_exception table and uploads them later as JSON over HTTP. submit only
 * inserts a row. A receiver registered in the constructor queues an upload pass on the executor
 * whenever connectivity changes and the network is available. A pass loads up to 20 rows and posts
 * them one at a time; a row is deleted when the reply's result is true, and otherwise its
 * errorcount goes up and it waits for the next pass.
 */
package com.jalnedor.core.exception;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.jalnedor.core.http.AlaHttpClient;
import com.jalnedor.core.util.AlaUrl;
import com.jalnedor.core.util.LogUtils;
import com.jalnedor.core.util.MiscUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

public class DefaultExceptionSubmiter implements ExceptionSubmiter
{

	/**
	 * A single worker, so passes started by repeated network changes run one after another, not in
	 * parallel.
	 */
	private ExecutorService executor = Executors.newFixedThreadPool(1);
	private Context context;

	private ExceptionDbHelper dbHelper;

	public DefaultExceptionSubmiter(Context context)
	{
		this.context = context;
		dbHelper = new ExceptionDbHelper(context);
		this.context.registerReceiver(new BroadcastReceiver() {

			@Override
			public void onReceive(Context context, Intent intent)
			{
				LogUtils.debug("ala", "onReceive,connective.changed");
				// Connectivity broadcasts also arrive when the network goes away, so only an
				// available network starts a pass.
				if (MiscUtils.isNetworkAvailable()) {
					retrySubmit();
				}
			}
		}, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}

	@Override
	public void submit(Thread thread, Throwable ex)
	{
		// Only stores the crash; the upload waits for the next connectivity broadcast that finds
		// the network up.
		saveException(thread, ex);
	}

	private void retrySubmit()
	{
		executor.submit(new Runnable() {

			@Override
			public void run()
			{
				submitHistory();
			}
		});
	}

	private void submitHistory()
	{
		LogUtils.debug("ala", "doSubmitHistory0,fuckshit");
		List<ExceptionData> list = loadPendingExceptions();
		LogUtils.debug("ala", "doSubmitHistory0,list.size=" + list.size());
		if (MiscUtils.isNotEmpty(list)) {
			for (ExceptionData data : list) {
				submitData(data);
			}
		}
	}

	private void submitData(ExceptionData data)
	{
		LogUtils.debug("ala", "submit,data.id=" +  data.rowId);
		try {
			JSONObject obj = new JSONObject();
			obj.put("time", data.time);
			obj.put("message", data.message);
			obj.put("stacktrace", data.stackTrace);
			obj.put("package", context.getPackageName());
			JSONObject extra = new JSONObject();
			// retrycount is the number of failed attempts recorded so far.
			extra.put("retrycount", data.errorCount);
			obj.put("extra", extra);
			String content = obj.toString();


			StringBuilder sb = new StringBuilder("http://error.reports.example/submit");
			AlaUrl.appendParams(sb, "4.3", null, true, null);
			LogUtils.debug("ala", "submit.url=" + sb.toString());
			LogUtils.debug("ala", "submit.json="+obj.toString());
			String back = AlaHttpClient.getInstance().post(sb.toString(), content);
			LogUtils.debug("ala", "submit.back=" + back);
			// A non-JSON reply throws into the catch, so, like a network error, it counts as a
			// failed attempt and the row is kept.
			JSONObject jb = new JSONObject(back);
			boolean result = jb.optBoolean("result");
			if (result) {
				deleteData(data);
				return;
			}
		} catch (Exception ex) {
			LogUtils.debug("ala", "submit,ex="+ex);
			ex.printStackTrace();
		}
		incrementErrorCount(data);
		LogUtils.debug("ala", "updateDataErrorCount");
	}

	private void incrementErrorCount(ExceptionData data)
	{
		LogUtils.debug("ala","updateDataErrorCount.start");
		try {
			// The increment happens in SQL, so the stored count rises by one even if
			// data.errorCount is stale.
			dbHelper.getWritableDatabase().execSQL("update t_exception set errorcount=errorcount+1 where _id=" + data.rowId);
			LogUtils.debug("ala","updateDataErrorCount.end");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void deleteData(ExceptionData data)
	{
		try {
			dbHelper.getWritableDatabase().execSQL("delete from t_exception where _id=" + data.rowId);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	private void saveException(Thread thread, Throwable ex)
	{
		String time = MiscUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
		// Falls back to toString when the message is empty, which gives at least the exception
		// class name.
		String s = MiscUtils.isEmpty(ex.getMessage()) ? ex.toString() : ex.getMessage();
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		ex.printStackTrace(pw);
		dbHelper.getWritableDatabase().execSQL("insert into t_exception(time,message,stacktrace)values(?,?,?)", new Object[] { time, s,
				sw.toString() });
		dbHelper.getWritableDatabase().close();
	}

	private List<ExceptionData> loadPendingExceptions()
	{
		List<ExceptionData> list = new ArrayList<ExceptionData>();
		Cursor cursor = null;
		try {
			// Takes the oldest 20 by _id whatever their errorcount, so rows that keep failing stay
			// at the front and are retried on every pass.
			cursor = dbHelper.getWritableDatabase().rawQuery("select * from t_exception order by _id asc limit 20 ", null);
			while (cursor.moveToNext()) {
				ExceptionData data = new ExceptionData();
				data.errorCount = cursor.getInt(cursor.getColumnIndex("errorcount"));
				data.rowId = cursor.getInt(cursor.getColumnIndex("_id"));
				data.message = cursor.getString(cursor.getColumnIndex("message"));
				data.stackTrace = cursor.getString(cursor.getColumnIndex("stacktrace"));
				data.time = cursor.getString(cursor.getColumnIndex("time"));
				list.add(data);
			}
		} catch (Exception ex) {
			// A read failure returns the rows collected so far, possibly none.
			ex.printStackTrace();
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return list;
	}

}
