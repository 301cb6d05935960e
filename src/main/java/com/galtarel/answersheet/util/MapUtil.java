package com.galtarel.answersheet.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能：Map 按值排序
 */
public class MapUtil {

	/**
	 * 按值从大到小排序，值相同的保持原顺序
	 * 
	 * @return 按排序结果迭代的新 map
	 */
	public static <K, V extends Comparable<? super V>> Map<K, V> sortByValue(Map<K, V> map) {
		List<Map.Entry<K, V>> entries = new ArrayList<Map.Entry<K, V>>(map.entrySet());
		Collections.sort(entries, new ValueDescendingComparator<K, V>());
		Map<K, V> result = new LinkedHashMap<K, V>();
		for (Map.Entry<K, V> entry : entries) {
			result.put(entry.getKey(), entry.getValue());
		}
		return result;
	}
}
