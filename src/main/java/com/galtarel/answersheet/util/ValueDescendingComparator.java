package com.galtarel.answersheet.util;

import java.util.Comparator;
import java.util.Map;

/** Map 条目按值从大到小比较 */
class ValueDescendingComparator<K, V extends Comparable<? super V>> implements Comparator<Map.Entry<K, V>> {

	@Override
	public int compare(Map.Entry<K, V> a, Map.Entry<K, V> b) {
		return b.getValue().compareTo(a.getValue());
	}
}
