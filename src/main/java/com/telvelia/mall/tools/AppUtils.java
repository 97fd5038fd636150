/*
 * Static helpers for comma-joined tag strings, millisecond timestamps, phone checks, a time-range
 * label, timestamp-named files, the photo clip screens and two-decimal money text. Both clip
 * launchers use REQUEST_CODE, so the caller's onActivityResult sees the same code for either
 * screen and must tell them apart another way.
 */
package com.telvelia.mall.tools;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalnedor.core.api.cache.StorageUtils;
import com.jalnedor.core.clip.ClipActivity;
import com.jalnedor.core.clip.ClipHeaderActivity;
import com.jalnedor.core.config.AlaConfig;
import com.jalnedor.core.util.MiscUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppUtils {

	public static final int REQUEST_CODE = 10984;

	/**
	 * 拆分标签（使用英文逗号拆分）
	 */
	public static List<String> splitToList(String tags) {
		List<String> tlist = new ArrayList<>();
		// Empty input yields null rather than an empty list, so callers must check for null.
		if (MiscUtils.isEmpty(tags)) {
			return null;
		}
		String ta[] = tags.split(",");
		if (ta == null)
			return null;
		for (String t : ta) {
			// Empty pieces are dropped, e.g. "a,,b," becomes [a, b].
			if (!MiscUtils.isEmpty(t)) {
				tlist.add(t);
			}
		}
		return tlist;
	}

	/**
	 * 拼接标签（使用英文逗号拼接）
	 */
	public static String joinTags(List<String> tags) {
		return joinTags(tags, null);
	}

	/**
	 * 使用指定分隔符拼接标签，分隔符为空时使用英文逗号
	 */
	public static String joinTags(List<String> tags, String separator) {
		if (MiscUtils.isEmpty(tags)) {
			return "";
		}
		if (MiscUtils.isEmpty(separator)) {
			separator = ",";
		}
		StringBuilder sb = new StringBuilder();
		for (String t : tags) {
			if (MiscUtils.isNotEmpty(t)) {
				// Each kept tag is followed by the separator, and the trailing one is cut by its
				// length below, e.g. [a, "", b] with "; " gives "a; b".
				sb.append(t + separator);
			}
		}
		if (sb.length() > 0) {
			sb.setLength(sb.length() - separator.length());
		}
		return sb.toString();
	}

	/**
	 * 将时间戳转为字符串
	 */
	public static String formatTime(String cc_time, String format) {

		String newTime = "";
		// The literal text "null" counts as no time; any other non-numeric text makes
		// Long.parseLong throw.
		if (cc_time != null && !cc_time.isEmpty() && !cc_time.equals("null")) {
			if (format == null || format.isEmpty()) {
				format = "yyyy-MM-dd HH:mm:ss";
			}
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			newTime = sdf.format(new Date(Long.parseLong(cc_time)));
		}
		return newTime;
	}

	/**
	 * 将时间字符串转为时间戳
	 */
	public static String dateToTimestamp(String date_str, String format) {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat(format);
			// Returns seconds, while formatTime expects milliseconds. A parse failure returns
			// "".
			return String.valueOf(sdf.parse(date_str).getTime() / 1000);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * 验证手机号码
	 */
	public static boolean isValidPhone(String telephone) {
		// Eleven digits starting with 1 then 3, 5, 7 or 8; matches needs the whole string to fit,
		// and a null argument throws.
		String regex = "[1][3578]\\d{9}";
		return telephone.matches(regex);
	}

	/**
	 * 获取时间区间文字描述
	 */
	public static String formatTimeRange(int nowHour, int nowMinute, int userHour, int userMinute) {
		StringBuilder time = new StringBuilder();
		// 当前时间
		if (nowHour < 10) {
			time.append("0" + nowHour);
		} else {
			time.append(nowHour + "");
		}
		time.append(":");
		if (nowMinute < 10) {
			time.append("0" + nowMinute);
		} else {
			time.append(nowMinute + "");
		}
		time.append("--");
		// 可接单时间
		if (userHour < nowHour) {//如果用户的时间小于当前时间,自动切换到次日
			time.append("次日");
			if (userHour < 10) {
				time.append("0" + userHour);
			} else {
				time.append(userHour + "");
			}
			time.append(":");
			if (userMinute < 10) {
				time.append("0" + userMinute);
			} else {
				time.append(userMinute);
			}
		} else {
			if (userHour < 10) {
				time.append("0" + userHour);
			} else {
				time.append(userHour + "");
			}
			time.append(":");
			if (userMinute < 10) {
				time.append("0" + userMinute);
			} else {
				time.append(userMinute);
			}
		}
		return time.toString();
	}

	/**
	 * 创建文件，文件以时间戳和suffix命名
	 */
	public static File createTimestampFile(String suffix) {
		// The name is the current milliseconds plus the suffix, so two calls in the same
		// millisecond return the same path.
		String fn = System.currentTimeMillis() + "." + suffix;
		File dir_file = StorageUtils.getStorageDirectory(AlaConfig.getContext());
		// Only the directory is created; the returned file itself is not created on disk.
		dir_file.mkdirs();
		return new File(dir_file, fn);
	}

	/**
	 * 启动{@link ClipHeaderActivity}
	 */
	public static void startClipHeaderActivity(Activity activity, File photoFile) {
		Intent intent = new Intent(activity, ClipHeaderActivity.class);
		intent.setData(Uri.fromFile(photoFile));
		// ClipHeaderActivity receives the photo as the intent data and 200 under "side_length".
		intent.putExtra("side_length", 200);
		activity.startActivityForResult(intent, REQUEST_CODE);
	}

	/**启动图片剪切*/
	public static void startClipActivity(Activity activity, File photoFile) {
		Intent it = new Intent(activity, ClipActivity.class);
		it.setData(Uri.fromFile(photoFile));
		it.putExtra("__extra_left_photo_text__", "返回");
		activity.startActivityForResult(it, REQUEST_CODE);
	}
	/**
	 * 小数点保留两位
	 */
	public static String formatMoney(double decimal) {
		// 格式化数据
		DecimalFormat df = new DecimalFormat("#0.00");
		// "#0.00" always shows two decimals without grouping and rounds half-even, e.g. 3.5 gives
		// "3.50" and 0.125 gives "0.12".
		return df.format(decimal);
	}
}
