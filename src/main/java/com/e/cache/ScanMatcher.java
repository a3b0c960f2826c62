/*
 * Scores how alike two Wi-Fi scan fingerprints are by comparing their access points keyed by
 * BSSID, pairs fingerprints across two lists, and merges the paired ones. similarity averages
 * distanceWeight over shared access points weighted by levelWeight, then lowers the result when
 * strong access points appear in only one scan. matchPairs scores every cross pair, sorts them
 * best first with ScoreComparator and uses each fingerprint in at most one pair. averageSimilarity
 * and matchAndCollect average those pair scores, and matchAndCollect also builds a list through
 * mergeFingerprints.
 */
package com.e.cache;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TreeMap;

final class ScanMatcher {
	/**
	 * Levels differing by about four or less keep a distanceWeight of 1; only the excess over this
	 * slack lowers it.
	 */
	private static int distanceSlack = 2;
	private static int distanceExponent = 6;

	// 当rssi >= minLevel时不扣分
	private static int minLevel = -40;
	private static int levelExponent = 6;

	private static int probExponent = 4;

	ScanMatcher(Config2 config) {
		this.config = config;
	}

	ScanMatcher() {
		this(new Config2());
	}

	// matching coefficient
	double similarity(Fingerprint f0, Fingerprint f1) {
		Map m0 = f0.buildApMap(false), m1 = f1.buildApMap(false);
		double num = 0, den = 0;
		int l1 = 0, l2 = 0, match = 0;
		Set<AccessPoint> extra = new HashSet<AccessPoint>();

		// 遍历f0的热点列表
		for (Map.Entry<String, AccessPoint> entry : (Set<Map.Entry<String, AccessPoint>>) m0.entrySet()) {
			AccessPoint ap0 = entry.getValue(), ap1 = (AccessPoint) m1.get(entry.getKey());
			l1 += ap0.getLevel();
			if (ap1 == null)
				extra.add(ap0);
			else {
				++match;
				double w = levelWeight(ap0.getLevel(), ap1.getLevel());
				double dw = this.distanceWeight(ap0.getLevel(), ap1.getLevel());
				// num/den is the levelWeight-weighted mean of distanceWeight, so strong shared
				// access points count most.
				num += w * dw;
				den += w;
			}
		}

		// No shared BSSID means score 0; past this point both lists are non-empty, so the average
		// below never divides by zero.
		if (match == 0)
			return 0;

		// 遍历f1的热点列表
		for (Map.Entry<String, AccessPoint> entry : (Set<Map.Entry<String, AccessPoint>>) m1.entrySet()) {
			l2 += ((AccessPoint) entry.getValue()).getLevel();
			if (!m0.containsKey(entry.getKey())) {
				extra.add(entry.getValue());
			}
		}

		// 两个指纹所有热点的平均信号强度
		int avg = (l1 + l2) / (f0.getAccessPoints().size() + f1.getAccessPoints().size());
		// threshold 不低于 config 的最小信号强度
		int threshold = Math.max(config.getMinLevel(), (int) (avg + 1.2));
		// Example: avg -70 gives (int)(-68.8) = -68, so with floor -85 only unmatched access
		// points stronger than -68 count here.
		int extraExtreme = 0;
		for (AccessPoint ap : extra) {
			if (ap.getLevel() > threshold)
				++extraExtreme;
		}

		// 未匹配的强信号热点越多，相似度越低
		double extraCoeff = (double) extraExtreme / (double) (match * 2 + extraExtreme);
		// Example: 3 matches and 2 extreme extras give 2/8 = 0.25 and probability 1 - 0.25^4 ≈
		// 0.996.
		double probability = 1 - Math.pow(extraCoeff, probExponent);
		return probability * (num / den);
	}

