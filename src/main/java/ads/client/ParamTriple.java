/*
 * Mutable holder of a name, a bundle of extras and a value, all typed as Object.
 */
package ads.client;

import android.os.Bundle;

public final class ParamTriple {
	public Object name;
	public Object extras;
	public Object value;

	public ParamTriple() {
	}

	public ParamTriple(Bundle extras, String name, String value) {
		this.name = name;
		this.extras = extras;
		this.value = value;
	}
}
