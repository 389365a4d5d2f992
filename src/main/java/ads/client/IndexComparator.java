package ads.client;

import java.util.Comparator;

import config.KeyOrder;

// Orders strings by their position in the shared key order list.
public final class IndexComparator implements Comparator {
	public static final IndexComparator INSTANCE = new IndexComparator();

	public final int compare(Object first, Object second) {
		String firstKey = (String)first;
		String secondKey = (String)second;
		// A key missing from KeyOrder.keys gets index -1 and sorts before every listed key. Two
		// missing keys compare as equal.
		return KeyOrder.keys.indexOf(firstKey) - KeyOrder.keys.indexOf(secondKey);
	}
}