	/**
	 * Weights a shared access point by the stronger of its two levels: 1 at -40 or above, else
	 * ((128 + l) / 88)^6, so -62 gives 0.75^6 ≈ 0.178; a non-negative level gives 0.
	 */
	double levelWeight(int l0, int l1) {
		double w = 0;
		if ((l0 < 0) && (l1 < 0)) {
			int l = Math.max(l0, l1);
			if (l >= minLevel)
				w = 1;
			else {
				w = Math.pow((128.0D + l) / (128 + minLevel), levelExponent);
			}
		}
		return w;
	}

	// 两个信号强度相差越大，权重越小（超出 distanceSlack 的部分才计入）
	double distanceWeight(int l0, int l1) {
		double w = 0;
		if ((l0 < 0) && (l1 < 0)) {
			// Integer division truncates toward zero before the value becomes a double: -60 and
			// -71 give -65.
			double avg = (l0 + l1) / 2;
			double top = Math.abs(l0 - avg);

			if (top > distanceSlack) {
				top -= distanceSlack;
			} else
				top = 0;

			// (top + avg) / avg equals 1 - top/|avg|; example -60 and -70: avg -65, top 5 - 2 = 3,
			// weight (62/65)^6 ≈ 0.753.
			w = Math.pow((top + avg) / avg, distanceExponent);
		}

		return w;
	}

	/**
	 * Best score of fp against each entry of fps; 0 when fps is empty.
	 */
	double bestSimilarity(Fingerprint fp, List fps) {
		double result = 0;
		for (Iterator iterator = fps.iterator(); iterator.hasNext();) {
			Fingerprint f = (Fingerprint) iterator.next();
			result = Math.max(similarity(f, fp), result);
		}
		return result;
	}

	/**
	 * 两个列表匹配，返回两个列表相似程度的平均值
	 * @param fps0 ArrayList<Fingerprint>结构
	 * @param fps1 ArrayList<Fingerprint>结构
	 */
	double averageSimilarity(List fps0, List fps1) {
		// 0 when either list is empty; otherwise the mean over full pairs, of which there is at
		// least one because matchPairs always accepts the top-scoring pair.
		double result = 0;
		if ((!fps0.isEmpty()) && (!fps1.isEmpty())) {
			List matches = new LinkedList();
			matchPairs(fps0, fps1, matches);
			int s = 0;
			for (Iterator iterator = matches.iterator(); iterator.hasNext();) {
				Match m = (Match) iterator.next();
				if ((m.left != null) && (m.right != null)) {
					result += m.score;
					++s;
				}
			}
			result /= s;
		}
		return result;
	}

	
	/**
	 * 匹配两张列表
	 * @param fps0 ArrayList<Fingerprint>结构
	 * @param fps1 ArrayList<Fingerprint>结构
	 * @param output List for merging (output)
	 */
	double matchAndCollect(List fps0, List fps1, List /* output */output) {
		// Averages like averageSimilarity while appending to output, which is not cleared first;
		// when either list is empty it appends both lists' original objects and returns 0.
		double result = 0;
		if ((!fps0.isEmpty()) && (!fps1.isEmpty())) {
			List matches = new LinkedList();
			matchPairs(fps0, fps1, matches);
			int s = 0;
			for (Iterator iterator = matches.iterator(); iterator.hasNext();) {
				Match m = (Match) iterator.next();
				if ((m.left != null) && (m.right != null)) {
					result += m.score;
					++s;
					output.add(mergeFingerprints(m.left, m.right));
				} else if (output.size() < config.getMinSize()) {
					Fingerprint fp = m.left == null ? m.right.copy() : m.left.copy();
					output.add(fp);
				}

			}

			result /= s;
		} else {
			output.addAll(fps0);
			output.addAll(fps1);
		}
		return result;
	}

