/*
 * Classifies field types for JsonMapper. isSupported says whether a class is a primitive, its
 * boxed form or String, which map directly to a JSON value; the other checks group these into the
 * kinds used when parsing values, with short and byte in the integer group and float with double.
 */
package json;

import java.util.HashSet;

public final class TypeChecker {
	static HashSet<Class> SUPPORTED_TYPES = new HashSet<Class>();

	static {
		SUPPORTED_TYPES.add(int.class);
		SUPPORTED_TYPES.add(Integer.class);
		SUPPORTED_TYPES.add(long.class);
		SUPPORTED_TYPES.add(Long.class);
		SUPPORTED_TYPES.add(short.class);
		SUPPORTED_TYPES.add(Short.class);
		SUPPORTED_TYPES.add(byte.class);
		SUPPORTED_TYPES.add(Byte.class);
		SUPPORTED_TYPES.add(Boolean.class);
		SUPPORTED_TYPES.add(boolean.class);
		SUPPORTED_TYPES.add(Double.class);
		SUPPORTED_TYPES.add(double.class);
		SUPPORTED_TYPES.add(Float.class);
		SUPPORTED_TYPES.add(float.class);
		SUPPORTED_TYPES.add(String.class);
	}

	public static boolean isSupported(Class classType) {
		return SUPPORTED_TYPES.contains(classType);
	}

	/**
	 * Compares canonical names, so primitive and boxed forms both match, e.g. int gives "int" and
	 * Integer gives "java.lang.Integer".
	 */
	public static boolean isInteger(Class classType) {
		return classType.getCanonicalName().equals("int")
				|| classType.getCanonicalName().equals("java.lang.Integer")
				|| classType.getCanonicalName().equals("short")
				|| classType.getCanonicalName().equals("java.lang.Short")
				|| classType.getCanonicalName().equals("byte")
				|| classType.getCanonicalName().equals("java.lang.Byte");
	}

	public static boolean isLong(Class classType) {
		return classType.getCanonicalName().equals("long")
				|| classType.getCanonicalName().equals("java.lang.Long");

	}

	public static boolean isBoolean(Class classType) {
		return classType.getCanonicalName().equals("boolean")
				|| classType.getCanonicalName().equals("java.lang.Boolean");

	}

	public static boolean isFloatingPoint(Class classType) {
		return classType.getCanonicalName().equals("double")
				|| classType.getCanonicalName().equals("java.lang.Double")
				|| classType.getCanonicalName().equals("float")
				|| classType.getCanonicalName().equals("java.lang.Float");
	}

	public static boolean isString(Class classType) {
		return classType.getCanonicalName().equals("java.lang.String");
	}
}
