// Stands in for the ads SDK's object wrapper interface under its obfuscated name (wrapper.WrappedObject).
package i5;

public interface a_2 extends wrapper.WrappedObject {}