	// 相同的bssid，取rssi的平均值
	Fingerprint mergeFingerprints(Fingerprint fp0, Fingerprint fp1) {
		// The result takes fp1's id and timestamp; shared BSSIDs become one access point with the
		// averaged level and fp1's SSID, frequency and channel.
		Map m0 = fp0.buildApMap(false), m1 = fp1.buildApMap(false);
		SortedMap aps = new TreeMap();
		Fingerprint result = new Fingerprint();
		result.setTimestamp(fp1.getTimestamp());
		result.setId(fp1.getId());
		List apList = new LinkedList();
		result.setAccessPoints(apList);
		for (Iterator iterator = m0.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			AccessPoint ap0 = (AccessPoint) entry.getValue(), ap1 = (AccessPoint) m1.get(entry.getKey());
			if (ap1 == null) {
				double level;
				// Unshared access points are keyed by negated level so the TreeMap iterates
				// strongest first; equal levels are nudged by 0.0001 to keep keys unique.
				for (level = -ap0.getLevel(); aps.containsKey(level); level += 0.0001D) {
				}
				aps.put(Double.valueOf(level), ap0);
			} else {
				byte l = (byte) ((ap0.getLevel() + ap1.getLevel()) / 2);
				AccessPoint apResult = new AccessPoint(ap1.getSsid(), ap1.getBssid(), l, ap1.getFrequency(),
						ap1.getChannel());
				apList.add(apResult);
			}
		}

		for (Iterator iterator = m1.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			if (!m0.containsKey(entry.getKey())) {
				double level;
				for (level = -((AccessPoint) entry.getValue()).getLevel(); aps.containsKey(level); level += 0.0001D) {
				}
				aps.put(Double.valueOf(level), entry.getValue());
			}
		}

		for (Iterator iterator = aps.entrySet().iterator(); iterator.hasNext();) {
			Map.Entry entry = (Map.Entry) iterator.next();
			// Negating back and casting to byte drops the nudge: key 70.0001 returns level -70.
			byte level = (byte) -((Double) entry.getKey()).doubleValue();
			// Shared access points were added first and are never dropped, so these limits only
			// trim the unshared ones, which are added as the original objects.
			if (apList.size() >= config.getMaxSize())
				break;
			if (level < config.getMinLevel())
				break;
			apList.add(entry.getValue());
		}

		return result;
	}

	/**
	 * Greedy pairing: scores A-X 0.9, A-Y 0.8, B-X 0.7, B-Y 0.2 yield A-X and B-Y; leftover
	 * fingerprints get a Match with a null partner and score 0.
	 */
	void matchPairs(List fps0, List fps1, List /*Match*/output) {
		List<Match> scores = new ArrayList<Match>();
		Set<Fingerprint> fp0 = new HashSet<Fingerprint>(), fp1 = new HashSet<Fingerprint>();

		// 匹配fps0和fps1队列里的每个Fingerprint
		for (Iterator iterator = fps0.iterator(); iterator.hasNext();) {
			Fingerprint f0 = (Fingerprint) iterator.next();
			for (Iterator innerIterator = fps1.iterator(); innerIterator.hasNext();) {
				Fingerprint f1 = (Fingerprint) innerIterator.next();
				// fp1 is filled inside the inner loop, so if fps0 is empty it stays empty and
				// output ends up empty.
				fp1.add(f1);
				double score = this.similarity(f0, f1);
				scores.add(new Match(f0, f1, score));
			}
			fp0.add(f0);
		}

		Collections.sort(scores, new ScoreComparator(this));
		output.clear();
		for (Iterator iterator = scores.iterator(); iterator.hasNext();) {
			Match m = (Match) iterator.next();
			// The sets compare by identity, since Fingerprint doesn't override equals; a pair is
			// taken only while both of its fingerprints are still free.
			if ((!fp0.contains(m.left)) || (!fp1.contains(m.right)))
				continue;
			fp0.remove(m.left);
			fp1.remove(m.right);
			output.add(m);
		}

		for (Iterator iterator = fp0.iterator(); iterator.hasNext(); output.add(new Match((Fingerprint) iterator.next(),
				null, 0)))
			;
		for (Iterator iterator = fp1.iterator(); iterator.hasNext(); output.add(new Match(null, (Fingerprint) iterator
				.next(), 0)))
			;
	}

	private Config2 config;

	class Fingerprint {

		int getId() {
			return id;
		}

