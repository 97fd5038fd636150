/*
 * Translates between city names and codes using two tables loaded once from asset text files when
 * the class initialises. Each file holds colon-separated pairs, with blank and #-prefixed lines
 * skipped. getCodeByName tries an exact match, then a prefix match, then accepts input that
 * MiscUtils.isCityCode recognises as already being a code. getNameByCode falls back to echoing the
 * code it was given.
 */
package com.jalnedor.core.data;

import com.jalnedor.core.util.DataUtils;
import com.jalnedor.core.util.MiscUtils;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class CityNameCodeMapping {

	private final static Map<String, String> codeToName = new LinkedHashMap<>();

	private final static Map<String, String> nameToCode = new LinkedHashMap<>();

	static {
		loadMappings();
	}

	// 允许名字包含后缀匹配：锦州、锦州市、北京市海淀区的匹配规则等等
	public static String getCodeByName(String cityName) {
		// Empty input gives "", while an unmatched non-code name gives null, so callers must
		// handle both.
		if (MiscUtils.isEmpty(cityName))
			return "";

		String code = nameToCode.get(cityName);
		if (code == null) {
			Set<String> set = nameToCode.keySet();
			// Keys are walked in file order because the map is a LinkedHashMap. The first listed
			// name that the input starts with wins, so an input extending a listed name resolves
			// to that name's code.
			for (String name : set) {
				if (cityName.startsWith(name)) {
					code = nameToCode.get(name);
					break;
				}
			}
		}

		if (code == null && MiscUtils.isCityCode(cityName)) {
			return cityName;
		}
		return code;
	}

	public static String getNameByCode(String cityCode) {
		String name = codeToName.get(cityCode);
		if (name == null)
			name = cityCode;
		return name;
	}

	private static void loadMappings() {
		try {
			List<String> nameToCodeList = DataUtils.readAssetLines(null, "core/data/city.name2code.txt");
			for (String line : nameToCodeList) {
				if (MiscUtils.isEmpty(line))
					continue;
				if (line.startsWith("#"))
					continue;
				// Only the first two fields are used, and a later duplicate name overwrites an
				// earlier one. A line without a colon throws, and the empty catch then abandons
				// the rest of that file, leaving its table partly filled.
				String[] item = line.split(":");
				nameToCode.put(item[0], item[1]);
			}
		} catch (Exception e) {
		}

		try {
			List<String> codeToNameList = DataUtils.readAssetLines(null, "core/data/city.code2name.txt");
			for (String line : codeToNameList) {
				if (MiscUtils.isEmpty(line))
					continue;
				if (line.startsWith("#"))
					continue;
				String[] item = line.split(":");
				codeToName.put(item[0], item[1]);
			}
		} catch (Exception e) {
		}
	}

}
