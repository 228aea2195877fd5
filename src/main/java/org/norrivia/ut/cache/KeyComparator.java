/*
 * Orders strings in reverse natural order, so "Res_9_..." sorts before "Res_1_...". An empty
 * string compares equal to anything, and non-String arguments fail the cast.
 */
package org.norrivia.ut.cache;

import java.util.Comparator;

import org.norrivia.ut.android.utils.StringUtils;

/**
 * 比较器，降序排列
 *
 */
public final class KeyComparator implements Comparator {
	
	// 降序排列
    @Override
    public final int compare(Object obj1, Object obj2) {
    	
    	if (StringUtils.isEmpty((String)obj1)||StringUtils.isEmpty((String)obj2)) {
			return 0;
		}
    	
    	return ((String)obj1).compareTo((String)obj2)*-1;
    }
}