		Map buildApMap(boolean flag) {
			// The BSSID map is built once and reused; pass true to rebuild after the access point
			// list changes. A repeated BSSID keeps the last entry.
			if ((apMap == null) || (flag)) {
				apMap = new HashMap();
				AccessPoint ap;
				for (Iterator iterator = accessPoints.iterator(); iterator.hasNext(); apMap.put(ap.getBssid(), ap))
					ap = (AccessPoint) iterator.next();

			}
			return apMap;
		}

		void setId(int id) {
			this.id = id;
		}

		void setTimestamp(long timestamp) {
			this.timestamp = timestamp;
		}

		void setAccessPoints(List accessPoints) {
			this.accessPoints = accessPoints;
		}

		List getAccessPoints() {
			return accessPoints;
		}

		long getTimestamp() {
			return timestamp;
		}

		Fingerprint copy() {
			Fingerprint result = new Fingerprint();
			result.setId(id);
			result.setTimestamp(timestamp);
			List apList = new LinkedList();
			for (Iterator iterator = accessPoints.iterator(); iterator.hasNext();) {
				AccessPoint ap = (AccessPoint) iterator.next();
				apList.add(ap.copy());
			}

			result.setAccessPoints(apList);
			return result;
		}

		private long timestamp;
		private int id;
		private List accessPoints;
		private Map apMap;

	}

	class AccessPoint {
		AccessPoint(String ssid, String bssid, byte level, byte frequency, byte channel) {
			this.ssid = ssid;
			this.bssid = bssid;
			this.level = level;
			this.frequency = frequency;
			this.channel = channel;
		}

		AccessPoint() {
			this("", "00:00:00:00:00:00", (byte) -127, (byte) 1, (byte) 1);
		}

		String getSsid() {
			return ssid;
		}

		void setLevel(byte level) {
			this.level = level;
		}

		void setSsid(String ssid) {
			this.ssid = ssid;
		}

		byte getLevel() {
			return level;
		}

		void setChannel(byte channel) {
			this.channel = channel;
		}

		String getBssid() {
			return bssid;
		}

		void setFrequency(byte frequency) {
			this.frequency = frequency;
		}

		void setBssid(String bssid) {
			this.bssid = bssid;
		}

		byte getFrequency() {
			return frequency;
		}

		byte getChannel() {
			return channel;
		}

		AccessPoint copy() {
			return new AccessPoint(ssid, bssid, level, frequency, channel);
		}

		private String ssid;
		private String bssid;
		private byte level;
		private byte frequency;
		private byte channel;
	}

	/**
	 * A scored pair from matchPairs; one side is null, with score 0, for an unpaired fingerprint.
	 */
	class Match {

		Match(Fingerprint x, Fingerprint y, double s) {
			left = x;
			right = y;
			score = s;
		}

		Fingerprint left;
		Fingerprint right;
		double score;
	}

	class Pair {

		Pair(Object object, Object object1) {
			first = object;
			second = object1;
		}

		Object first;
		Object second;
	}

	static class Config2 {

		int getNeighbors() {
			return neighbors;
		}

		void setNeighbors(int neighbors) {
			this.neighbors = neighbors;
		}

		int getMaxSize() {
			return maxSize;
		}

		void setMaxSize(int maxSize) {
			this.maxSize = maxSize;
		}

		int getMinSize() {
			return minSize;
		}

		void setMinSize(int minSize) {
			this.minSize = minSize;
		}

		int getMinLevel() {
			return minLevel;
		}

		void setMinLevel(int minLevel) {
			this.minLevel = minLevel;
		}

		private int neighbors;

		static final int DEFAULT_NEIGHBORS = 10;
		static final int DEFAULT_MAX_SIZE = 50;
		static final int DEFAULT_MIN_SIZE = 3;
		static final int DEFAULT_MIN_LEVEL = -85;
		private int minSize;
		private int maxSize;
		private int minLevel;

		Config2() {
			neighbors = 10;
			minSize = 3;
			maxSize = 50;
			minLevel = -85;
		}
	}

}
