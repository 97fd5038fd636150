// Stand-in data for the Baidu search services: the small local place list that geocoding, reverse
// geocoding and nearby POI search answer from (not a Baidu class).
package com.baidu.mapapi.search.core;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public final class Places {

    /** province, city, district, name, address, latitude, longitude (BD-09 coordinates). */
    private static final String[][] LIST = {
            {"北京市", "北京市", "西城区", "西单大悦城", "西单北大街131号", "39.9205", "116.3800"},
            {"北京市", "北京市", "西城区", "灵境胡同", "西城区灵境胡同", "39.9230", "116.3775"},
            {"北京市", "北京市", "西城区", "缸瓦市教堂", "西四南大街57号", "39.9240", "116.3808"},
            {"北京市", "北京市", "西城区", "西四", "西四北大街", "39.9262", "116.3802"},
            {"北京市", "北京市", "东城区", "王府井百货大楼", "王府井大街255号", "39.9205", "116.4176"},
            {"北京市", "北京市", "东城区", "天安门广场", "东长安街", "39.9100", "116.4040"},
            {"上海市", "上海市", "黄浦区", "人民广场", "人民大道", "31.2363", "121.4803"},
            {"上海市", "上海市", "黄浦区", "上海博物馆", "人民大道201号", "31.2350", "121.4820"},
            {"上海市", "上海市", "黄浦区", "南京路步行街", "南京东路", "31.2410", "121.4860"},
            {"广东省", "广州市", "天河区", "天河城", "天河路208号", "23.1376", "113.3312"},
            {"广东省", "广州市", "天河区", "广州购书中心", "天河路123号", "23.1383", "113.3343"},
            {"广东省", "深圳市", "南山区", "海岸城", "文心五路33号", "22.5230", "113.9420"},
            {"广东省", "深圳市", "南山区", "深圳湾公园", "滨海大道", "22.5180", "113.9530"},
            {"浙江省", "杭州市", "西湖区", "西湖", "龙井路1号", "30.2590", "120.1620"},
            {"浙江省", "杭州市", "西湖区", "断桥残雪", "北山街", "30.2650", "120.1580"},
    };

    public static final class Place {
        public final String province, city, district, name, address;
        public final LatLng location;

        Place(String[] row) {
            province = row[0];
            city = row[1];
            district = row[2];
            name = row[3];
            address = row[4];
            location = new LatLng(Double.parseDouble(row[5]), Double.parseDouble(row[6]));
        }

        public PoiInfo toPoiInfo() {
            PoiInfo info = new PoiInfo();
            info.name = name;
            info.address = address;
            info.city = city;
            info.location = location;
            return info;
        }
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private Places() {
    }

    public static List<Place> all() {
        List<Place> places = new ArrayList<>();
        for (String[] row : LIST) {
            places.add(new Place(row));
        }
        return places;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.latitude))
                * Math.cos(Math.toRadians(b.latitude)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /** True when the text is set and one of the two contains the other. */
    public static boolean matches(String text, String value) {
        return text != null && !text.isEmpty() && value != null && (text.contains(value) || value.contains(text));
    }

    /** Results are delivered later on the main thread, as the search services answer asynchronously. */
    public static void deliver(Runnable callback) {
        MAIN.post(callback);
    }
}
