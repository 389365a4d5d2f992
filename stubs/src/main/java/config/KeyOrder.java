// Stands in for the ads SDK's key order list (filled by its owner; IndexComparator sorts by it).
package config;

import java.util.ArrayList;
import java.util.List;

public class KeyOrder {
    public static final List<String> keys = new ArrayList<>();
}
