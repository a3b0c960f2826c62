/*
 * Orders ScanMatcher.Match objects by descending score for the sort in matchPairs; equal scores
 * compare as 0, so the stable sort keeps their existing order.
 */
package com.e.cache;

import java.util.Comparator;

class ScoreComparator implements Comparator {

	@Override
	public int compare(Object o1, Object o2) {
		return compareScores((ScanMatcher.Match) o1, (ScanMatcher.Match) o2);
	}

	/**
	 * 相似度得分比较
	 * 
	 * @param m1
	 * @param m2
	 */
	public int compareScores(ScanMatcher.Match m1, ScanMatcher.Match m2) {
		// 相同
		if (m1.score == m2.score) {
			return 0;
		} else {
			// 从大到小排序
			// 如果m1得分小于m2，返回1，即m1比m2大
			return (m1.score < m2.score) ? 1 : -1;
		}
	}

	final ScanMatcher matcher;

	ScoreComparator(ScanMatcher matcher) {
		this.matcher = matcher;
	}

}
